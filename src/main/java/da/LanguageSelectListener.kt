package da

import com.zalvevel.control.fortv.activity.LanguageActivity
import oa.LanguageItem

/** Records the tapped language on the activity, for done to save. */
class LanguageSelectListener(private val activity: LanguageActivity) {
    fun onLanguageSelected(item: LanguageItem, position: Int) {
        activity.flag = item.flag
        activity.languageCode = item.code
        activity.position = position
    }
}
