package ra

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import fa.BannerCallback

/** A collapsible banner load: as a banner's, and the frame keeps the banner's height. */
class CollapsibleBannerAdListener(
    private val adView: AdView,
    private val container: ViewGroup,
    loadingView: View,
    callback: BannerCallback,
    private val adSize: AdSize
) : BannerAdListener(container, loadingView, callback) {

    override fun onAdLoaded() {
        super.onAdLoaded()
        container.minimumHeight = adSize.getHeightInPixels(adView.context)
    }
}
