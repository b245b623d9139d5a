package com.zalvevel.control.fortv

import com.zalvevel.control.fortv.activity.LanguageActivity
import com.zalvevel.control.fortv.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = resetAppState()

    @Test
    fun launcherOpensLanguageAsTheFirstRun() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = startedBy(splash, LanguageActivity::class.java)
        assertTrue(intent.getBooleanExtra("splash", false))
        assertTrue(splash.isFinishing)
    }
}
