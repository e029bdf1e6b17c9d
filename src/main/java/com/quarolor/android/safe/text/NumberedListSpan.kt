/*
 * Draws an item's number in the leading margin and indents the paragraph so that all numbers in a
 * list share one right edge. Each span starts with the maximum label width that
 * NumberedListBuilder measured. When drawing, it copies the layout's paint and measures its own
 * label again. If that width differs from the cached one, it finds the widest label from "1." to
 * listSize again, so the margin and the alignment follow the paint that is actually used.
 */
package com.quarolor.android.safe.text

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import kotlin.math.roundToInt

internal class NumberedListSpan(val listSize: Int, val number: Int, val gapWidth: Float, var maxWidth: Float) : LeadingMarginSpan {
    /**
     * The label width from the last draw. The starting 0 makes the first measurement a change,
     * which triggers a full rescan.
     */
    private var numberWidth = 0F
    private val textPaint = TextPaint()

    /**
     * Gives the private paint the text's current style so the number looks like the item text. A
     * null or non-TextPaint source leaves whatever the paint held before.
     */
    private fun copyPaintExceptHyphenation(destPaint: TextPaint, srcPaint: TextPaint?) {
        if (srcPaint == null)
            return

        destPaint.apply {
            density = srcPaint.density
            baselineShift = srcPaint.baselineShift
            bgColor = srcPaint.bgColor
            drawableState = srcPaint.drawableState
            linkColor = srcPaint.linkColor

            // Underline colour and thickness are only available from API Q onwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                underlineColor = srcPaint.underlineColor
                underlineThickness = srcPaint.underlineThickness
            }
            flags = srcPaint.flags
            textSize = srcPaint.textSize
            textAlign = srcPaint.textAlign
            textLocale = srcPaint.textLocale
            textLocales = srcPaint.textLocales
            textScaleX = srcPaint.textScaleX
            textSkewX = srcPaint.textSkewX
            isFakeBoldText = srcPaint.isFakeBoldText
            isAntiAlias = srcPaint.isAntiAlias
            isDither = srcPaint.isDither
            isElegantTextHeight = srcPaint.isElegantTextHeight
            isFilterBitmap = srcPaint.isFilterBitmap
            isLinearText = srcPaint.isLinearText
            isStrikeThruText = srcPaint.isStrikeThruText
            isSubpixelText = srcPaint.isSubpixelText
            isUnderlineText = srcPaint.isUnderlineText
            color = srcPaint.color
            typeface = srcPaint.typeface
            fontFeatureSettings = srcPaint.fontFeatureSettings
            fontVariationSettings = srcPaint.fontVariationSettings
            hinting = srcPaint.hinting
            letterSpacing = srcPaint.letterSpacing
            style = srcPaint.style
            xfermode = srcPaint.xfermode
        }
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Android calls this method for every line of the paragraph. Only the line where this span
        // begins gets the number.
        val spanStart = (text as Spanned).getSpanStart(this)
        if (spanStart != start)
            return

        copyPaintExceptHyphenation(textPaint, paint as? TextPaint)

        val numberText = String.format("%d.", number)
        val currentNumberWidth = textPaint.measureText(numberText)

        // The scan runs only when this label's width changes, for example after a text size
        // change. It resets maxWidth to this label's width and widens it by every other label in
        // the list.
        if (currentNumberWidth != numberWidth) {
            numberWidth = currentNumberWidth
            maxWidth = currentNumberWidth

            for (i in 1..listSize) {
                if (i == number)
                    continue

                val maxWidth = textPaint.measureText(String.format("%d.", i))
                if (maxWidth > this.maxWidth)
                    this.maxWidth = maxWidth
            }
        }
        // Draws the number right-aligned against maxWidth. With maxWidth 30 and a "2." width of
        // 18, drawing starts at x + 12.
        canvas.drawText(numberText, (x + maxWidth - currentNumberWidth), baseline.toFloat(), textPaint)
    }

    /**
     * The indent is the widest label plus the gap, rounded to whole pixels. For example, 30.4 + 12
     * gives 42.
     */
    override fun getLeadingMargin(first: Boolean): Int = (maxWidth + gapWidth).roundToInt()
}
