/*
 * Holds the settings of one button: a DSL builder collects text and click action through methods
 * and the rest as plain properties, and build copies them into an immutable Button that
 * ButtonModuleConfig.Builder reads field by field.
 */
package com.quarolor.android.safe.template.dsl

import androidx.annotation.StringRes
import com.quarolor.android.safe.button.module.ButtonStyle
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText
import com.quarolor.safe.core.common.ClickAction

data class Button(
    internal val text: Text?,
    internal val style: ButtonStyle?,
    internal val isEnabled: Boolean,
    internal val isDisabledClickable: Boolean,
    internal val onClickListener: ClickAction?
) {
    @ButtonModuleDsl
    class Builder {
        var style: ButtonStyle? = null

        var isEnabled = true

        var isDisabledClickable: Boolean = false

        private var text: Text? = null
        private var onClickListener: ClickAction? = null

        /**
         * Setting text twice keeps only the last call, whether it was raw text or a resource.
         */
        fun text(text: CharSequence) = apply { this.text = rawText(text) }

        fun text(@StringRes resId: Int) = apply { text = resourceText(resId) }

        fun onClickListener(listener: ClickAction) = apply {
            onClickListener = listener
        }

        fun build() = Button(text, style, isEnabled, isDisabledClickable, onClickListener)
    }
}
