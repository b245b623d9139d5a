/*
 * Turns a banner's load result into the visibility of its container and divider; subclasses may
 * override the load and fail steps.
 */
package fa

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView

/** A banner's outcome: shown with its divider once loaded, both hidden when it fails. */
open class BannerCallback(private val container: ViewGroup, private val divider: View) {

    open fun onLoaded() {
        container.visibility = View.VISIBLE
        divider.visibility = View.VISIBLE
    }

    open fun onFailed(reason: String) {
        Log.d("BannerCallback", "banner not shown: $reason")
        // GONE frees the space, so no empty strip or stray divider remains.
        container.visibility = View.GONE
        divider.visibility = View.GONE
    }

    fun onPaid(adView: AdView, value: AdValue) {
        // valueMicros is in millionths of the currency unit: 1500 means 0.0015.
        Log.d("BannerCallback", "${adView.adUnitId} paid ${value.valueMicros} ${value.currencyCode}")
    }
}
