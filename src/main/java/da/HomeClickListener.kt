/*
 * Switches Home's bottom tabs by index; any index outside 0 to 2 does nothing.
 */
package da

import android.view.View
import app.remote.ControlFragment
import com.zalvevel.control.fortv.activity.HomeActivity

/** Home's tabs: 0 Remote, 1 Mirroring, 2 Channel. Only Remote has a screen. */
class HomeClickListener(private val activity: HomeActivity, private val tab: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (tab) {
            0 -> {
                // A new ControlFragment is made on every tap, even when Remote is already shown.
                activity.showFragment(ControlFragment())
                activity.highlightTab(activity.binding.txtRemote)
            }
            1 -> activity.highlightTab(activity.binding.txtMirroring)
            2 -> activity.highlightTab(activity.binding.txtChannel)
        }
    }
}
