/*
 * Wraps the Material 3 slider with a custom round thumb, a thin track with dot ticks, and an
 * optional mark at a default value; it also makes the left and right arrow keys move the value. A
 * key press goes from the `onKeyEvent` modifier to `handleKeyEvent`, which uses
 * `calculateNewValueByKeyboard` to get the next value. That value goes only to `onValueChange`, so
 * the caller must feed it back in as `value`. When there are discrete steps, the next value snaps
 * to the tick positions made by `stepsToTickFractions`. The default-value mark is placed with
 * `calcFraction` on the same scale that the track uses.
 */
package com.quarolor.android.safex.base.slider

import androidx.annotation.IntRange
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Slider as MaterialSlider
import androidx.compose.material3.SliderDefaults as MaterialSliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun SliderInternal(
    value: Float,
    onValueChange: (Float) -> Unit,
    @IntRange(from = 0)
    steps: Int,
    @IntRange(from = 0)
    numberOfKeyboardIntervals: Int = 100,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    colors: SliderColors = SliderDefaults.colors(),
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The track is drawn 4dp tall. The default-value mark drawn in `drawDefaultValueTick` is 12dp
    // tall, so it sticks out above and below the track.
    val trackHeight = 4.dp
    // Step ticks are circles with this diameter, so each one is drawn with a radius of 1dp.
    val tickSize = 2.dp
    // The slider and its track both use this one converted color set, so their colors stay the
    // same.
    val materialColors = colors.toMaterialColors()

    MaterialSlider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onKeyEvent {
            // The arrow-key result is not set on the slider directly. It only reaches the screen
            // when the caller passes it back in as `value`.
            handleKeyEvent(
                valueRange = valueRange,
                keyEvent = it,
                value = value,
                steps = steps,
                numberOfKeyboardIntervals = numberOfKeyboardIntervals,
                onValueChange = onValueChange,
            )
        },
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        colors = materialColors,
        interactionSource = interactionSource,
        thumb = { Thumb(interactionSource, colors = colors, enabled = enabled) },
        track = { sliderState ->
            val inactiveTrackColor = colors.trackColor(enabled, false)
            val activeTrackColor = colors.trackColor(enabled, true)
            MaterialSliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier
                    .height(trackHeight)
                    .drawBehind {
                        // A null `defaultValue` draws no mark. The value is first clamped into
                        // `valueRange`, so a default outside the range is drawn at the nearest end
                        // of the track.
                        defaultValue?.let {
                            val fraction = calcFraction(
                                valueRange.start,
                                valueRange.endInclusive,
                                it.coerceIn(valueRange.start, valueRange.endInclusive)
                            )
                            drawDefaultValueTick(
                                fraction,
                                sliderState,
                                inactiveTrackColor,
                                activeTrackColor
                            )
                        }
                    },
                enabled = enabled,
                colors = materialColors,
                drawStopIndicator = null,
                drawTick = { offset, color ->
                    drawCircle(color, tickSize.toPx() / 2f, offset)
                },
                thumbTrackGapSize = 0.dp,
                trackInsideCornerSize = 0.dp,
            )
        }
    )
}

@Composable
private fun Thumb(
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    colors: SliderColors = SliderDefaults.colors(),
    enabled: Boolean = true,
    thumbSize: DpSize = DpSize(20.dp, 20.dp),
    rippleRadius: Dp = 20.dp,
    shape: Shape = CircleShape,
) {
    // Holds the presses and drags that are still active. The list is keyed by the original Press
    // or Start object, so each Release, Stop or Cancel removes its own entry. Other interaction
    // types, such as hover, are ignored.
    val interactions = remember { mutableStateListOf<Interaction>() }
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> interactions.add(interaction)
                is PressInteraction.Release -> interactions.remove(interaction.press)
                is PressInteraction.Cancel -> interactions.remove(interaction.press)
                is DragInteraction.Start -> interactions.add(interaction)
                is DragInteraction.Stop -> interactions.remove(interaction.start)
                is DragInteraction.Cancel -> interactions.remove(interaction.start)
            }
        }
    }

    // When the thumb is enabled this adds nothing, because `then(Modifier)` leaves the chain
    // unchanged. When it is disabled, the thumb gets a 1.5dp border in the theme's surface color.
    val borderModifier = Modifier.then(
        if (enabled) {
            Modifier
        } else {
            Modifier.border(1.5.dp, AppTheme.colors.surface ,shape)
        }
    )

    // The ripple and hover both use the slider's interaction source, so pressing or dragging
    // anywhere on the slider lights up the thumb. The ripple is unbounded with a 20dp radius, so
    // it spreads past the 20dp thumb.
    Spacer(
        modifier
            .size(thumbSize)
            .indication(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = rippleRadius)
            )
            .hoverable(interactionSource = interactionSource)
            .then(borderModifier)
            .shadow(1.dp, shape, false)
            .background(colors.thumbColor(enabled), shape)
    )
}

/**
 * Gives where `pos` sits between `a` and `b` as a number from 0 to 1. An empty range gives 0, and
 * that avoids dividing by zero. Example: a=10, b=20, pos=25 gives 1.5, which is clamped to 1.
 */
