package da

import android.view.View

object ClickStubs {
    /** Takes a tap and does nothing, so the view under it gets none. */
    val noOp = View.OnClickListener { }
}
