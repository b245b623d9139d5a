package f

import android.util.Log
import com.zalvevel.control.fortv.activity.PinActivity

/** Shows a connection error on PinActivity as a failed connection. */
class ErrorRunnable(private val activity: PinActivity, private val error: String?) : Runnable {
    override fun run() {
        Log.e("PinActivity", "connection error: $error")
        activity.showConnectionFailed()
    }
}
