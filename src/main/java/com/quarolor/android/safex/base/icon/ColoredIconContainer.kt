/*
 * Draws a tinted icon centered on a filled background, either a circle or a rounded square. Both
 * fill the space the caller's modifier allows, clip to their shape before painting the color, and
 * shrink the icon to a fraction of the container.
 */
package com.quarolor.android.safex.base.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun ColoredIconContainerCircle(
    icon: Painter,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    iconColor: Color = AppTheme.colors.contentInvertedBase,
) {
    // Clipping comes before background so the color is cut to the circle; reversed, a full
    // rectangle would be painted.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // A 40dp container yields a 30dp icon; the null description makes accessibility services
        // skip it.
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(0.75f),
            tint = iconColor,
        )
    }
}

@Composable
fun ColoredIconContainerSquare(
    icon: Painter,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    iconColor: Color = AppTheme.colors.contentInvertedBase,
) {
    // Reads maxWidth from incoming constraints; a 32dp container gets 4dp corners because the
    // comparison is strict.
    BoxWithConstraints(modifier.fillMaxSize()) {
        // Containers wider than 32dp get a larger corner radius.
        val cornerShape = RoundedCornerShape(
            if (maxWidth > 32.dp) 8.dp else 4.dp,
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(cornerShape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // A 48dp container yields a 32dp icon.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(0.66666666f),
                tint = iconColor,
            )
        }
    }
}
