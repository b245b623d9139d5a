package s2

import android.app.Activity
import android.content.Context
import j3.RatingDialog

/** The rating prompt's rating handler: once rated, the prompt never comes back. */
class RatingHandler(private val activity: Activity, private val mode: Int) : RatingDialog.RatingListener {
    override fun onRating(dialog: RatingDialog, rating: Float) {
        activity.getSharedPreferences(activity.packageName, Context.MODE_MULTI_PROCESS)
            .edit().putBoolean("setShowRate4s", true).apply()
        dialog.dismiss()
    }
}
