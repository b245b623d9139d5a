package s2

import android.app.Activity
import android.content.Context
import j3.l_2

/** The rating prompt's rating handler: once rated, the prompt never comes back. */
class c_2(private val activity: Activity, private val mode: Int) : l_2.RatingListener {
    override fun onRating(dialog: l_2, rating: Float) {
        activity.getSharedPreferences(activity.packageName, Context.MODE_MULTI_PROCESS)
            .edit().putBoolean("setShowRate4s", true).apply()
        dialog.dismiss()
    }
}
