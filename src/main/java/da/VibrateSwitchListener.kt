/*
 * Saves every change of the vibrate switch, whether by tap or by code, in the package's shared
 * preferences.
 */
package da

import android.app.Activity
import android.content.Context
import android.widget.CompoundButton

/** Stores the vibrate switch as KEY_VIBRATE. */
class VibrateSwitchListener(private val activity: Activity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.getSharedPreferences(activity.packageName, Context.MODE_MULTI_PROCESS)
            .edit().putBoolean("KEY_VIBRATE", isChecked).apply()
    }
}
