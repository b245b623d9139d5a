/*
 * One language row: a flag drawable, a display name and a code.
 */
package oa

import androidx.annotation.DrawableRes

data class LanguageItem(@DrawableRes val flag: Int, val name: String, val code: String)
