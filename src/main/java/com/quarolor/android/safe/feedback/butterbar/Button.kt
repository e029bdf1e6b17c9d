/*
 * Holds a butter-bar button label, given as raw text or as a string resource, and turns it into an
 * internal TextSetter when the object is built; the Builder sends both fields to the primary
 * constructor.
 */
package com.quarolor.android.safe.feedback.butterbar

import androidx.annotation.StringRes

import com.quarolor.safe.core.common.TextSetter

data class Button(
    val text: String? = null,
    @StringRes val textRes: Int? = null,
) {
    constructor(text: String) : this(text = text, textRes = null)
    constructor(@StringRes textRes: Int?) : this(text = null, textRes = textRes)

    // Non-blank text takes precedence over the string resource.
    internal var textSetter: TextSetter? =
        when {
            // Example: text "  " with textRes set falls through to the resource, and with neither
            // usable the setter stays null.
            !text.isNullOrBlank() -> TextSetter.StringTextSetter(text)
            textRes != null -> TextSetter.ResTextSetter(textRes)
            else -> null
        }

    @ButterBarDsl
    class Builder {
        var text: String? = null
        @StringRes var textRes: Int? = null
        fun build() = Button(text = text, textRes = textRes)
    }
}
