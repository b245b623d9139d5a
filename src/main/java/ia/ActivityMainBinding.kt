/*
 * Holds Home's views, each looked up once by id from a layout inflated without a parent; every
 * lookup must succeed or construction throws.
 */
package ia

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zalvevel.control.fortv.R

/** Views of activity_main (Home). */
class ActivityMainBinding private constructor(val root: View) {
    /**
     * The same view as root.
     */
    val homeLayout: View = root
    val lnDevice: View = root.findViewById(R.id.lnDevice)
    /**
     * DisconnectClickObserver resets the toolbar icon and the device name after a disconnect.
     */
    val iconTvToolbar: ImageView = root.findViewById(R.id.iconTvToolbar)
    val tvDeviceName: TextView = root.findViewById(R.id.tvDeviceName)
    val imgPurchase: ImageView = root.findViewById(R.id.imgPurchase)
    val ivSettings: ImageView = root.findViewById(R.id.ivSettings)
    val line: View = root.findViewById(R.id.line)
    /**
     * AdManager.showBanner finds AdViews inside the view with this id.
     */
    val frBanner: FrameLayout = root.findViewById(R.id.frBanner)
    val bottomNavigation: View = root.findViewById(R.id.bottomNavigation)
    /**
     * Each bottom tab has a container, an icon and a label, and HomeClickListener highlights the
     * label.
     */
    val btnRemote: View = root.findViewById(R.id.btnRemote)
    val btnMirroring: View = root.findViewById(R.id.btnMirroring)
    val btnChannel: View = root.findViewById(R.id.btnChannel)
    val icRemote: ImageView = root.findViewById(R.id.icRemote)
    val icMirroring: ImageView = root.findViewById(R.id.icMirroring)
    val icChannel: ImageView = root.findViewById(R.id.icChannel)
    val txtRemote: TextView = root.findViewById(R.id.txtRemote)
    val txtMirroring: TextView = root.findViewById(R.id.txtMirroring)
    val txtChannel: TextView = root.findViewById(R.id.txtChannel)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
