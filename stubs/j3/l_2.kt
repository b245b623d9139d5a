// Stand-in for the rating-dialog library (outside code, not served by any registry): a dialog with
// the icon, the title, five stars and the "Maybe Later" text that its builder sets. A rating calls
// the builder's h, "Maybe Later" calls its g.
package j3

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

class l_2(context: Context, val builder: a_2) : Dialog(context) {

    fun interface RatingListener {
        fun onRating(dialog: l_2, rating: Float)
    }

    fun interface LaterListener {
        fun onLater(dialog: l_2)
    }

    class a_2(val context: Context) {
        var b = false
        var c = false
        var d = 0
        var e: String? = null
        var f: String? = null
        var g: LaterListener? = null
        var h: RatingListener? = null
        var m: String? = null
        var n = 0
        var q = 0
        var r = 0
        var s = false
    }

    val stars = RatingBar(context).apply {
        numStars = 5
        stepSize = 1f
        setOnRatingBarChangeListener { _, rating, _ -> if (rating > 0) builder.h?.onRating(this@l_2, rating) }
    }

    val later = TextView(context).apply {
        text = builder.m
        gravity = Gravity.CENTER
        setOnClickListener { builder.g?.onLater(this@l_2) }
    }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(ImageView(context).apply { setImageResource(builder.d) })
            addView(TextView(context).apply { text = builder.e })
            addView(stars, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(later)
        })
    }
}
