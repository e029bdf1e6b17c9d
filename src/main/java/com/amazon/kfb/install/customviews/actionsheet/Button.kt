package com.amazon.kfb.install.customviews.actionsheet

import androidx.annotation.StringRes
import com.quarolor.safe.core.common.TextSetter

/**
 * A button is a visual element used to denote that action will be performed if the user chooses it.
 * Buttons can be enabled or disabled.
 *
 * ### Construction
 * ```kotlin
 * val enabledButton = Button("OK")
 * val disabledButton = Button("OK", isEnabled = false)
 * ```
 *
 * #### Building
 * With [Button.Builder]
 * ```kotlin
 * Button.Builder().apply {
 *     text = "Delete"
 *     textRes = R.string.delete
 *     isEnabled = true
 * }.build()
 * ```
 */
internal data class Button(
    val text: String? = null,
    @StringRes val textRes: Int? = null,
    val isEnabled: Boolean = true,
) {

    constructor(text: String) : this(text, null)

    constructor(text: String, isEnabled: Boolean) : this(text, null, isEnabled)

    /**
     * A null textRes here gives a button whose textSetter is null.
     */
    constructor(@StringRes textRes: Int?) : this(null, textRes)

    constructor(@StringRes textRes: Int?, isEnabled: Boolean) : this(null, textRes, isEnabled)

    /**
     * Non-blank text takes priority over textRes. Blank or null text falls back to textRes, and
     * with neither the setter is null. This is computed once, from the constructor values only.
     */
    internal var textSetter: TextSetter? = when {
        !text.isNullOrBlank() -> TextSetter.StringTextSetter(text)
        textRes != null -> TextSetter.ResTextSetter(
            textRes = textRes,
        )
        else -> null
    }

    @ActionSheetDsl
    internal open class Builder {
        var text: String? = null
        var textRes: Int? = null
        var isEnabled = true

        /**
         * With nothing set, this builds an enabled button with no text.
         */
        fun build() = Button(text, textRes, isEnabled)
    }
}
