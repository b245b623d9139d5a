/*
 * Looks up the disconnect dialog's device-name and disconnect views once, right after inflating
 * the layout without a parent, so the dialog supplies the window.
 */
package com.zalvevel.control.fortv.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalvevel.control.fortv.R

/** Views of disconnect_dialog. */
class DisconnectDialogBinding private constructor(val root: View) {
    val tvDeviceName: TextView = root.findViewById(R.id.tvDeviceName)
    val tvDisconnect: TextView = root.findViewById(R.id.tvDisconnect)

    companion object {
        fun inflate(inflater: LayoutInflater) = DisconnectDialogBinding(inflater.inflate(R.layout.disconnect_dialog, null, false))
    }
}
