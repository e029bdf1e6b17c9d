/*
 * Feeds each text layout result back into a shared font size state, computing the new size from
 * that result and the current size.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import com.quarolor.android.safex.base.internal.getFittedFontSize

// Shrinks the text size to fit after each layout pass.
private class FittedFontSizeCallback(
    private val textSize: MutableState<TextUnit>,
) : (TextLayoutResult) -> Unit {

    override fun invoke(
        textLayoutResult: TextLayoutResult,
    ) {
        // Writing the state makes any composable that reads it recompose with the new size.
        textSize.value = textLayoutResult.getFittedFontSize(textSize.value)
    }
}
