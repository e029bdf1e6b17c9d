/*
 * Picks a font size that lets a text fit its space. One overload shrinks a size by 10% after a
 * layout whose last line was ellipsized, and never goes below 10sp. The main overload lays out a
 * Paragraph again and again, lowering the size one step at a time. A third overload converts a
 * TextUnit minimum to Dp and delegates to it.
 */
package com.quarolor.android.safex.base.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontLoader
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

internal const val TextScaleReductionInterval = 0.9f
private val ValueMinTextSize = 10.sp
internal val valueMinTextSize:TextUnit
    get() = ValueMinTextSize

/**
 * The lineHeight argument is forwarded as maxLines.
 */
@Composable
internal fun getFittedFontSize(
    text: String,
    containerWidth: Dp,
    textStyle: TextStyle,
    minFontSize: TextUnit,
    stepGranularityTextSize: TextUnit = 1.sp,
    lineHeight: Int = 1
): TextUnit = getFittedFontSize(text, containerWidth, textStyle, minFontSize.toDp(), stepGranularityTextSize, lineHeight)

/**
 * Makes a single step, so the caller must lay out again and call once more. For example, 20sp
 * becomes 18sp, while 10.5sp gives 9.45sp and is raised to 10sp.
 */
internal fun getFittedFontSize(
    textLayoutResult: TextLayoutResult,
    textSize: TextUnit
): TextUnit {
    if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
        val reducedTextSize = textSize.times(TextScaleReductionInterval)
        return if (reducedTextSize > ValueMinTextSize) reducedTextSize else ValueMinTextSize
    }
    return textSize
}

@Composable
internal fun getFittedFontSize(
    text: String,
    maxWidth: Dp,
    textStyle: TextStyle,
    minFontSize: Dp,
    stepGranularityTextSize: TextUnit = 1.sp,
    maxLines: Int = 1
): TextUnit {
    var newFontSize = textStyle.fontSize

    // The lambda reads newFontSize each time it runs, so calling it again lays the text out at the
    // current size.
    val calculateIntrinsics = @Composable {
            Paragraph(
                text = text,
                style = textStyle.copy(fontSize = newFontSize),
                maxLines = maxLines,
                ellipsis = false,
                width = with(LocalDensity.current) { maxWidth.toPx() },
                density = LocalDensity.current,
                resourceLoader = LocalFontLoader.current
            )
        }
    var paragraph = calculateIntrinsics()
    val density = LocalDensity.current

    // Shrink the font step by step until the text fits or the minimum size is reached
    while ((if (maxLines == 1) {
            paragraph.maxIntrinsicWidth > with(density) { maxWidth.toPx() }
        } else {
            paragraph.didExceedMaxLines
        }) && with(density) { newFontSize.toPx() > minFontSize.toPx() }
    ) {
        newFontSize = with(density) { (newFontSize.toPx() - stepGranularityTextSize.toPx()).toSp() }
        paragraph = calculateIntrinsics()
    }
    return with(density) {
        // The last step can undershoot the minimum. With min 12sp, a size of 12.5sp and a 1sp
        // step, the size drops to 11.5sp, so 12sp is returned.
        if (newFontSize.toPx() < minFontSize.toPx()) {
            minFontSize.toSp()
        } else {
            newFontSize
        }
    }
}
