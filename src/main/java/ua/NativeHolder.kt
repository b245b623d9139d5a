package ua

import com.google.android.gms.ads.nativead.NativeAd

/** A native ad slot and the ad loaded for it. */
class NativeHolder(val adUnitId: String) {
    var nativeAd: NativeAd? = null
}
