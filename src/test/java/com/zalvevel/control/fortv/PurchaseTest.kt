/*
 * Robolectric tests of the purchase screen opened from Home: an unpaid buy leaves everything
 * locked, and a paid one unlocks metered keys and hides badges and banners. Each test starts with
 * Home set up and the free-use count already at 10, the level at which the badges show.
 */
package com.zalvevel.control.fortv

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.remote.ControlFragment
import billing.BillingService
import com.zalvevel.control.fortv.activity.HomeActivity
import com.zalvevel.control.fortv.iap.IAPActivity
import com.zalvevel.control.fortv.iap.IapManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tv.StandInTv
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    private lateinit var home: ActivityController<HomeActivity>

    @Before
    fun setUp() {
        resetAppState()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.get().getSharedPreferences(home.get().packageName, Context.MODE_PRIVATE).edit().putInt("set10showIap", 10).apply()
    }

    private fun buyFromHome(): IAPActivity {
        home.get().binding.imgPurchase.performClick()
        val iap = Robolectric.buildActivity(IAPActivity::class.java, startedBy(home.get(), IAPActivity::class.java)).setup().get()
        iap.findViewById<View>(R.id.btnBuy).performClick()
        // Home is paused and resumed after the buy so that it reads the purchase state again.
        home.pause().resume()
        return iap
    }

    private fun remote() = home.get().supportFragmentManager.findFragmentById(R.id.frMain) as ControlFragment

    @Test
    fun unpaidBuyUnlocksNothing() {
        val iap = buyFromHome()
        assertEquals("Not paid: nothing was unlocked", iap.findViewById<TextView>(R.id.tvIapStatus).text.toString())
        assertFalse(iap.isFinishing)
        assertFalse(IapManager.isPremium)
        assertEquals(View.VISIBLE, remote().binding.imgPurchaseShow1.visibility)
        assertEquals(R.drawable.ic_purchase_no, shadowOf(home.get().binding.imgPurchase.drawable).createdFromResId)
    }

    @Test
    fun paidPurchaseUnlocksKeysAndHidesBadgesAndAds() {
        // With paid set, the buy finishes the purchase screen and stores setBuyPurchase.
        BillingService.paid = true
        assertTrue(buyFromHome().isFinishing)
        assertTrue(home.get().getSharedPreferences(home.get().packageName, Context.MODE_PRIVATE).getBoolean("setBuyPurchase", false))
        assertEquals(R.drawable.ic_purchase_yes, shadowOf(home.get().binding.imgPurchase.drawable).createdFromResId)
        assertEquals(View.GONE, remote().binding.imgPurchaseShow1.visibility)
        home.get().binding.imgPurchase.performClick()
        // Once bought, the purchase icon opens a view intent instead of the purchase screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home.get()).nextStartedActivity.action)

        // Only this test needs a TV, so it is started here and stopped in finally, even when an
        // assertion fails.
        val tv = StandInTv().start()
        try {
            pairWith(tv)
            // The count is still 10, yet the key must reach the TV without any prompt.
            remote().binding.volumDown.performClick()
            assertEquals("KEYCODE_VOLUME_DOWN", tv.keys.poll(5, TimeUnit.SECONDS))
        } finally {
            tv.stop()
        }
        val next = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A fresh Home keeps the banner frame hidden once the purchase is made.
        assertEquals(View.GONE, next.binding.frBanner.visibility)
    }
}
