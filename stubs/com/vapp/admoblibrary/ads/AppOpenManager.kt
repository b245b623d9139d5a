// Stand-in for the ad library's app-open ad manager (an ad service, not rebuilt): the app-open ad
// call for a screen is written to the log.
package com.vapp.admoblibrary.ads

import android.util.Log

class AppOpenManager private constructor() {

    /** The app-open ad call for [screen]. */
    fun showAppOpenAd(screen: Class<*>) {
        Log.i("AppOpenManager", "app-open ad for ${screen.simpleName}")
    }

    companion object {
        private val instance = AppOpenManager()

        @JvmStatic
        fun getInstance(): AppOpenManager = instance
    }
}
