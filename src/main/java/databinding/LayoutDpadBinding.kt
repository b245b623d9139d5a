/*
 * Finds the five dpad buttons under the dpad root passed in, so their ids resolve only inside that
 * included layout.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.zalvevel.control.fortv.R

/** Views of layout_dpad, included in fragment_control. */
class LayoutDpadBinding(val root: View) {
    val upButton: TextView = root.findViewById(R.id.upButton)
    val downButton: TextView = root.findViewById(R.id.downButton)
    val leftButton: TextView = root.findViewById(R.id.leftButton)
    val rightButton: TextView = root.findViewById(R.id.rightButton)
    val okButton: TextView = root.findViewById(R.id.okButton)
}
