// Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt): a load shows a plain
// placeholder ad of the set size, then tells the AdListener.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {

    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var adSize = AdSize.BANNER
    private var paidListener: OnPaidEventListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    fun loadAd(request: AdRequest) {
        post {
            removeAllViews()
            addView(TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.parseColor("#FFD54F"))
            }, LayoutParams(LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(context)))
            adListener?.onAdLoaded()
        }
    }
}
