package com.quarolor.android.safe.textfield

import androidx.annotation.ColorRes

/**
 * A text field that shows one line of helper text below it, in one of the [HelperTextMode]s:
 * setting one of the three texts replaces the others.
 */
interface WithHelperText {
    var error: CharSequence?
    var helperText: CharSequence?
    var highlightedHelperText: CharSequence?

    /** Each mode's text colour, a colour resource. */
    enum class HelperTextMode(@ColorRes val textColor: Int) {
        NORMAL(R.color.safe_textfield_stroke_color),
        HIGHLIGHTED(R.color.safe_primary_500),
        ERROR(R.color.safe_textfield_stroke_error_color)
    }
}
