/*
 * Robolectric tests of ad placement: banner frames on Home, native frames on the language and
 * intro screens, how they hide when offline, and the app-open ad on resume. Each test starts from
 * resetAppState, so the ad type is standard and no ad is preloaded.
 */
package com.zalvevel.control.fortv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.zalvevel.control.fortv.activity.HomeActivity
import com.zalvevel.control.fortv.activity.IntroVideoActivity
import com.zalvevel.control.fortv.activity.LanguageActivity
import com.zalvevel.control.fortv.activity.SettingsActivity
import config.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import utils.AppFlags

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Before
    fun setUp() = resetAppState()

    /**
     * Runs queued main-thread work so the ad load finishes. Then checks that the frame holds
     * exactly one AdView whose first child reads Ad, and returns that AdView.
     */
    private fun shownAd(frame: View): AdView {
        shadowOf(Looper.getMainLooper()).idle()
        val banner = frame as android.view.ViewGroup
        assertEquals(1, banner.childCount)
        val ad = banner.getChildAt(0) as AdView
        assertEquals("Ad", (ad.getChildAt(0) as TextView).text.toString())
        return ad
    }

    @Test
    fun homeBannerShowsTheAdStandardThenCollapsible() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val frame = home.get().binding.frBanner
        shownAd(frame)
        assertEquals(View.VISIBLE, frame.visibility)
        assertEquals(View.VISIBLE, home.get().binding.line.visibility)

        // Type 1 asks for a collapsible banner; the test expects Home to load its banner again on
        // return from Settings, even with RESULT_CANCELED.
        AdConfig.adType = 1
        home.get().binding.ivSettings.performClick()
        shadowOf(home.get()).receiveResult(startedBy(home.get(), SettingsActivity::class.java), Activity.RESULT_CANCELED, null)
        shownAd(frame)
        // A collapsible load sets a minimum height on its container, so a positive value shows the
        // second banner was the collapsible kind.
        assertTrue(frame.minimumHeight > 0)
    }

    @Test
    fun offlineHidesBannerAndNativeFrames() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, each ad frame checked here must be hidden rather than left
        // empty.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(View.GONE, home.binding.frBanner.visibility)
        assertEquals(View.GONE, home.binding.line.visibility)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, Intent().putExtra("splash", true)).setup().get()
        assertEquals(View.GONE, language.binding.flNative.visibility)
    }

    @Test
    fun nativeAdsFillLanguageAndIntroFrames() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java, Intent().putExtra("splash", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ad", language.binding.flNative.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertTrue(language.binding.flNative.findViewById<TextView>(R.id.ad_body).text.isNotEmpty())

        val intro = Robolectric.buildActivity(IntroVideoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ad", intro.binding.frNative.findViewById<TextView>(R.id.ad_headline).text.toString())
        // The language frame shows both headline and body, while the intro frame's layout has no
        // body view, so that lookup returns null.
        assertNull(intro.binding.frNative.findViewById<TextView>(R.id.ad_body))
    }

    @Test
    fun appOpenAdIsCalledOnResumeUnlessSkippedOnce() {
        // The flag suppresses the app-open ad only for the resume that comes with setup. The later
        // pause and resume must log exactly one call, which single() enforces.
        AppFlags.skipAppOpenAd = true
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").isEmpty())
        home.pause().resume()
        assertEquals("app-open ad for HomeActivity", ShadowLog.getLogsForTag("AppOpenManager").single().msg)
    }
}
