package com.zalvevel.control.fortv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import billing.BillingService
import com.zalvevel.control.fortv.iap.IapManager
import ea.LanguageAdapter
import fa.AdManager
import ga.RemoteSession
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import pa.AppState
import ra.AdUtils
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
