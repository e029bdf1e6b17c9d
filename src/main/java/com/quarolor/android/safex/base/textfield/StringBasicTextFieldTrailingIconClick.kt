/*
 * Click action for the trailing icon. It clears a String field by reporting an empty value through
 * onValueChange, then requests focus for the field.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.ui.focus.FocusRequester

internal class StringBasicTextFieldTrailingIconClick(
    private val onValueChange: Function1<String, Unit>,
    private val textFieldFocus: FocusRequester
) : Function0<Unit> {
    override fun invoke(): Unit {
        this@StringBasicTextFieldTrailingIconClick.onValueChange.invoke("")
        this@StringBasicTextFieldTrailingIconClick.textFieldFocus.requestFocus()
    }
}
