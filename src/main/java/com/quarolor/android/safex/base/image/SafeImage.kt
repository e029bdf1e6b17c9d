/*
 * Holds the three states an image can be shown in, and the two allowed aspect ratios stored as
 * width divided by height.
 */
package com.quarolor.android.safex.base.image

import androidx.compose.ui.graphics.painter.Painter

object SafeImage {

    sealed interface State {
        data class Success(val painter: Painter) : State
        object Loading : State
        object Error : State
    }

    enum class AspectRatio(internal val ratio: Float) {
        R1_1(ratio = 1f / 1f),
        R16_9(ratio = 16f / 9f),
    }
}
