/*
 * Text-layout callback that, after each layout, writes back into the shared state the font size
 * getFittedFontSize derives from the result and the current size.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

import com.quarolor.android.safex.base.internal.getFittedFontSize

private class FittedTextSize(private val textSize: MutableState<TextUnit>) :
  (TextLayoutResult) -> Unit {
  override fun invoke(textLayoutResult: TextLayoutResult) {
    textSize.value = getFittedFontSize(textLayoutResult, textSize.value)
  }
}
