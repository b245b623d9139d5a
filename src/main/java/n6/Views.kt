/*
 * Visibility helpers: a View extension that shows a view, and an object that hides or shows one.
 */
package n6

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

object ViewVisibility {
    /** Hides [view]. */
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Shows [view]. */
    fun show(view: View) = view.show()
}
