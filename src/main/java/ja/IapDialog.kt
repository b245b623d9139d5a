/*
 * Shows the same offer layout as IAPActivity in a dialog; closing or a paid purchase dismisses it
 * through bindOffer's close action.
 */
package ja

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import com.zalvevel.control.fortv.R
import com.zalvevel.control.fortv.iap.IAPActivity

/** The lifetime offer in a dialog. */
class IapDialog(activity: Activity) : Dialog(activity) {
    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_iap_offer, null)
        setContentView(view)
        IAPActivity.bindOffer(activity, view) { dismiss() }
    }
}
