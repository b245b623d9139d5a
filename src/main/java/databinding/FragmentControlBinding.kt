/*
 * Holds every view of the remote-control layout, each looked up by id once when the binding is
 * built. Every property is non-null, so each lookup must find its view: removing an id from the
 * layout makes construction throw.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalvevel.control.fortv.R

/** Views of fragment_control (the remote). */
class FragmentControlBinding private constructor(val root: View) {
    val lnMenu: View = root.findViewById(R.id.lnMenu)
    val btnRemote: ImageView = root.findViewById(R.id.btnRemote)
    val btnTouchpad: ImageView = root.findViewById(R.id.btnTouchpad)
    val btnNumberPad: ImageView = root.findViewById(R.id.btnNumberPad)
    val btnPower: TextView = root.findViewById(R.id.btnPower)
    /**
     * Home and Back each have a container view and a separate text view, found by different ids.
     */
    val btnHome: View = root.findViewById(R.id.btnHome)
    val imgHome: TextView = root.findViewById(R.id.imgHome)
    val btnBack: View = root.findViewById(R.id.btnBack)
    val imgBack: TextView = root.findViewById(R.id.imgBack)
    val btnExit: TextView = root.findViewById(R.id.btnExit)
    /**
     * Three separate purchase images, each with its own id.
     */
    val imgPurchaseShow1: ImageView = root.findViewById(R.id.imgPurchaseShow1)
    val imgPurchaseShow2: ImageView = root.findViewById(R.id.imgPurchaseShow2)
    val imgPurchaseShow3: ImageView = root.findViewById(R.id.imgPurchaseShow3)
    val ivDpad: ImageView = root.findViewById(R.id.ivDpad)
    /**
     * The dpad is an included layout: its root is found here, and LayoutDpadBinding looks up its
     * five buttons inside it.
     */
    val dpad = LayoutDpadBinding(root.findViewById(R.id.dpad))
    /**
     * Volume and channel each have a group view plus up and down buttons.
     */
    val volumControl: View = root.findViewById(R.id.volumControl)
    val volumUp: TextView = root.findViewById(R.id.volumUp)
    val volumDown: TextView = root.findViewById(R.id.volumDown)
    val chControl: View = root.findViewById(R.id.chControl)
    val chUp: TextView = root.findViewById(R.id.chUp)
    val chDown: TextView = root.findViewById(R.id.chDown)
    val btnChList: TextView = root.findViewById(R.id.btnChList)
    val btnMute: TextView = root.findViewById(R.id.btnMute)
    val btnPlay: TextView = root.findViewById(R.id.btnPlay)
    val btnPause: TextView = root.findViewById(R.id.btnPause)
    val btnFashBackward: TextView = root.findViewById(R.id.btnFashBackward)
    val btnFastForward: TextView = root.findViewById(R.id.btnFastForward)
    /**
     * The touchpad surface is an ImageView, unlike the TextView keys around it.
     */
    val lnTouchpad: ImageView = root.findViewById(R.id.lnTouchpad)
    /**
     * Digit keys 0 to 9, in order.
     */
    val btnZero: TextView = root.findViewById(R.id.btnZero)
    val btnOne: TextView = root.findViewById(R.id.btnOne)
    val btnTwo: TextView = root.findViewById(R.id.btnTwo)
    val btnThree: TextView = root.findViewById(R.id.btnThree)
    val btnFour: TextView = root.findViewById(R.id.btnFour)
    val btnFive: TextView = root.findViewById(R.id.btnFive)
    val btnSix: TextView = root.findViewById(R.id.btnSix)
    val btnSeven: TextView = root.findViewById(R.id.btnSeven)
    val btnEight: TextView = root.findViewById(R.id.btnEight)
    val btnNine: TextView = root.findViewById(R.id.btnNine)

    companion object {
        // Inflated without a parent, so whoever uses root must attach it.
        fun inflate(inflater: LayoutInflater) = FragmentControlBinding(inflater.inflate(R.layout.fragment_control, null, false))
    }
}
