/*
 * Settings screen. Before the activity is created, it picks a theme from the stored "KEY_THEME"
 * value. It then inflates the settings layout, sets the vibrate switch from the stored
 * "KEY_VIBRATE" flag and wires each row to a listener. The back, vibrate-label, theme and feedback
 * rows share SettingsClickListener, the switch uses VibrateSwitchListener, and the language row
 * opens LanguageActivity directly.
 */
package com.zalvevel.control.fortv.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import com.zalvevel.control.fortv.R
import com.vapp.admoblibrary.ads.AppOpenManager
import da.SettingsClickListener
import da.VibrateSwitchListener
import f.BaseActivity
import ia.ActivitySettingsBinding
import java.util.concurrent.TimeUnit

class SettingsActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        val sharedPreferences =
            getSharedPreferences(packageName, Context.MODE_MULTI_PROCESS)
        // A missing key yields 1, so a fresh install gets Theme_AppTheme1. Any stored value other
        // than 1 or 2 leaves the activity's declared theme untouched.
        when (sharedPreferences.getInt(
            "KEY_THEME",
            1
        )) {
            1 -> {
                this.setTheme(R.style.Theme_AppTheme1)
            }
            2 -> {
                this.setTheme(R.style.Theme_AppTheme2)
            }
        }
        // setTheme has to run before super.onCreate and inflation, or the views are built with the
        // previous theme.
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.swVibrate.isChecked =
            getSharedPreferences(packageName, Context.MODE_MULTI_PROCESS).getBoolean("KEY_VIBRATE", false)
        // The integer tells the shared SettingsClickListener which row was tapped: 0 back, 1
        // vibrate label, 2 theme, 3 feedback.
        binding.btnBack.setOnClickListener(SettingsClickListener(this, 0))
        binding.swVibrate.setOnCheckedChangeListener(VibrateSwitchListener(this))
        binding.tvVibrate.setOnClickListener(SettingsClickListener(this, 1))
        // throttleFirst passes only the first tap in each one-second window, so a burst of taps
        // starts a single LanguageActivity.
        binding.tvLanguage.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            val languageIntent = Intent(this, LanguageActivity::class.java)
            languageIntent.putExtra("isSetting", true)
            startActivity(languageIntent)
        }
        binding.lnTheme.setOnClickListener(SettingsClickListener(this, 2))
        binding.lnSendFeedback.setOnClickListener(SettingsClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from a screen started here.
        AppOpenManager.getInstance().showAppOpenAd(SettingsActivity::class.java)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system can clear these flags when the bars are revealed, so they are set again on
        // every focus change, matching onCreate.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
}
