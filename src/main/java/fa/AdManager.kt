package fa

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.children
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zalvevel.control.fortv.R
import ra.AdUtils
import ta.NativeAdTemplate
import ua.NativeHolder

/** The app's ad slots, and showing ads in them. */
object AdManager {

    const val slot = "banner_home"
    val nativeHolder = NativeHolder("native_intro")
    val nativeHolderLanguage = NativeHolder("native_language")

    /** Set while pairing a TV: no new ad is shown from then on. */
    var adsSuppressed = false

    /** Prepares the banner request and loads it into the banner waiting in [activity]'s frame. */
    fun showBanner(activity: Activity, slot: String) {
        if (adsSuppressed) return
        val request = AdRequest.Builder().build()
        AdUtils.preloadedRequest = request
        activity.findViewById<ViewGroup>(R.id.frBanner)?.children?.filterIsInstance<AdView>()
            ?.forEach { it.loadAd(request) }
    }

    /** Shows [nativeHolder]'s ad in [container], loading it first when it has none. */
    fun showNativeAd(
        context: Context,
        container: ViewGroup,
        nativeHolder: NativeHolder,
        nativeAdTemplate: NativeAdTemplate,
        @LayoutRes nativeLayoutSmall: Int
    ) {
        if (adsSuppressed) return
        val ad = nativeHolder.nativeAd
        if (ad != null) {
            AdUtils.showNativeAd(context, ad, container, nativeLayoutSmall, nativeAdTemplate)
        } else {
            AdUtils.loadNativeAd(context, nativeHolder, container, nativeLayoutSmall, nativeAdTemplate, AdLoadCallback(container))
        }
    }
}
