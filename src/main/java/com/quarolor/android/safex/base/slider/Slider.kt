/*
 * Public entry point for a slider that forwards every argument unchanged to SliderInternal and
 * fixes steps at 0, so this function holds no logic of its own.
 */
package com.quarolor.android.safex.base.slider

import androidx.annotation.IntRange
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The interactionSource default is remembered, so one source lasts across recompositions;
 * numberOfKeyboardIntervals must be zero or more, which the IntRange annotation checks only
 * through lint.
 */
@Composable
public fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    colors: SliderColors = SliderDefaults.colors(),
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    @IntRange(from = 0) numberOfKeyboardIntervals: Int = 100,
) = SliderInternal(
    value = value,
    onValueChange = onValueChange,
    steps = 0,
    numberOfKeyboardIntervals = numberOfKeyboardIntervals,
    modifier = modifier,
    enabled = enabled,
    valueRange = valueRange,
    defaultValue = defaultValue,
    colors = colors,
    onValueChangeFinished = onValueChangeFinished,
    interactionSource = interactionSource
)
