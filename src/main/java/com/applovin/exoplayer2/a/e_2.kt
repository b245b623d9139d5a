package com.applovin.exoplayer2.a

import android.app.Activity
import j3.l_2

/** The rating prompt's "Maybe Later" handler: closes the prompt. */
class e_2(private val finishActivity: Boolean, private val activity: Activity) : l_2.LaterListener {
    override fun onLater(dialog: l_2) {
        dialog.dismiss()
        if (finishActivity) activity.finish()
    }
}
