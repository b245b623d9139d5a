package fa

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** A collapsible banner's outcome; nothing is shown on a screen that is closing. */
class CollapsibleBannerCallback(container: ViewGroup, private val activity: Activity, divider: View) :
    BannerCallback(container, divider) {

    override fun onLoaded() {
        if (!activity.isFinishing) super.onLoaded()
    }
}
