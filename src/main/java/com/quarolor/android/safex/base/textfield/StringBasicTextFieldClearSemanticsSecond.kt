/*
 * A second semantics block that does nothing, so invoking it leaves every semantics property on
 * the receiver untouched.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object StringBasicTextFieldClearSemanticsSecond : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * No operation
     */
    override fun invoke(it: SemanticsPropertyReceiver): Unit {
        // No operation
        Unit
    }
}
