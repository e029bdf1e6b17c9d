/*
 * Builds a list cell with an optional header row (top icon, title, sub text) stacked above a
 * slider area laid out with ConstraintLayout. In that area the slider sits between optional start
 * and end icons, with optional trailing text and level labels spread underneath. The whole cell is
 * made selectable, clickable or toggleable, whichever callback comes first in that order and is
 * non-null. The slider's own tick marks are made transparent and replaced by dots drawn over the
 * track at each step and at the default value, in the caller's tick color. Level labels go through
 * LevelsLayout, which gets the same horizontal constraints as the slider so the labels span the
 * track.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import com.quarolor.android.safex.base.slider.Slider
import com.quarolor.android.safex.base.slider.SliderColors
import com.quarolor.android.safex.base.slider.SliderDefaults
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import com.quarolor.android.safex.base.theme.AppTheme

/**
 * The value, range, colors and enabled flag go straight to Slider, and a null steps reaches it as
 * 0. The interactionSource and ripple serve only the cell-level click handling and are never
 * passed to the slider. The defaultValue dot is drawn only when step dots are drawn.
 */
@Composable
internal fun SliderCellInternal(
    testTag: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    onValueChangeFinished: (() -> Unit)? = null,
    topIcon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    subText: @Composable (() -> Unit)? = null,
    startIcon: @Composable (() -> Unit)? = null,
    endIcon: @Composable (() -> Unit)? = null,
    endText: String? = null,
    steps: Int? = null,
    levels: List<String>? = null,
    colors: SliderColors = SliderDefaults.colors(),
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    checked: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    selected: Boolean = false,
    onSelect: (() -> Unit)? = null,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
) {
    // One bounded ripple is shared by all three interactive modes, so selecting, clicking and
    // toggling give the same feedback.
    val indication = ripple(bounded = true, color = AppTheme.colors.contentMuted)
    // The first matching branch wins. If both onSelect and onClick are given, only onSelect is
    // wired, and checked is ignored unless onCheckedChange is the only callback. With no callback
    // the modifier passes through unchanged.
    val interactiveModifier = when {
        onSelect != null -> {
            modifier.selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onSelect
            )
        }

        onClick != null ->
            modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                onClick = onClick
            )

        onCheckedChange != null -> {
            // toggleable calls onCheckedChange with the inverse of checked, so the caller must
            // feed the new value back in through checked for the state to change.
            modifier.toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChange
            )
        }

        else -> modifier
    }
    // Dividers and background are left to Cell, and the test tag is added after the interaction
    // modifier.
    Cell(
        modifier = interactiveModifier.testTagsAsResourceId(testTag),
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        backgroundColor = backgroundColor,
        content = {
                Column {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        // When a top icon is present, the title column drops its 24dp start
                        // padding.
                        if (topIcon != null) {
                            topIcon()
                        }
                        // The header column appears only if a title or sub text exists. With only
                        // a top icon, the row holds just the icon.
                        if (title != null || subText != null) {
                            Column(
                                modifier = Modifier.padding(
                                    start = if (topIcon == null) 24.dp else 0.dp,
                                    top = 18.dp,
                                    end = 24.dp
                                ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                title?.let {
                                    ProvideTextStyle(AppTheme.typography.bodyNormalMedium) {
                                        title()
                                    }
                                }
                                subText?.let {
                                    // The 4dp gap comes with the sub text, so a title alone has no
                                    // trailing gap and a sub text alone still has one above it.
                                    Spacer(Modifier.height(4.dp))
                                    ProvideTextStyle(AppTheme.typography.bodySmallLight) {
                                        subText()
                                    }
                                }
                            }
                        }
                    }
                    // The top padding is 8dp when anything sits above, otherwise 18dp. The bottom
                    // padding is 18dp with level labels, otherwise 8dp. For example, a cell with
                    // no header and no levels gets 18dp on top and 8dp below.
                    ConstraintLayout(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                            .padding(
                                top = if (topIcon != null || title != null || subText != null)
                                    8.dp else 18.dp,
                                bottom = if (levels.isNullOrEmpty()) 8.dp else 18.dp
                            )
                    ) {
                        // Each composable below attaches to its ref through constrainAs.
                        val (startIconRef, titleRef, subTitleRef, endIconRef, endTextRef, sliderRef, sliderLevelsRef) =
                            createRefs()

                        // The start icon is a fixed 20x20 box, centred vertically between the
                        // parent's top and bottom.
                        if (startIcon != null) {
                            Box(Modifier.constrainAs(startIconRef) {
                                start.linkTo(parent.start)
                                end.linkTo(titleRef.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.value(20.dp)
                                height = Dimension.value(20.dp)
                            }) {
                                startIcon()
                            }
                        }
                        if (endIcon != null) {
                            Box(Modifier.constrainAs(endIconRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end, 24.dp)
                                // The end icon is linked to both parent edges, and a bias of 1
                                // pushes it fully to the end side, 24dp in from the edge.
                                horizontalBias = 1f
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.value(20.dp)
                                height = Dimension.value(20.dp)
                            }) {
                                endIcon()
                            }
                        }
                        // Trailing text is shown only when it is non-null and non-empty. Its width
                        // fills whatever its constraints leave.
                        if (!endText.isNullOrEmpty()) {
                            Box(Modifier.constrainAs(endTextRef) {
                                end.linkTo(parent.end)
                                start.linkTo(titleRef.end)
                                end.linkTo(parent.end)
                                top.linkTo(titleRef.top)
                                bottom.linkTo(titleRef.bottom)
                                width = Dimension.fillToConstraints
                                height = Dimension.wrapContent
                            }) {
                                Text(endText, style = AppTheme.typography.bodyNormalMedium)
                            }
                        }
                        Box(Modifier.constrainAs(sliderRef) {
                            top.linkTo(subTitleRef.bottom, 32.dp)
                            // The four branches cover every combination of icon presence. The
                            // slider keeps a 12dp gap to a neighbouring icon and a 24dp gap to a
                            // bare parent edge, and fillToConstraints makes the track exactly that
                            // span.
                            if (startIcon != null && endIcon != null) {
                                start.linkTo(startIconRef.end, 12.dp)
                                end.linkTo(endIconRef.start, 12.dp)
                            } else if (startIcon == null && endIcon != null) {
                                start.linkTo(parent.start, 24.dp)
                                end.linkTo(endIconRef.start, 12.dp)
                            } else if (startIcon == null && endIcon == null) {
                                start.linkTo(parent.start, 24.dp)
                                end.linkTo(parent.end, 24.dp)
                            } else if (startIcon != null && endIcon == null) {
                                start.linkTo(startIconRef.end, 12.dp)
                                end.linkTo(parent.end, 24.dp)
                            }
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }) {
                            // The tick color is read before the copy below sets it to Transparent,
                            // so the drawn dots keep the caller's color while the slider's own
                            // ticks vanish.
                            val activeTrackColor = colors.activeTickColor
                            Slider(
                                value = value,
                                onValueChange = onValueChange,
                                modifier = Modifier,
                                enabled = enabled,
                                valueRange = valueRange,
                                colors = colors.copy(activeTickColor = Color.Transparent),
                                steps = steps ?: 0,
                                onValueChangeFinished = onValueChangeFinished
                            )
                            // Tick dots drawn over the track, plus one marking the default value
                            if (steps != 0 && steps != steps?.let { it + 1 }) {
                                // The enclosing check passes only for a non-null, non-zero steps,
                                // because a number never equals itself plus one and a null fails
                                // that second test. The default value is mapped to its share of
                                // the range, plus 0.03. For example, with range 0..10 and default
                                // 5 that gives 0.5 + 0.03 = 0.53. A range with equal ends divides
                                // by zero here.
                                val dotFraction = defaultValue?.let {
                                    ((it - valueRange.start) / (valueRange.endInclusive - valueRange.start)) + 0.03f
                                }
                                // With a null defaultValue no default dot is drawn.
                                if (dotFraction != null) {
                                    // This uses the same modifier, color and radius as the step
                                    // dots, so the default dot differs from them only in its
                                    // fraction.
                                    Dot(
                                        modifier = Modifier
                                            .padding(start = 3.dp)
                                            .offset(x = 0.dp, y = (-10).dp)
                                            .fillMaxSize()
                                            .width(10.dp)
                                            .height(10.dp)
                                            .align(Alignment.BottomStart),
                                        fraction = dotFraction,
                                        color = activeTrackColor,
                                        radius = 10.dp
                                    )
                                }

                                (0 until (steps ?: 0)).forEach { dotIndex ->
                                    val dotFraction = ((dotIndex + 1) * (1f / ((steps?.plus(1)) ?: 1)))
                                    // Dot i sits at (i + 1) / (steps + 1), so steps = 3 gives
                                    // 0.25, 0.5 and 0.75 with no dot at either end. A negative
                                    // steps gives an empty range, which leaves only the default
                                    // dot.
                                    Dot(
                                        modifier = Modifier
                                            .padding(start = 3.dp)
                                            .offset(x = 0.dp, y = (-10).dp)
                                            .fillMaxSize()
                                            .width(10.dp)
                                            .height(10.dp)
                                            .align(Alignment.BottomStart),
                                        fraction = dotFraction,
                                        color = activeTrackColor,
                                        radius = 10.dp
                                    )
                                }
                            }
                        }
                        // The horizontal links repeat the slider's four branches, so the labels
                        // span exactly the track width. The block sits 8dp below the slider and is
                        // pinned to the parent bottom.
                        LevelsLayout(
                            Modifier.constrainAs(sliderLevelsRef) {
                                top.linkTo(sliderRef.bottom, 8.dp)
                                bottom.linkTo(parent.bottom)
                                if (startIcon != null && endIcon != null) {
                                    start.linkTo(startIconRef.end, 12.dp)
                                    end.linkTo(endIconRef.start, 12.dp)
                                } else if (startIcon == null && endIcon != null) {
                                    start.linkTo(parent.start, 24.dp)
                                    end.linkTo(endIconRef.start, 12.dp)
                                } else if (startIcon == null && endIcon == null) {
                                    start.linkTo(parent.start, 24.dp)
                                    end.linkTo(parent.end, 24.dp)
                                } else if (startIcon != null && endIcon == null) {
                                    start.linkTo(startIconRef.end, 12.dp)
                                    end.linkTo(parent.end, 24.dp)
                                }
                                width = Dimension.fillToConstraints
                                height = Dimension.wrapContent
                            }
                        ) {
                            // Each label is wrapped in its own column and becomes one child of
                            // LevelsLayout. maxLines = 1 keeps every label one line tall. Null or
                            // empty levels give no children and a zero-height layout.
                            levels?.forEach {
                                Column(Modifier.wrapContentSize()) {
                                    Text(it, style = AppTheme.typography.bodySmallLight, maxLines = 1)
                                }
                            }
                        }
                    }
                }
                if (showBottomDividerWithOffset) {
                    // This divider depends only on showBottomDividerWithOffset and is drawn in
                    // addition to any divider Cell draws from showBottomDivider.
                    Divider(
                        Modifier.align(Alignment.BottomCenter),
                        dividerThickness = 24.dp
                    )
                }
        }
    )
}

