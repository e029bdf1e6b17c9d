/*
 * Trailing-icon click action for a TextFieldValue field. It reports TextFieldValue(), which has
 * empty text and the cursor at offset 0, and then asks the focus requester to focus the field.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldValueBasicTextFieldTrailingIconClick(
    private val onValueChange: Function1<TextFieldValue, Unit>,
    private val textFieldFocus: FocusRequester
) : Function0<Unit> {
    override fun invoke(): Unit {
        this@TextFieldValueBasicTextFieldTrailingIconClick.onValueChange.invoke(TextFieldValue())
        this@TextFieldValueBasicTextFieldTrailingIconClick.textFieldFocus.requestFocus()
    }
}
