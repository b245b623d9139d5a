package ia

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.zalvevel.control.fortv.adapter.CustomViewPager

/** Views of activity_intro_video, bound by IntroVideoActivity. */
class IntroVideoActivityBinding(
    val root: ConstraintLayout,
    val btnNext: AppCompatTextView,
    val dotsIndicator: DotsIndicator,
    val frNative: FrameLayout,
    val viewPager: CustomViewPager
)
