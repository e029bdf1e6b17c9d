/*
 * Immutable description of one option button, which toView turns into a new OptionButton view when
 * a binding adapter fills a container.
 */
package com.quarolor.android.safe.databinding.container

import android.content.Context
import android.view.View

import com.quarolor.android.safe.button.option.OptionButton
import com.quarolor.android.safe.databinding.Text

data class OptionButtonContainerButton(
    val text: Text? = null,

    val active: Boolean = false,

    val enabled: Boolean = true,

    val disabledClickable: Boolean = false,

    val clickListener: View.OnClickListener? = null
) {
    internal fun toView(context: Context): OptionButton {
        return OptionButton(context).also { view ->
            view.text = text?.getText(context)
            view.isActive = active
            view.isEnabled = enabled
            view.isDisabledClickable = disabledClickable
            view.setOnClickListener(clickListener)
        }
    }
}
