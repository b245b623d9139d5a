/*
 * Robolectric tests of the first run and the Home screen: splash to language to intro to Home with
 * the purchase offer, then the tab highlight and the device label. Robolectric does not launch
 * started activities, so each one is built by hand from the intent its predecessor started, which
 * startedBy checks.
 */
package com.zalvevel.control.fortv

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.TextView
import app.remote.ControlFragment
import com.zalvevel.control.fortv.activity.HomeActivity
import com.zalvevel.control.fortv.activity.IntroVideoActivity
import com.zalvevel.control.fortv.activity.LanguageActivity
import com.zalvevel.control.fortv.activity.SplashActivity
import ja.IapDialog
import oa.DeviceHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import pa.AppState

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = resetAppState()

    @Test
    fun launcherOpensLanguageAsTheFirstRun() {
        // On a fresh install the launcher goes to the language screen, marks it as coming from
        // splash, and finishes.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = startedBy(splash, LanguageActivity::class.java)
        assertTrue(intent.getBooleanExtra("splash", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstRunWalksLanguageAndIntroToHomeWithTheOffer() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val language = Robolectric.buildActivity(LanguageActivity::class.java, startedBy(splash, LanguageActivity::class.java)).setup().get()
        // Row 1 is expected to store hi as KEY_LANG once Done is tapped.
        language.binding.rcvLanguage.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        language.binding.done.performClick()
        assertEquals("hi", language.getSharedPreferences(language.packageName, Context.MODE_PRIVATE).getString("KEY_LANG", null))
        val intro = Robolectric.buildActivity(IntroVideoActivity::class.java, startedBy(language, IntroVideoActivity::class.java)).setup().get()
        intro.binding.btnNext.performClick()
        intro.binding.btnNext.performClick()
        assertEquals(2, intro.binding.viewPager.currentItem)
        // Back on the intro pager steps back one page instead of leaving.
        intro.onBackPressed()
        assertEquals(1, intro.binding.viewPager.currentItem)
        intro.binding.btnNext.performClick()
        // Each page change logs an event, back included. Next to page 1 logs intro2_131, next to
        // page 2 logs intro3_131, back to page 1 logs intro2_131, and next to page 2 logs
        // intro3_131 again. Only the first word of each message is compared.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(' ') }
        assertEquals(listOf("intro2_131", "intro3_131", "intro2_131", "intro3_131"), events)

        intro.binding.btnNext.performClick()
        val home = startedBy(intro, HomeActivity::class.java)
        // Next on the last page starts Home with showIap set. Since showIapPending is reset to
        // true, the built Home shows IapDialog.
        assertTrue(home.getBooleanExtra("showIap", false))
        Robolectric.buildActivity(HomeActivity::class.java, home).setup()
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer is IapDialog && offer.isShowing)
    }

    @Test
    fun homeTabsHighlightTheTappedOneAndRemoteShowsTheRemote() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val before = home.supportFragmentManager.findFragmentById(R.id.frMain)
        home.binding.btnChannel.performClick()
        assertEquals(home.getColor(R.color.red), home.binding.txtChannel.currentTextColor)
        assertEquals(home.getColor(R.color.txtBtnHome), home.binding.txtRemote.currentTextColor)
        home.binding.btnRemote.performClick()
        // Fragment replacement is committed asynchronously, and executing pending transactions
        // makes the new ControlFragment findable.
        home.supportFragmentManager.executePendingTransactions()
        val after = home.supportFragmentManager.findFragmentById(R.id.frMain)
        assertTrue(after is ControlFragment && after !== before)
        assertEquals(home.getColor(R.color.red), home.binding.txtRemote.currentTextColor)
        assertEquals(home.getColor(R.color.txtBtnHome), home.binding.txtChannel.currentTextColor)
    }

    @Test
    fun homeLabelFollowsWifiAndTheConnectedTv() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val label: TextView = controller.get().binding.tvDeviceName
        assertEquals("Click here to search TV", label.text.toString())

        // The label shows a device only when both KEY_CONNECTED and AppState's device are set, and
        // both are read again on resume.
        controller.get().getSharedPreferences(controller.get().packageName, Context.MODE_PRIVATE)
            .edit().putBoolean("KEY_CONNECTED", true).apply()
        AppState.instance().connectedDevice = DeviceHistory("Living room", "127.0.0.1")
        controller.pause().resume()
        assertEquals("Living room", label.text.toString())

        // In the label, Wi-Fi being off takes precedence over a connected device.
        @Suppress("DEPRECATION")
        (controller.get().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        controller.pause().resume()
        assertEquals("No Wi-Fi connected", label.text.toString())

        // One Wi-Fi state receiver is registered while Home is resumed and none after pause, so
        // the receiver is tied to the resume and pause pair.
        val wifiReceivers = { shadowOf(controller.get().application).getReceiversForIntent(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)) }
        assertEquals(1, wifiReceivers().size)
        controller.pause()
        assertEquals(0, wifiReceivers().size)
    }
}
