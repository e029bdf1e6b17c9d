package com.quarolor.android.safe.actionsheet

import androidx.annotation.StringRes

import com.quarolor.safe.core.common.TextSetter

/**
 * @param text A String to use to set as the button's text.
 *             If [text] is null or blank, [textRes] is used instead.
 * @param textRes The resource identifier to use for setting the button's text.
 * @param isEnabled Whether the button is clickable or not.
 * @see [Button.Builder]
 */
@Suppress("DataClassShouldBeImmutable")
data class Button(
    val text: String? = null,
    @StringRes val textRes: Int? = null,
    public val isEnabled: Boolean = true,
) {
    /**
     * Set in init. Non-blank `text` wins over `textRes`; null when neither is usable.
     */
    @Suppress("UndocumentedPublicProperty")
    internal var textSetter: TextSetter? = null

    constructor(text: String) : this(text = text, textRes = null)

    constructor(text: String, isEnabled: Boolean) : this(text, null, isEnabled)

    constructor(@StringRes textRes: Int?) : this(text = null, textRes = textRes)

    constructor(@StringRes textRes: Int?, isEnabled: Boolean) : this(null, textRes, isEnabled)

    /**
     * The Button.Builder allows for a [Button] to be init lazily.
     * It could be helpful if you don't have some parameter yet.
     */
    @ActionSheetDsl
    open class Builder {

        @StringRes
        var textRes: Int? = null
        var isEnabled: Boolean = true
        var text: String? = null

        // Goes through the primary constructor, so the same text/textRes precedence and textSetter
        // setup apply.
        fun build(): Button {
            return Button(
                textRes = textRes,
                isEnabled = isEnabled,
                text = text
            )
        }
    }

    /**
     * Example: Button(text = " ", textRes = R.string.x) uses the resource; Button(text = "") with
     * no resource leaves textSetter null.
     */
    init {
        val stringTextSetter = text
            .takeIf { !it.isNullOrBlank() }
            ?.let { TextSetter.StringTextSetter(it) }

        textSetter =
            stringTextSetter
            // if a string text is blank we can use a resource text instead
                ?: textRes
                    ?.let { TextSetter.ResTextSetter(it) }
    }
}
