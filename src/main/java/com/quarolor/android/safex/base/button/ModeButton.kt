package com.quarolor.android.safex.base.button

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.icon.ColoredIconContainerCircle

import unnamed.AppTheme

/**
 * This defines UI elements that are designed for either a mode button or a mode button icon.
 */
object ModeButton {

    /**
     * Siren animation constants.
     */
    private const val ANIM_DURATION_MS = 1_000
    /**
     * Outer target is larger than inner so the fainter outer ring always shows past the inner one
     * while both pulse in phase.
     */
    private const val ANIM_OUTER_DISK_SCALE = 1.5f
    private const val ANIM_INNER_DISK_SCALE = 1.25f

    /**
     * A circular disk, scaled by [scale] and faded by [alpha], drawn behind a siren icon.
     */
    @Composable
    private fun SirenDisk(modifier: Modifier = Modifier, scale: Float, color: Color, alpha: Float) {
        Box(
            modifier = modifier
                .scale(scale)
                .alpha(alpha)
                .background(color, shape = CircleShape)
        )
    }

    /**
     * A circular mode button icon drawn on [backgroundColor], sized with the font scale
     * (capped at 1.5).
     * By default the [tint] color is [LocalContentColor].
     */
    @Composable
    fun Icon(
        painter: Painter,
        backgroundColor: Color,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) {
        val configuration = LocalConfiguration.current
        // Size is 36dp times the font scale, capped above but not below: scale 2.0 gives 54dp, 1.0
        // gives 36dp, 0.85 gives 30.6dp.
        ColoredIconContainerCircle(
            painter = painter,
            colorContainerInside = backgroundColor,
            modifier = modifier.size((36 * configuration.fontScale.coerceAtMost(1.5f)).dp),
            colorContent = tint
        )
    }

    /**
     * A mode button icon with two pulsing disks behind it, animating for as long as it is shown.
     * By default the disks use the theme's negativePress color and the [tint] color is the
     * theme's buttonContentBase.
     */
    @Composable
    fun SirenIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.buttonContentBase,
        backgroundColor: Color = AppTheme.colors.negativePress
    ) {
        val animTransition = rememberInfiniteTransition(label = "Siren animation")
        // Both disks share this spec, so they pulse together; Reverse means 1000ms growing then
        // 1000ms shrinking, a 2s cycle.
        val animSpec = infiniteRepeatable(
            animation = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
        val innerDiskAnimScale = animTransition.animateFloat(
            initialValue = 1f,
            targetValue = ANIM_INNER_DISK_SCALE,
            animationSpec = animSpec,
            label = "Siren inner disk animation"
        )
        val outerDiskAnimScale = animTransition.animateFloat(
            initialValue = 1f,
            targetValue = ANIM_OUTER_DISK_SCALE,
            animationSpec = animSpec,
            label = "Siren outer disk animation"
        )
        // Children draw in order, so the outer disk sits at the back and the icon on top.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // matchParentSize leaves the Box measured by the icon alone; scale only changes
            // drawing, so a 36dp icon gets disks reaching 54dp (outer) and 45dp (inner), beyond
            // the Box bounds.
            SirenDisk(
                modifier = Modifier.matchParentSize(),
                scale = outerDiskAnimScale.value,
                color = backgroundColor,
                alpha = 0.25f
            )
            SirenDisk(
                modifier = Modifier.matchParentSize(),
                scale = innerDiskAnimScale.value,
                color = backgroundColor,
                alpha = 0.5f
            )
            // No modifier is passed, so the icon's size comes only from the font scale.
            Icon(
                painter = painter,
                backgroundColor = backgroundColor,
                tint = tint
            )
        }
    }
}