/**
 * Lays its children out in a single row across the full maximum width, placing each at the x
 * position getOffset returns.
 */
@Composable
private fun LevelsLayout(
    modifier: Modifier = Modifier, content: @Composable () -> Unit
) {
    // Evenly spaced slot start, shifted by a share of half the child's width that shrinks toward the last item
    fun Placeable.getOffset(totalSize: Int, position: Int, targetSize: Int): Int {
        // A single child has lastIndex 0, which the next lines test so they never divide by zero.
        val lastIndex = totalSize - 1
        // The integer division happens before the multiply. With width 301 and 3 labels each slot
        // is 100, giving 0, 100 and 200, and the leftover pixel goes unused.
        val centerPlaceableOffset = targetSize / totalSize * position
        // With labels 40px wide, 3 labels and width 300, the shifts are 20, 10 and 0, so x comes
        // out as 20, 110 and 200. A single label is placed at x 0.
        val centerChildOffset = if (lastIndex == 0) 0 else (measuredWidth / 2) * (lastIndex - position) / lastIndex
        return centerPlaceableOffset + centerChildOffset
    }

    val scaleLayoutMeasurePolicy =
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map {
                // Zeroing the minimums lets each label take its natural size instead of being
                // stretched. The maximums stay, so no label can exceed the container.
                val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                it.measure(childConstraints)
            }
            // The height fits the tallest label plus the offset, since all labels sit in one row at
            // half the first label's height.
            layout(constraints.maxWidth, (placeables.maxOfOrNull { it.height } ?: 0) + (placeables.getOrNull(0)?.height ?: 0) / 2) {
                // Every label uses the first label's half height as its y, which matches the extra
                // height reserved above. It is 0 when there are no labels.
                val itemHeight = placeables.getOrNull(0)?.height ?: 0
                placeables.forEachIndexed { index, it ->
                    it.run {
                        // placeRelative mirrors x in right-to-left layouts, so the spread also
                        // reverses there.
                        placeRelative(
                            x = getOffset(
                                placeables.size,
                                index,
                                constraints.maxWidth
                            ),
                            y = itemHeight / 2
                        )
                    }
                }
            }
        }

    // The level labels passed in as content become the measurables that scaleLayoutMeasurePolicy
    // sizes and positions.
    Layout(
        modifier = modifier,
        content = content,
        measurePolicy = scaleLayoutMeasurePolicy
    )
}
