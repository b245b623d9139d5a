package ia

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of activity_language, bound by LanguageActivity. */
class ActivityLanguageBinding(
    val root: ConstraintLayout,
    val backArrow: ImageView,
    val done: ImageView,
    val flNative: FrameLayout,
    val header: RelativeLayout,
    val rcvLanguage: RecyclerView,
    val txtName: TextView
)
