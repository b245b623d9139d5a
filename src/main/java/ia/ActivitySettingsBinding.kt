/*
 * Holds the settings screen's views, each found once by id; SettingsClickListener uses swVibrate
 * for the label row.
 */
package ia

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.zalvevel.control.fortv.R

/** Views of activity_settings. */
class ActivitySettingsBinding private constructor(val root: View) {
    val btnBack: View = root.findViewById(R.id.btnBack)
    val swVibrate: SwitchCompat = root.findViewById(R.id.swVibrate)
    val tvVibrate: TextView = root.findViewById(R.id.tvVibrate)
    val tvLanguage: TextView = root.findViewById(R.id.tvLanguage)
    val lnTheme: View = root.findViewById(R.id.lnTheme)
    val lnSendFeedback: View = root.findViewById(R.id.lnSendFeedback)

    companion object {
        // Inflated with no parent, so the caller attaches root.
        fun inflate(inflater: LayoutInflater) =
            ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, null, false))
    }
}
