/*
 * Holds a dialog button's label, given as raw text or as a string resource, plus a severity flag,
 * and turns the label into an internal TextSetter when the object is built; the secondary
 * constructors and the Builder all route through the primary constructor.
 */
package com.quarolor.android.safe.feedback.dialog

import androidx.annotation.StringRes

import com.quarolor.safe.core.common.TextSetter

data class Button(
    val text: String? = null,
    @StringRes val textRes: Int? = null,
    val isSevere: Boolean = false
) {
    constructor(@StringRes textRes: Int?) : this(text = null, textRes = textRes)
    constructor(text: String) : this(text = text, textRes = null)
    constructor(text: String, isSevere: Boolean) : this(text = text, textRes = null, isSevere = isSevere)
    constructor(@StringRes textRes: Int?, isSevere: Boolean) : this(text = null, textRes = textRes, isSevere = isSevere)

    // Non-blank text takes precedence over the string resource.
    internal var textSetter: TextSetter? =
        when {
            // textSetter is declared in the class body, so the data class equals and hashCode
            // ignore it, and copy recomputes it from the new fields.
            !text.isNullOrBlank() -> TextSetter.StringTextSetter(text)
            textRes != null -> TextSetter.ResTextSetter(textRes)
            else -> null
        }

    @DialogDsl
    class Builder {
        var text: String? = null
        @StringRes var textRes: Int? = null
        var isSevere: Boolean = false
        fun build() = Button(text = text, textRes = textRes, isSevere = isSevere)
    }
}
