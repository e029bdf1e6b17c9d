package com.quarolor.android.safex.base.resources

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.Group
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.VectorPath

/**
 * Single instances of the spinner's composable parts, reused on every composition. `rotatingUpdateIcon`
 * turns one full circle every 600 ms at constant speed about pivot 12, half of IconDimension. The
 * restart from 360 to 0 shows no jump. Width and height are ignored.
 */
object ComposableSingletonsSpinnerKt {

    /**
     * `updateIconPath` draws only the first root node of the update icon. The cast throws if that node
     * is not a VectorPath.
     */
    @Suppress("ObjectPropertyName")
    internal val updateIconPath: @Composable () -> Unit = {
        (SafeIcons.update.root[0] as VectorPath).let {
            // Only the path data is kept; the icon's own fill is replaced with black.
            Path(
                pathData = it.pathData,
                fill = SolidColor(Color.Black),
                strokeLineWidth = 1f
            )
        }
    }

    // Rotates the update icon endlessly around the icon's center.
    @Suppress("ObjectPropertyName")
    internal val rotatingUpdateIcon: @Composable (width: Float, height: Float) -> Unit = { _, _ ->
        val spinnerTransition = rememberInfiniteTransition(label = "spinnerTransition")
        val spinnerRotation by spinnerTransition.animateFloat(
            initialValue = 0F,
            targetValue = 360F,
            animationSpec = infiniteRepeatable(
                animation = tween(600, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "spinnerRotation"
        )
        Group(
            name = "Spinner",
            rotation = spinnerRotation,
            pivotX = IconDimension / 2,
            pivotY = IconDimension / 2,
            translationX = 0f,
            translationY = 0f,
            content = updateIconPath
        )
    }
}
