/*
 * Keeps one shared composable lambda for use as AnimatedContent's content. It splits a colour and
 * painter pair, then draws the painter as a 64.dp icon tinted with that colour, without a content
 * description.
 */
package com.quarolor.android.safex.base.feedback.activityhud

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@JvmField
internal val ActivityHudIconContent: @Composable AnimatedContentScope.(Pair<Color, Painter>) -> Unit = { (color, painter) ->
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(64.dp),
        tint = color
    )
}
