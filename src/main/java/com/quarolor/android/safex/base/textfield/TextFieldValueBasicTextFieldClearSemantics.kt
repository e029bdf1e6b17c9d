/*
 * Semantics block that sets no property, so a TextFieldValue field that applies it keeps its
 * semantics unchanged.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object TextFieldValueBasicTextFieldClearSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * No operation
     */
    override fun invoke(it: SemanticsPropertyReceiver): Unit {
        // No operation
        Unit
    }
}
