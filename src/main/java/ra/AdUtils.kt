/*
 * Ad helpers: a network check, the banner size, and loading and drawing native ads. A native load
 * stores the ad in its NativeHolder and draws it, so AdManager can later draw the stored ad
 * without another request.
 */
package ra

import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeAd
import com.zalvevel.control.fortv.R
import fa.AdLoadCallback
import ta.NativeAdTemplate
import ua.NativeHolder

object AdUtils {

    var adsEnabled = true
    var testMode = true
    var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Set by AdManager.showBanner to the request it last built.
     */
    var preloadedRequest: AdRequest? = null

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Always the standard banner size, whatever the context.
     */
    fun getAdSize(context: Context): AdSize = AdSize.BANNER

    /** Loads [holder]'s native ad and shows it in [container] with [layout]. */
    fun loadNativeAd(
        context: Context,
        holder: NativeHolder,
        container: ViewGroup,
        @LayoutRes layout: Int,
        template: NativeAdTemplate,
        callback: AdLoadCallback
    ) {
        // The loaded ad is cached in the holder before it is drawn, so later requests for this
        // holder reuse it.
        AdLoader.Builder(context, holder.adUnitId)
            .forNativeAd { ad ->
                holder.nativeAd = ad
                showNativeAd(context, ad, container, layout, template)
            }
            .withAdListener(object : AdListener() {
                // Once the load succeeds, AdLoadCallback makes the container visible.
                override fun onAdLoaded() = callback.onAdLoaded()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Fills [layout] with [ad] (the body only in the medium template) and puts it in [container]. */
    fun showNativeAd(context: Context, ad: NativeAd, container: ViewGroup, @LayoutRes layout: Int, template: NativeAdTemplate) {
        // The container lends layout parameters, and the view is added only after the old content
        // is removed, so the container holds one ad.
        val view = LayoutInflater.from(context).inflate(layout, container, false)
        view.findViewById<TextView>(R.id.ad_headline).text = ad.headline
        if (template == NativeAdTemplate.UNIFIED_MEDIUM) {
            view.findViewById<TextView>(R.id.ad_body).text = ad.body
        }
        container.removeAllViews()
        container.addView(view)
    }
}
