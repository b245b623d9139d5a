package ia

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView

/** Views of activity_pin, bound by PinActivity. */
class ActivityPinBinding(
    val root: RelativeLayout,
    val animConnect: LottieAnimationView,
    val btnTryAgain: TextView,
    val connectingTo: TextView,
    val deviceName: TextView,
    val ivBack: AppCompatImageView,
    val rlToolbar: RelativeLayout
)
