/*
 * Handles LanguageActivity's done and back buttons: done stores the chosen language, flag and list
 * position, and any action other than 0 acts as back.
 */
package da

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalvevel.control.fortv.activity.IntroVideoActivity
import com.zalvevel.control.fortv.activity.LanguageActivity

/** LanguageActivity's actions: 0 done (save, then go on), 1 the back arrow. */
class ActionClickListener(private val activity: LanguageActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) {
            // KEY_LANG is what BaseActivity reads when an activity is attached, so screens opened
            // afterwards use the new language.
            activity.getSharedPreferences(activity.packageName, Context.MODE_MULTI_PROCESS).edit()
                .putString("KEY_LANG", activity.languageCode)
                .putInt("KEY_FLAG", activity.flag)
                .putInt("KEY_POSITION", activity.position)
                .apply()
            // Only a run launched from SplashActivity continues to the intro.
            if (activity.intent.getBooleanExtra("splash", false)) {
                activity.startActivity(Intent(activity, IntroVideoActivity::class.java))
            }
            activity.finish()
        } else {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
