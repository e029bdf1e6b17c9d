/*
 * Lays out a slider cell inside a ConstraintLayout scope that the caller supplies. It holds an
 * optional 24dp start icon, a 32dp-high slider, optional level labels under the slider, and an end
 * icon or short end text on the right. Calling the object resets the scope, creates four
 * references and emits each child that is present, constrained to those references. It then
 * compares the scope's helper hash from before and after the call, and calls onHelpersChanged when
 * the two differ. A nonzero steps value selects SegmentedSlider; otherwise the plain Slider is
 * used.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.quarolor.android.safex.base.internal.getFittedFontSize
import com.quarolor.android.safex.base.slider.SegmentedSlider
import com.quarolor.android.safex.base.slider.Slider
import com.quarolor.android.safex.base.slider.SliderColors

import com.quarolor.android.safex.base.theme.AppTheme

internal class SliderCellInternalConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val startIcon: (@Composable () -> Unit)?,
    private val endIcon: (@Composable () -> Unit)?,
    private val endText: String?,
    private val steps: Int?,
    private val value: Float,
    private val onValueChange: (Float) -> Unit,
    private val enabled: Boolean,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val defaultValue: Float?,
    private val sliderColors: SliderColors,
    private val onValueChangeFinished: () -> Unit,
    private val levels: List<Float>?,
) {
    @Composable
    operator fun invoke() {
        // The hash is captured before reset so that the comparison at the end can tell whether
        // this composition changed the constraint helpers.
        val helpersHashCode = scope.helpersHashCode
        // Reset clears the previous constraints, so the references created below start fresh on
        // every recomposition.
        scope.reset()
        // All four references are always created, even when their child is absent; a reference
        // with no child simply gets no constraints.
        val (sliderRef, startIconRef, levelsRef, endIconRef) = scope.createRefs()
        if (startIcon != null) {
            Box(
                modifier = with(scope) {
                    Modifier.size(24.dp)
                        .constrainAs(startIconRef) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        }
                },
            ) {
                startIcon()
            }
        }

        // The slider starts at the start icon's end if that icon exists, otherwise at the parent
        // start. It ends at endIconRef's start when an end icon or non-empty end text exists,
        // otherwise at the parent end. fillToConstraints stretches it across that span.
        val sliderModifier = with(scope) {
            Modifier.height(32.dp)
                .constrainAs(sliderRef) {
                    top.linkTo(parent.top)
                    linkTo(
                        start = if (startIcon != null) startIconRef.end else parent.start,
                        end = if (endIcon != null || !endText.isNullOrEmpty()) endIconRef.start else parent.end,
                    )
                    width = Dimension.fillToConstraints
                }
        }

        // A null steps value and zero both fall back to the continuous Slider; for example, steps
        // = 4 gives a SegmentedSlider with steps 4.
        if (steps != null && steps != 0) {
            SegmentedSlider(
                value = value,
                onValueChange = onValueChange,
                steps = steps,
                modifier = sliderModifier,
                enabled = enabled,
                valueRange = valueRange,
                defaultValue = defaultValue,
                colors = sliderColors,
                onValueChangeFinished = onValueChangeFinished,
            )
        } else {
            Slider(
                value = value,
                onValueChange = onValueChange,
                modifier = sliderModifier,
                enabled = enabled,
                valueRange = valueRange,
                defaultValue = defaultValue,
                colors = sliderColors,
                onValueChangeFinished = onValueChangeFinished,
            )
        }

        // The levels row sits below the slider and takes the slider's horizontal span. Each level
        // is shown through Float.toString, so 0.5 appears as "0.5".
        if (!levels.isNullOrEmpty()) {
            LevelsLayout(
                modifier = with(scope) {
                    Modifier
                        .padding(top = 4.dp)
                        .constrainAs(levelsRef) {
                            top.linkTo(sliderRef.bottom)
                            linkTo(start = sliderRef.start, end = sliderRef.end)
                            width = Dimension.fillToConstraints
                        }
                },
                content = {
                    levels.forEach { level ->
                        Text(text = level.toString())
                    }
                },
            )
        }

        // The end icon is pinned to the parent's top and end, matching the start icon on the
        // opposite side.
        if (endIcon != null) {
            Box(
                modifier = with(scope) {
                    Modifier
                        .size(24.dp)
                        .constrainAs(endIconRef) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        }
                },
            ) {
                endIcon()
            }
        }

        // Unlike the icons, the text is centered vertically on the slider. Its font size comes
        // from getFittedFontSize, given the text, the fixed 32dp width and the style.
        if (!endText.isNullOrEmpty()) {
            val bodySmallMedium = AppTheme.typography.bodySmallMedium

            // The end text shares the end icon's reference.
            Text(
                text = endText,
                modifier = with(scope) {
                    Modifier
                        .width(32.dp)
                        .constrainAs(endIconRef) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(sliderRef)
                        }
                },
                color = AppTheme.colors.contentBase,
                fontSize = getFittedFontSize(endText, 32.dp, bodySmallMedium, 18.dp),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = bodySmallMedium,
            )
        }

        // onHelpersChanged is called only when the helper hash after building differs from the one
        // captured before reset.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
