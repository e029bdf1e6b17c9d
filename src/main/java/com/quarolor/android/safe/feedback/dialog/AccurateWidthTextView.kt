package com.quarolor.android.safe.feedback.dialog

import android.content.Context
import android.text.Layout
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.ceil

/**
 * Extension of the [AppCompatTextView] that allows to modify the measured width if the text isn't
 * of similar length on each line. This is needed to avoid having an imbalance between the text
 * on each line and the gap to the end of the view as it might be the case when using end to end justification.
 * @param context The [Context] this view is created in.
 * @param attrs Optional [AttributeSet] if the view is used via XML.
 */
class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // We need at least two text lines to figure sub-optimal line length
        layout?.let { currentLayout ->
            if (currentLayout.lineCount >= 2) {
                // This only narrows: the view never gets wider than super.onMeasure chose.
                val textWidth = getActualWidth(currentLayout)
                if (textWidth < measuredWidth) {
                    setMeasuredDimension(textWidth, measuredHeight)
                }
            }
        }
    }

    private fun getActualWidth(layout: Layout): Int {
        // Example: line widths 120.3 and 98.0 give 121 plus both compound paddings. Zero lines
        // would give 0, but onMeasure calls this only with two or more.
        val maxWidth = (0 until layout.lineCount).maxOfOrNull { layout.getLineWidth(it) } ?: 0.0f
        return ceil(maxWidth).toInt() + compoundPaddingLeft + compoundPaddingRight
    }
}
