/*
 * Draws a horizontal divider as a full-width Spacer filled with one colour. By default that colour
 * is the theme divider colour composited over the surface colour. The pixel overload turns its
 * start indent into Dp with the current LocalDensity, then hands off to the Dp overload, which
 * does the drawing.
 */
package com.quarolor.android.safex.base.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.divider.compositeOver(AppTheme.colors.surface),
    thickness: Dp = 1.dp,
    startIndentPx: Float
) {
    Divider(
        modifier = modifier,
        color = color,
        thickness = thickness,
        with(LocalDensity.current) { startIndentPx.toDp() }
    )
}

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.divider.compositeOver(AppTheme.colors.surface),
    thickness: Dp = 1.dp,
    startIndent: Dp = 0.dp
) {
    // Padding comes before fillMaxWidth and background, so the indent is cut from the start and
    // left uncoloured. For example, a 16.dp indent in a 360.dp row draws a 344.dp line.
    Spacer(
        modifier
            .padding(start = startIndent)
            .fillMaxWidth()
            .height(thickness)
            .background(color = color)
    )
}
