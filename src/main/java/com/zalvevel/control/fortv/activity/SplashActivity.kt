/*
 * Starts the language screen, flagged with the splash extra so that LanguageActivity's done action
 * goes on to the intro, then closes itself.
 */
package com.zalvevel.control.fortv.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The launcher: opens the first-run language choice. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, LanguageActivity::class.java).putExtra("splash", true))
        finish()
    }
}
