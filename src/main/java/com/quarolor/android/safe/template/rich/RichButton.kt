/*
 * Builds a mutable description of one button: its text, style, enabled state, whether it is
 * clickable while disabled, and its click action. The button starts enabled and not clickable when
 * disabled; the other fields start null. Each setter changes this instance and returns it, so
 * calls chain inside a builder lambda.
 */
package com.quarolor.android.safe.template.rich

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import com.quarolor.android.safe.ExperimentalMarker
import com.quarolor.android.safe.button.module.ButtonStyle
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText
import com.quarolor.safe.core.common.ClickAction

data class RichButton internal constructor(
    internal var text: Text? = null,
    internal var style: ButtonStyle? = null,
    internal var enabled: Boolean = true,
    internal var disabledClickable: Boolean = false,
    internal var onClickListener: ClickAction? = null
) {

    /**
     * Only stored here; code elsewhere reads it.
     */
    fun disabledClickable(disabledClickable: Boolean) = apply {
        this.disabledClickable = disabledClickable
    }

    // Only the current value is read; later changes are not observed.
    @ExperimentalMarker
    fun enabled(enabled: LiveData<Boolean>) = apply {
        // If the LiveData has no value yet, the button is treated as enabled.
        this.enabled = enabled.value ?: true
    }

    fun enabled(enabled: Boolean) = apply {
        this.enabled = enabled
    }

    fun onClickListener(listener: ClickAction) = apply {
        this.onClickListener = listener
    }

    fun style(style: ButtonStyle) = apply {
        this.style = style
    }

    /**
     * Either text overload replaces the text set by the other, so the last call wins.
     */
    fun text(text: CharSequence) = apply {
        this.text = rawText(text)
    }

    /**
     * Stores the resource id, wrapped by resourceText, rather than a resolved string.
     */
    fun text(@StringRes resId: Int) = apply {
        this.text = resourceText(resId)
    }
}
