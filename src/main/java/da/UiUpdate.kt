/*
 * Applies one connection event from the pairing flow to PinActivity's screen and to the stored
 * connection state. Success and disconnection keep KEY_CONNECTED and AppState's device in step,
 * and unknown step values do nothing.
 */
package da

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zalvevel.control.fortv.R
import com.zalvevel.control.fortv.activity.PinActivity
import ga.RemoteSession
import pa.AppState

/** PinActivity's connection steps: 0 code asked, 1 failed, 2 connected, 3 disconnected. */
class UiUpdate(private val activity: PinActivity, private val step: Int) : Runnable {
    override fun run() {
        val prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_MULTI_PROCESS)
        when (step) {
            0 -> {
                val code = EditText(activity)
                code.inputType = InputType.TYPE_CLASS_NUMBER
                code.hint = activity.getString(R.string.pairing_code)
                // The dialog cannot be cancelled, so back and outside taps do nothing. The only
                // way out is Pair, which sends the typed digits, possibly none, to the session
                // when one exists.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.enter_pairing_code)
                    .setView(code)
                    .setCancelable(false)
                    .setPositiveButton(R.string.pair) { _, _ -> RemoteSession.instance?.sendSecret(code.text.toString()) }
                    .show()
            }
            1 -> activity.showConnectionFailed()
            2 -> {
                // Written with apply, so the value is saved in the background.
                prefs.edit().putBoolean("KEY_CONNECTED", true).apply()
                // The device extra from WifiActivity becomes the app's connected TV.
                AppState.instance().connectedDevice = activity.device
                activity.finish()
            }
            3 -> {
                prefs.edit().putBoolean("KEY_CONNECTED", false).apply()
                AppState.instance().connectedDevice = null
                activity.showConnectionFailed()
            }
        }
    }
}
