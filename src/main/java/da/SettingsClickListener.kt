/*
 * Routes taps on the settings rows by index to closing, vibration, theme choice or feedback mail;
 * other indexes do nothing.
 */
package da

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zalvevel.control.fortv.R
import com.zalvevel.control.fortv.activity.SettingsActivity

/** Settings rows: 0 back, 1 the vibrate label, 2 theme, 3 send feedback. */
class SettingsClickListener(private val activity: SettingsActivity, private val row: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (row) {
            0 -> activity.finish()
            // Tapping the label toggles the switch itself, which notifies whatever change listener
            // the switch has.
            1 -> activity.binding.swVibrate.toggle()
            2 -> {
                // The stored value is the drawable resource id, not the list index: picking the
                // second item saves theme2's id.
                val themes = intArrayOf(R.drawable.theme1, R.drawable.theme2)
                AlertDialog.Builder(activity)
                    .setTitle(R.string.theme)
                    .setItems(arrayOf(activity.getString(R.string.theme_1), activity.getString(R.string.theme_2))) { _, which ->
                        activity.getSharedPreferences(activity.packageName, Context.MODE_MULTI_PROCESS)
                            .edit().putInt("KEY_CHOOSE_THEME", themes[which]).apply()
                    }
                    .show()
            }
            3 -> {
                // A mailto URI with ACTION_SENDTO limits the chooser to mail apps, and the subject
                // is the app name.
                val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$FEEDBACK_ADDRESS"))
                    .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.send_feedback)))
            }
        }
    }

    companion object {
        /** The address that the rating prompt names too. */
        const val FEEDBACK_ADDRESS = "feedback@mail.example"
    }
}
