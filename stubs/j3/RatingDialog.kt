// Stand-in for the rating-dialog library (outside code, not served by any registry): a dialog with
// the icon, the title, five stars and the "Maybe Later" text that its builder sets. A rating calls
// the builder's ratingListener, "Maybe Later" its laterListener.
package j3

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

class RatingDialog(context: Context, val builder: Builder) : Dialog(context) {

    fun interface RatingListener {
        fun onRating(dialog: RatingDialog, rating: Float)
    }

    fun interface LaterListener {
        fun onLater(dialog: RatingDialog)
    }

    class Builder(val context: Context) {
        var b = false
        var c = false
        var icon = 0
        var title: String? = null
        var feedbackEmail: String? = null
        var laterListener: LaterListener? = null
        var ratingListener: RatingListener? = null
        var laterText: String? = null
        var n = 0
        var q = 0
        var r = 0
        var s = false
    }

    val stars = RatingBar(context).apply {
        numStars = 5
        stepSize = 1f
        setOnRatingBarChangeListener { _, rating, _ -> if (rating > 0) builder.ratingListener?.onRating(this@RatingDialog, rating) }
    }

    val later = TextView(context).apply {
        text = builder.laterText
        gravity = Gravity.CENTER
        setOnClickListener { builder.laterListener?.onLater(this@RatingDialog) }
    }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(ImageView(context).apply { setImageResource(builder.icon) })
            addView(TextView(context).apply { text = builder.title })
            addView(stars, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(later)
        })
    }
}
