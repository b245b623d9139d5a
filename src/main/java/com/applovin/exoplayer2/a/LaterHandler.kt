package com.applovin.exoplayer2.a

import android.app.Activity
import j3.RatingDialog

/** The rating prompt's "Maybe Later" handler: closes the prompt. */
class LaterHandler(private val finishActivity: Boolean, private val activity: Activity) : RatingDialog.LaterListener {
    override fun onLater(dialog: RatingDialog) {
        dialog.dismiss()
        if (finishActivity) activity.finish()
    }
}
