/*
 * Adapts a MutableFloatState into a (Float) -> Unit listener that passes each left value, together
 * with that state, to setDividerIndent.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.MutableFloatState

private data class DividerIndentListener(val dividerIndentInRoot: MutableFloatState) :
    (Float) -> Unit {

    override fun invoke(left: Float) {
        setDividerIndent(dividerIndentInRoot, left)
    }
}
