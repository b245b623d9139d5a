/*
 * Sets a click listener that runs a no-argument action and ignores the view.
 */
package pa

import android.view.View

object ViewClickBinder {
    fun bindClick(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }
}
