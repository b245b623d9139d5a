// Stand-in for Google Mobile Ads' native ad (an ad service, not rebuilt): a plain placeholder ad.
package com.google.android.gms.ads.nativead

class NativeAd(val headline: String, val body: String) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
