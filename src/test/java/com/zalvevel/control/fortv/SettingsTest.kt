/*
 * Robolectric tests of the Settings screen: choosing a language and a theme, the vibrate switch,
 * the feedback row and Back. Settings is built fresh with setup each time, so a new one shows what
 * was stored.
 */
package com.zalvevel.control.fortv

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.remote.ControlFragment
import com.zalvevel.control.fortv.activity.HomeActivity
import com.zalvevel.control.fortv.activity.LanguageActivity
import com.zalvevel.control.fortv.activity.SettingsActivity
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

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() = resetAppState()

    private fun openSettings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Returns the visibility of the selection mark on the language row at position. The row must
     * be laid out, or the holder lookup fails.
     */
    private fun mark(language: LanguageActivity, position: Int) =
        language.binding.rcvLanguage.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivSelected).visibility

    @Test
    fun languageChosenFromSettingsIsStoredAndApplied() {
        val settings = openSettings()
        settings.binding.tvLanguage.performClick()
        val intent = startedBy(settings, LanguageActivity::class.java)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        // resetAppState sets the selected position to 0, so the first row starts marked.
        assertEquals(View.VISIBLE, mark(language, 0))
        language.binding.rcvLanguage.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opened from Settings, Done is expected to finish the screen and start nothing.
        language.binding.done.performClick()
        assertTrue(language.isFinishing)
        assertNull(shadowOf(language).nextStartedActivity)

        // Row 3 is expected to store fr, which shows in a newly built screen's locale; reopening
        // then marks row 3 and clears row 0.
        assertEquals("fr", openSettings().resources.configuration.locales[0].language)
        val again = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, mark(again, 3))
        assertEquals(View.INVISIBLE, mark(again, 0))
    }

    @Test
    fun themeChoiceStylesTheRemoteMenu() {
        openSettings().binding.lnTheme.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the second entry, which the test expects to map to the theme4 menu background.
        picker.listView.performItemClick(null, 1, 1)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val remote = home.supportFragmentManager.findFragmentById(R.id.frMain) as ControlFragment
        val selected = R.drawable.back_fround_menu_control_theme4
        assertEquals(selected, shadowOf(remote.binding.btnRemote.background).createdFromResId)
        // Only the active tab carries the themed background, so switching tabs moves it and clears
        // the remote button's background.
        remote.binding.btnTouchpad.performClick()
        assertEquals(selected, shadowOf(remote.binding.btnTouchpad.background).createdFromResId)
        assertNull(remote.binding.btnRemote.background)
    }

    @Test
    fun settingsRowsVibrateFeedbackAndBack() {
        val settings = openSettings()
        // Vibrate starts off after a fresh install, and tapping the row label toggles the stored
        // KEY_VIBRATE.
        assertFalse(settings.binding.swVibrate.isChecked)
        settings.binding.tvVibrate.performClick()
        assertTrue(settings.getSharedPreferences(settings.packageName, Context.MODE_PRIVATE).getBoolean("KEY_VIBRATE", false))
        assertTrue(openSettings().binding.swVibrate.isChecked)

        settings.binding.lnSendFeedback.performClick()
        // The feedback row starts a chooser, and the mail intent sits inside it as EXTRA_INTENT.
        val mail = shadowOf(settings).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto:feedback@mail.example", mail.dataString)

        settings.binding.btnBack.performClick()
        assertTrue(settings.isFinishing)
    }
}
