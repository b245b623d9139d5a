/*
 * Receives the Disconnect tap as an Rx event and undoes a connection: it ends the TV session,
 * stores KEY_CONNECTED false, clears AppState and resets Home's toolbar.
 */
package da

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zalvevel.control.fortv.R
import com.zalvevel.control.fortv.activity.HomeActivity
import ga.RemoteSession
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import pa.AppState

/** The disconnect dialog's Disconnect: closes the TV session and forgets the TV. */
class DisconnectClickObserver(private val activity: HomeActivity, private val dialog: AlertDialog) : Observer<Unit> {

    /**
     * Nothing is kept from the subscription.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: Unit) {
        RemoteSession.instance?.disconnect()
        // With the session cleared, later remote keys send nothing.
        RemoteSession.instance = null
        activity.getSharedPreferences(activity.packageName, Context.MODE_MULTI_PROCESS)
            .edit().putBoolean("KEY_CONNECTED", false).apply()
        AppState.instance().connectedDevice = null
        dialog.dismiss()
        activity.deviceName = ""
        activity.binding.tvDeviceName.text = activity.getString(R.string.click_here_to_search_tv)
        activity.binding.iconTvToolbar.setImageResource(R.drawable.ic_home_no_connect)
    }

    /**
     * An error ends the stream with no message and leaves the connection as it was.
     */
    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
