package com.zalvevel.control.fortv

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zalvevel.control.fortv.activity.PinActivity
import com.zalvevel.control.fortv.activity.WifiActivity
import billing.BillingService
import com.zalvevel.control.fortv.iap.IapManager
import config.AdConfig
import ea.LanguageAdapter
import fa.AdManager
import ga.RemoteSession
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pa.AppState
import ra.AdUtils
import tv.StandInTv
import utils.AppFlags

/** Process-wide state lives on between Robolectric tests: each test starts from a fresh install. */
fun resetAppState() {
    IapManager.isPurchased = false
    IapManager.productDetails = null
    BillingService.paid = false
    AppFlags.canShowRate = true
    AppFlags.clickCount = 0
    AppFlags.showIapPending = true
    AppFlags.skipAppOpenAd = false
    AppState.instance().connectedDevice = null
    RemoteSession.instance?.disconnect()
    RemoteSession.instance = null
    AdManager.adsSuppressed = false
    AdManager.nativeHolder.nativeAd = null
    AdManager.nativeHolderLanguage.nativeAd = null
    AdUtils.preloadedRequest = null
    AdConfig.adType = 0
    LanguageAdapter.selectedPosition = 0
}

/** The activity that [activity] started last, checked to be [expected]. */
fun startedBy(activity: Activity, expected: Class<*>): Intent {
    val intent = shadowOf(activity).nextStartedActivity
    assertNotNull("nothing started", intent)
    assertTrue("started ${intent.component?.className}", intent.component?.className == expected.name)
    return intent
}

/** Runs the main looper until [done] holds, for work that comes back from other threads. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** Waits for the pairing-code prompt that follows [previous], types [code] (read once asked) and taps Pair. */
fun answerPairingCode(code: () -> String, previous: Dialog? = null) {
    idleUntil { ShadowDialog.getLatestDialog().let { it !== previous && it is AlertDialog && it.isShowing } }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    firstEditText(dialog.window!!.decorView)!!.setText(code())
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
}

private fun firstEditText(view: View): EditText? = when (view) {
    is EditText -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
    else -> null
}

/** Types [address] on [wifi], taps Connect and opens the PinActivity that it starts. */
fun openPin(wifi: WifiActivity, address: String): PinActivity {
    wifi.findViewById<EditText>(R.id.etAddress).setText(address)
    wifi.findViewById<View>(R.id.btnConnect).performClick()
    return Robolectric.buildActivity(PinActivity::class.java, startedBy(wifi, PinActivity::class.java)).setup().get()
}

/** Opens PinActivity as WifiActivity does for the stand-in [tv], and pairs with the code it shows. */
fun pairWith(tv: StandInTv): PinActivity {
    val pin = openPin(Robolectric.buildActivity(WifiActivity::class.java).setup().get(), "127.0.0.1:${tv.port}")
    answerPairingCode({ tv.pairingCode })
    idleUntil { pin.isFinishing }
    return pin
}
