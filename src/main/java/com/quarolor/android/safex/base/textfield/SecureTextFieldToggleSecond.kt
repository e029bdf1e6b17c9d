package com.quarolor.android.safex.base.textfield

import androidx.compose.runtime.MutableState

// Flips whether the secure text is hidden.
private class SecureTextFieldToggleSecond(
    private val isTextHidden: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Writes back the negation of what was read, so repeated calls alternate between hidden
        // and shown.
        val hidden = isTextHidden.value
        isTextHidden.value = !hidden
    }
}
