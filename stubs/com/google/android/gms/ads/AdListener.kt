// Stand-in for Google Mobile Ads (an ad service, not rebuilt): ad events, and the paid event.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
}

class AdValue(val valueMicros: Long, val currencyCode: String)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
