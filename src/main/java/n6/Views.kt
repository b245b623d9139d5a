package n6

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

object u0_2 {
    /** Hides [view]. */
    fun j(view: View) {
        view.visibility = View.GONE
    }

    /** Shows [view]. */
    fun u(view: View) = view.show()
}
