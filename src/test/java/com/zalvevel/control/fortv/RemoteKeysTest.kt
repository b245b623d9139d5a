/*
 * Robolectric tests of the remote's keys reaching a paired StandInTv: plain keys, metered keys at
 * the free-use limit, a touchpad swipe with vibration, and the rating prompt. Each test builds
 * Home with its ControlFragment, most pair first through pairWith, and key names are read from the
 * TV's queue.
 */
package com.zalvevel.control.fortv

import android.content.Context
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import app.remote.ControlFragment
import com.zalvevel.control.fortv.activity.HomeActivity
import com.zalvevel.control.fortv.activity.WifiActivity
import j3.RatingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tv.StandInTv
import utils.AppFlags
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemoteKeysTest {

    private val tv = StandInTv().start()
    private lateinit var home: HomeActivity
    private lateinit var remote: ControlFragment

    @Before
    fun setUp() {
        resetAppState()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        remote = home.supportFragmentManager.findFragmentById(R.id.frMain) as ControlFragment
    }

    @After
    fun tearDown() = tv.stop()

    private fun prefs() = home.getSharedPreferences(home.packageName, Context.MODE_PRIVATE)

    /**
     * Waits up to five seconds for the next key name and returns null on timeout.
     */
    private fun received() = tv.keys.poll(5, TimeUnit.SECONDS)

    @Test
    fun keysReachTheTvOnceConnected() {
        // Before pairing, Power opens WifiActivity instead of sending a key. startedBy consumes
        // that intent, so the final null check sees only later starts.
        remote.binding.btnPower.performClick()
        startedBy(home, WifiActivity::class.java)

        pairWith(tv)
        remote.binding.btnPower.performClick()
        assertEquals("KEYCODE_POWER", received())
        remote.binding.btnExit.performClick()
        assertEquals("KEYCODE_BACK", received())
        remote.binding.dpad.okButton.performClick()
        assertEquals("KEYCODE_DPAD_CENTER", received())
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun meteredKeysShowBadgesAtTheLimitThenTheRewardDialog() {
        pairWith(tv)
        // One below the limit: this press is sent and lifts the count to 10, which shows the
        // badges.
        prefs().edit().putInt("set10showIap", 9).apply()
        remote.binding.btnBack.performClick()
        assertEquals("KEYCODE_BACK", received())
        assertEquals(10, AppFlags.getUsageCount(home))
        assertEquals(View.VISIBLE, remote.binding.imgPurchaseShow1.visibility)
        assertEquals(View.VISIBLE, remote.binding.imgPurchaseShow3.visibility)

        // At 10, a metered key opens the reward dialog and sends nothing within 300 ms. Tapping
        // watch closes the dialog and leaves the count at 10.
        remote.binding.volumUp.performClick()
        val reward = ShadowDialog.getLatestDialog()
        assertTrue(reward.isShowing)
        assertNull(tv.keys.poll(300, TimeUnit.MILLISECONDS))
        reward.findViewById<View>(R.id.btn_watch_video).performClick()
        assertFalse(reward.isShowing)
        assertEquals(10, AppFlags.getUsageCount(home))
    }

    @Test
    fun swipeVibratesThenSendsItsDpadKey() {
        pairWith(tv)
        prefs().edit().putBoolean("KEY_VIBRATE", true).apply()
        val pad = remote.binding.lnTouchpad
        val start = SystemClock.uptimeMillis()
        // Three events 20 ms apart move from y 100 to 400 at a fixed x. That gives a dy of 300 and
        // a dx of 0, so down is the longer axis and past OnSwipeTouchListener's 100 px minimum.
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 400f)
            .forEachIndexed { i, (action, y) ->
                pad.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, 100f, y, 0))
            }
        assertEquals("KEYCODE_DPAD_DOWN", received())
        val vibrator = home.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // With KEY_VIBRATE on, the swipe is expected to vibrate for 150 ms.
        assertEquals(150L, shadowOf(vibrator).milliseconds)
    }

    @Test
    fun ratingPromptComesAfterSixPressesAndNeverAfterARating() {
        pairWith(tv)
        repeat(7) { remote.binding.btnPower.performClick() }
        val prompt = ShadowDialog.getLatestDialog() as RatingDialog
        assertTrue(prompt.isShowing)
        // Setting the stars fires the rating listener, which is expected to dismiss the prompt and
        // store setShowRate4s.
        prompt.stars.rating = 5f
        assertFalse(prompt.isShowing)
        assertTrue(prefs().getBoolean("setShowRate4s", false))

        // Resetting the in-memory counters leaves only the stored flag to stop a second prompt.
        // The latest dialog staying the same object proves that no new prompt opened.
        AppFlags.canShowRate = true
        AppFlags.clickCount = 0
        repeat(7) { remote.binding.btnPower.performClick() }
        assertTrue(ShadowDialog.getLatestDialog() === prompt)
    }
}
