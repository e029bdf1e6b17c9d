package com.quarolor.android.safex.base.textfield

import androidx.compose.runtime.MutableState

// Flips whether the secure text is hidden.
private class SecureTextFieldToggleFirst(
    private val isTextHidden: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Negates the current value, so every call flips it once and two calls restore the start.
        val hidden = isTextHidden.value
        isTextHidden.value = !hidden
    }
}
