package fa

import android.view.View
import android.view.ViewGroup

/** A native ad's outcome for its container. */
class AdLoadCallback(private val container: ViewGroup) {
    fun onAdLoaded() {
        container.visibility = View.VISIBLE
    }
}
