/*
 * Replaces the paint's typeface with the stored one, for both drawing and measuring, so glyph
 * widths and line breaks use the same font.
 */
package com.quarolor.android.safe.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * A [MetricAffectingSpan] that sets the [typeface] of the text.
 */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
