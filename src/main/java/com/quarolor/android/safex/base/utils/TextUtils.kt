/*
 * Lowers a text style's font size and line height to given Dp limits when they exceed them, then
 * passes the adjusted style down to the content.
 */
package com.quarolor.android.safex.base.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.quarolor.android.safex.base.internal.ProvideTextStyle

@Composable
public fun ProvideTextStyle(
    textStyle: TextStyle,
    maxTextSize: Dp,
    maxLineHeight: Dp,
    title: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // The comparison is made in pixels because sp and dp scale differently. At density 2 and font
    // scale 1.3, 20 sp becomes 52 px against a 16 dp cap of 32 px, so the cap is converted back to
    // sp.
    val fontSize = with(density) { if (textStyle.fontSize.toPx() > maxTextSize.toPx()) maxTextSize.toSp() else textStyle.fontSize }
    val lineHeight = with(density) { if (textStyle.lineHeight.toPx() > maxLineHeight.toPx()) maxLineHeight.toSp() else textStyle.lineHeight }

    // Copying the style changes only these two values and leaves every other attribute as it was.
    ProvideTextStyle(textStyle.copy(
        fontSize = fontSize,
        lineHeight = lineHeight
    )) { title() }
}
