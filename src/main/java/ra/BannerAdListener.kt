package ra

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import fa.BannerCallback

/** A banner load: once the ad is in, the loading placeholder goes. */
open class BannerAdListener(
    private val container: ViewGroup,
    private val loadingView: View,
    private val callback: BannerCallback
) : AdListener() {

    override fun onAdLoaded() {
        AdUtils.shimmerLayout?.stopShimmer()
        container.removeView(loadingView)
        callback.onLoaded()
    }
}
