// Stand-in for Google Mobile Ads' native ad loader (an ad service, not rebuilt): a load answers,
// on the main thread, with a plain placeholder native ad.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?
) {

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            onLoaded?.onNativeAdLoaded(NativeAd("Ad", "Placeholder ad for $adUnitId"))
            listener?.onAdLoaded()
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener): Builder {
            this.onLoaded = onLoaded
            return this
        }

        fun withAdListener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }

        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