private fun calcFraction(a: Float, b: Float, pos: Float) =
    (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

private fun calculateNewValueByKeyboard(
    valueRange: ClosedFloatingPointRange<Float>,
    value: Float,
    @IntRange(from = 0)
    steps: Int,
    @IntRange(from = 0)
    numberOfKeyboardIntervals: Int,
    operation: (Float, Float) -> Float,
): Float {
    val range = valueRange.endInclusive - valueRange.start
    // With no steps the slider is continuous, so the keyboard step size comes from
    // `numberOfKeyboardIntervals` instead of from ticks.
    if (steps == 0) {
        val to = numberOfKeyboardIntervals.toFloat()
        // The value moves by one interval (range / intervals), then snaps to the nearest interval
        // counted from the start and is clamped into the range. Example: range 0..1, 100 intervals,
        // 0.503 plus 0.01 gives 0.513, which becomes 51.3, rounds to 51 and ends as 0.51.
        val fraction = calcFraction(valueRange.start, valueRange.endInclusive, operation(value, range / to))
        return lerp(valueRange.start, valueRange.endInclusive, (fraction * to).roundToInt() / to).coerceIn(valueRange)
    }
    // Moves by one step width, then snaps to the nearest tick. Example: range 0..10 with 4 steps
    // gives ticks at 0, 2, 4, 6, 8 and 10. A value of 4.3 plus 2 gives 6.3, which snaps to 6. At
    // the top end, 10 plus 2 gives 12, which snaps back to 10.
    return snapValueToTick(
        current = operation(value, range / (steps + 1)),
        tickFractions = stepsToTickFractions(steps),
        minPx = valueRange.start,
        maxPx = valueRange.endInclusive
    )
}

// Draws a short vertical mark on the track at the given fraction of its width
private fun DrawScope.drawDefaultValueTick(
    defaultValue: Float,
    sliderState: SliderState,
    inactiveTrackColor: Color,
    activeTrackColor: Color,
) {
    // In right-to-left layouts the track starts at the right edge, so the mark's x position is
    // measured from there.
    val isRtl = layoutDirection == LayoutDirection.Rtl
    val sliderLeft = Offset(0f, center.y)
    val sliderRight = Offset(size.width, center.y)
    val sliderStart = if (isRtl) sliderRight else sliderLeft
    val sliderEnd = if (isRtl) sliderLeft else sliderRight
    val tickSize = 12.dp.toPx()
    val tickStrokeWidth = 2.dp.toPx()
    // Example: an RTL track 300px wide with a default fraction of 0.25 gives 300 + (0 − 300) ×
    // 0.25 = 225.
    val tickX = sliderStart.x + (sliderEnd.x - sliderStart.x) * defaultValue
    // The mark uses the inactive color while the current value is still below the default. It
    // turns to the active color once the value reaches or passes the default, so it matches the
    // part of the track beneath it.
    drawLine(
        color = if (calcFraction(sliderState.valueRange.start, sliderState.valueRange.endInclusive, sliderState.value) < defaultValue) inactiveTrackColor else activeTrackColor,
        start = Offset(tickX, center.y - tickSize / 2f),
        end = Offset(tickX, center.y + tickSize / 2f),
        strokeWidth = tickStrokeWidth,
        cap = StrokeCap.Round
    )
}

/**
 * Picks the tick whose value is closest to `current`. On a tie, `minByOrNull` keeps the earlier
 * fraction in the array. An empty array gives null, and then `current` is returned unchanged.
 */
private fun snapValueToTick(current: Float, tickFractions: FloatArray, minPx: Float, maxPx: Float): Float {
    // target is a closest anchor to the `current`, if exists
    return tickFractions
        .minByOrNull { abs(lerp(minPx, maxPx, it) - current) }
        ?.run { lerp(minPx, maxPx, this) }
        ?: current
}

private fun stepsToTickFractions(steps: Int): FloatArray {
    // Returns steps + 2 fractions, because the two ends of the track count as ticks too. Example:
    // 3 steps gives 0, 0.25, 0.5, 0.75 and 1.
    return if (steps == 0) FloatArray(0) else FloatArray(steps + 2) { it.toFloat() / (steps + 1) }
}

private fun handleKeyEvent(
    valueRange: ClosedFloatingPointRange<Float>,
    keyEvent: KeyEvent,
    value: Float,
    @IntRange(from = 0)
    steps: Int,
    @IntRange(from = 0)
    numberOfKeyboardIntervals: Int,
    onValueChange: (Float) -> Unit,
): Boolean {
    // Only the KeyDown of the left and right arrows is handled, so holding a key repeats the move.
    // Key-up events and all other keys return false, so they are passed on to other handlers.
    when {
        // The left arrow subtracts one interval and the right arrow adds one. The layout direction
        // is not checked here.
        keyEvent.key == Key.DirectionLeft && keyEvent.type == KeyEventType.KeyDown -> {
            onValueChange(
                calculateNewValueByKeyboard(
                    valueRange = valueRange,
                    value = value,
                    steps = steps,
                    numberOfKeyboardIntervals = numberOfKeyboardIntervals
                ) { value, diff ->
                    value - diff
                }
            )
            // Returning true consumes the event, so nothing else reacts to the same arrow press.
            return true
        }
        keyEvent.key == Key.DirectionRight && keyEvent.type == KeyEventType.KeyDown -> {
            onValueChange(
                calculateNewValueByKeyboard(
                    valueRange = valueRange,
                    value = value,
                    steps = steps,
                    numberOfKeyboardIntervals = numberOfKeyboardIntervals
                ) { value, diff ->
                    value + diff
                }
            )
            return true
        }
        else -> return false
    }
}
