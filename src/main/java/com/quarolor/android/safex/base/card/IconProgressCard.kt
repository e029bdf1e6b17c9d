package com.quarolor.android.safex.base.card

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.icon.ColoredIconContainerCircle
import com.quarolor.android.safex.base.resources.SafePainter

import unnamed.AppTheme

public object IconProgressCard {

    /**
     * Disks start at 1x, matching the icon circle, so only the part scaled past 1x shows as a
     * halo: up to 25% inner, 50% outer.
     */
    private const val ANIM_INNER_DISK_SCALE = 1.25f
    private const val ANIM_OUTER_DISK_SCALE = 1.5f
    /**
     * This is one direction; with Reverse, a full grow-and-shrink pulse takes 2000 ms.
     */
    private const val ANIM_DURATION_MS = 1000

    public object Tags {
        public const val Status = "IconProgressCard:status"
    }

    @Composable
    private fun SirenDisk(
        modifier: Modifier = Modifier,
        scale: Float,
        color: Color,
        alpha: Float,
    ) {
        Box(
            modifier = modifier
                .scale(scale)
                .alpha(alpha)
                .background(color, CircleShape),
        )
    }

    @Composable
    public fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.contentBase,
        backgroundColor: Color = AppTheme.colors.contentMuted,
    ) {
        // Example: fontScale 1.5 gives 40 * 1.2 = 48dp, and 0.85 gives 34dp.
        val fontScale = LocalConfiguration.current.fontScale
        // The icon grows with the font scale, but never beyond 1.2x
        ColoredIconContainerCircle(
            painter = painter,
            backgroundColor = backgroundColor,
            modifier = modifier.size(40.dp * fontScale.coerceAtMost(1.2f)),
            iconTint = tint,
        )
    }

    @Composable
    public fun SirenIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.buttonContentBase,
        backgroundColor: Color = AppTheme.colors.negativePress,
    ) {
        // Both disks read one transition with equal specs, so they pulse in step.
        val infiniteTransition = rememberInfiniteTransition(label = "Siren animation")

        val innerDiskScale = infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = ANIM_INNER_DISK_SCALE,
            animationSpec = infiniteRepeatable(
                animation = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "Siren inner disk animation",
        )

        val outerDiskScale = infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = ANIM_OUTER_DISK_SCALE,
            animationSpec = infiniteRepeatable(
                animation = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "Siren outer disk animation",
        )

        // The Box takes the icon's size, since matchParentSize children don't affect measuring;
        // scale only changes drawing, so the halo spills outside the bounds without moving the
        // layout.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first so the fainter outer ring sits beneath the inner disk and the icon.
            SirenDisk(
                modifier = Modifier.matchParentSize(),
                scale = outerDiskScale.value,
                color = backgroundColor,
                alpha = 0.25f,
            )

            SirenDisk(
                modifier = Modifier.matchParentSize(),
                scale = innerDiskScale.value,
                color = backgroundColor,
                alpha = 0.5f,
            )

            Icon(
                painter = painter,
                tint = tint,
                backgroundColor = backgroundColor,
            )
        }
    }

    @Composable
    public fun SpinnerIcon(
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.contentDisabled,
        backgroundColor: Color = AppTheme.colors.contentMuted,
        contentDescription: String = stringResource(R.string.safex_a11y_spinner),
    ) {
        // mergeDescendants = false sets the description on this node without merging child
        // semantics into it.
        val regularModifier = modifier.semantics(mergeDescendants = false) {
            this.contentDescription = contentDescription
        }

        Icon(
            painter = SafePainter.spinner(),
            modifier = regularModifier,
            tint = tint,
            backgroundColor = backgroundColor,
        )
    }
}
