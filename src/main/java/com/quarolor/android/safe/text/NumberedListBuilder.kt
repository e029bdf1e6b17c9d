/*
 * Collects list item texts and builds one styled CharSequence in which each item becomes a
 * paragraph with its own NumberedListSpan. Items are only stored until build(), which measures
 * every label from "1." to "n." with the configured typeface and text size. It then joins the
 * items with blank lines and gives each one a span that knows the list size, its number, the gap
 * and the widest label width. The setters change only what build() measures, so they must be
 * called before it.
 */
package com.quarolor.android.safe.text

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import androidx.annotation.StringRes

class NumberedListBuilder(private val context: Context) {
    /**
     * The space between the right edge of the number and the item text, read once from resources.
     */
    private val gapWidth: Float = context.resources.getDimension(R.dimen.safe_text_numbered_list_gap_width)

    private var typeface: Typeface = Typeface.DEFAULT
    private var textSize: Float = context.resources.getDimension(R.dimen.safe_text_numbered_list_default_text_size)

    /**
     * Holds the result that build() fills in.
     */
    private val spannableBuilder = SpannableStringBuilder()
    private val textItems = arrayListOf<CharSequence>()

    fun appendItem(text: CharSequence): NumberedListBuilder {
        textItems.add(text)
        return this
    }

    fun appendItemRes(@StringRes textRes: Int): NumberedListBuilder {
        return appendItem(context.getText(textRes))
    }

    fun appendItems(texts: List<CharSequence>): NumberedListBuilder {
        for (text in texts) {
            appendItem(text)
        }
        return this
    }

    fun appendItemsRes(texts: List<Int>): NumberedListBuilder {
        for (text in texts) {
            appendItemRes(text)
        }
        return this
    }

    fun build(): CharSequence {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = this@NumberedListBuilder.typeface
            textSize = this@NumberedListBuilder.textSize
        }
        // Keeps the widest label. For 12 items, "10." to "12." are wider than "9.", so one of them
        // sets the width. An empty list stays at 0.
        val maxWidth = textItems.foldIndexed(0F) { idx, acc, _ ->
            maxOf(acc, textPaint.measureText(String.format("%d.", idx + 1)))
        }

        textItems.forEachIndexed { index, text ->
            val start = if (spannableBuilder.isNotEmpty()) {
                spannableBuilder.append("\n\n")
                spannableBuilder.length
            } else {
                spannableBuilder.length
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the item outside its
            // numbered span.
            spannableBuilder.append(text)
                .setSpan(NumberedListSpan(textItems.size, index + 1, gapWidth, maxWidth), start, spannableBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableBuilder
    }

    fun setTextSize(textSize: Float): NumberedListBuilder {
        this.textSize = textSize
        return this
    }

    fun setTypeface(typeface: Typeface): NumberedListBuilder {
        this.typeface = typeface
        return this
    }
}
