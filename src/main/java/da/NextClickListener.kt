/*
 * Moves the intro pager forward one page at a time and, after the last page, opens Home with a
 * request to show the purchase offer.
 */
package da

import android.content.Intent
import android.view.View
import com.zalvevel.control.fortv.activity.HomeActivity
import com.zalvevel.control.fortv.activity.IntroVideoActivity

/** Intro's Next: the next page; after the last, Home with the purchase offer. */
class NextClickListener(private val activity: IntroVideoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val pager = activity.binding.viewPager
        // With three pages, taps move from 0 to 1 to 2, and the tap on page 2 leaves the intro.
        if (pager.currentItem < pager.adapter!!.count - 1) {
            pager.currentItem = pager.currentItem + 1
        } else {
            activity.startActivity(Intent(activity, HomeActivity::class.java).putExtra("showIap", true))
            activity.finish()
        }
    }
}
