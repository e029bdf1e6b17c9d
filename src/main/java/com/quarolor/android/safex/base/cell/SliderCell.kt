/*
 * Renders list cells that hold a slider, in six public variants, each of which forwards its
 * arguments by name to SliderCellInternal and does no work of its own. The variants differ only in
 * which control arguments they pass on. The plain cell passes onClick. Checkable cells pass
 * checked and onCheckedChange, while radio cells pass selected and route their onClick as
 * onSelect. The WithEndText forms swap the endIcon slot for an endText string. The SliderCell
 * object supplies the icon pieces: CheckableTopIcon resolves a painter and tint from the checked
 * state and hands them to TopIcon, which turns IconSize into CellIconSize padding and size, and
 * the checkable and radio variants build their default top icons along that path.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.quarolor.android.safex.base.internal.media.CellIconSize
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import com.quarolor.android.safex.base.slider.SliderColors
import com.quarolor.android.safex.base.slider.SliderDefaults
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Holds the icon helpers and shares its name with the top-level SliderCell function. Kotlin keeps
 * them apart, so SliderCell.CheckableTopIcon resolves to this object and SliderCell(...) to the
 * function.
 */
object SliderCell{

    /**
     * Draws a top icon whose painter and tint both follow checked. The icon set and color set are
     * swappable, which is how the radio variants reuse this same path with
     * CellDefaults.radioIcon().
     */
    @Composable
    fun CheckableTopIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icons: CellCheckableIcons = CellDefaults.checkableIcon(),
        size: IconSize = IconSize.Small,
        colors: CellIconColors = CellDefaults.iconColors()
    ) {
        // Both lookups take the current checked state, so toggling checked swaps the painter here
        // and, through iconColor, the tint below.
        val icon = icons.checkableIcon(checked)
        // The tint also depends on enabled: for example, enabled = false with checked = true asks
        // iconColor for the disabled, checked color of whichever color set was passed.
        val tint = colors.iconColor(enabled, checked)

        // Only the resolved painter and color are passed on, so size mapping and padding are
        // applied exactly as for a plain top icon.
        TopIcon(icon.value, modifier, enabled, size, tint.value)
    }

    /**
     * Draws a painter at its own size with no padding, unlike TopIcon. The tint default reads the
     * enabled parameter declared before it and asks for the checked color, so by default a plain
     * icon matches a checked CheckableTopIcon with the same enabled value.
     */
    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value
    ) {
        // The second positional argument is the content description, passed as null, so the icon
        // carries no accessibility label of its own.
        androidx.compose.material.Icon(
            painter = painter,
            null,
            modifier = modifier,
            tint = tint
        )
    }

    /**
     * Same drawing as Icon but sized and padded for the top slot of a cell. The tint default uses
     * the checked color, as in Icon.
     */
    @Composable
    fun TopIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        size: IconSize = IconSize.Small,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value
    ) {
        // Maps the public enum to internal sizing, so callers never deal with CellIconSize
        // directly. The when is an exhaustive expression over the enum, so adding an IconSize
        // constant will not compile until it gets a branch here.
        val iconSize = when (size) {
            IconSize.Small -> CellIconSize.Small
            IconSize.Large -> CellIconSize.Large
        }
        // Padding is applied before size, so the padding sits outside the sized box: the icon is
        // drawn at iconSize.size and the layout grows by the start, top and end padding. No bottom
        // padding is set.
        androidx.compose.material.Icon(
            painter = painter,
            null,
            modifier = modifier
                .padding(
                    start = iconSize.paddingStart,
                    top = iconSize.paddingVertical,
                    end = iconSize.paddingEnd
                )
                .size(iconSize.size),
            tint = tint
        )
    }

    /**
     * Public size choice for top icons. CheckableTopIcon and TopIcon both default to Small.
     */
    enum class IconSize {
        Small,
        Large
    }
}

/**
 * Plain variant with no checked or selected state; its only click hook is the optional onClick.
 * value, valueRange (0f..1f by default), defaultValue, steps and levels reach SliderCellInternal
 * unchanged, so any clamping or step handling happens there, not here. The default
 * interactionSource is remembered at this call site: it survives recomposition, but a fresh one is
 * made if the cell leaves composition and comes back.
 */
@Composable
fun SliderCell(
    testTag: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    topIcon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    startIcon: (@Composable () -> Unit)? = null,
    endIcon: (@Composable () -> Unit)? = null,
    steps: Int? = null,
    levels: List<String>? = null,
    // Slider properties
    sliderColors: SliderColors = SliderDefaults.colors(),
    // Cell properties
    backgroundColor: Color = AppTheme.colors.surface,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) {
    // Arguments with no counterpart here, such as checked, onCheckedChange, selected, onSelect and
    // endText, are left at SliderCellInternal's own defaults.
    SliderCellInternal(
        testTag = testTag,
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = valueRange,
        defaultValue = defaultValue,
        onValueChangeFinished = onValueChangeFinished,
        topIcon = topIcon,
        title = title,
        subText = subText,
        startIcon = startIcon,
        endIcon = endIcon,
        steps = steps,
        levels = levels,
        sliderColors = sliderColors,
        backgroundColor = backgroundColor,
        onClick = onClick,
        interactionSource = interactionSource,
        enabled = enabled,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset
    )
}

/**
 * Takes no onClick; interaction goes through checked and onCheckedChange, and onCheckedChange may
 * be null. The default topIcon lambda captures checked and enabled, so the icon follows the cell's
 * state. Passing null drops the icon, and passing another lambda replaces it, in which case
 * keeping it in step with checked is up to the caller.
 */
@Composable
fun SliderCellCheckable(
    testTag: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    topIcon: (@Composable () -> Unit)? = { SliderCell.CheckableTopIcon(checked, enabled = enabled) },
    title: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    startIcon: (@Composable () -> Unit)? = null,
    endIcon: (@Composable () -> Unit)? = null,
    steps: Int? = null,
    levels: List<String>? = null,
    // Slider properties
    sliderColors: SliderColors = SliderDefaults.colors(),
    // Cell properties
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) {
    // checked and onCheckedChange are forwarded in place of onClick, which stays at its default.
    SliderCellInternal(
        testTag = testTag,
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = valueRange,
        defaultValue = defaultValue,
        onValueChangeFinished = onValueChangeFinished,
        topIcon = topIcon,
        title = title,
        subText = subText,
        startIcon = startIcon,
        endIcon = endIcon,
        steps = steps,
        levels = levels,
        sliderColors = sliderColors,
        backgroundColor = backgroundColor,
        onCheckedChange = onCheckedChange,
        interactionSource = interactionSource,
        enabled = enabled,
        checked = checked,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset
    )
}

/**
 * Radio form of the cell: selected replaces checked, and the default top icon uses
 * CellDefaults.radioIcon() instead of the checkable icon set, with the same tint rules. onClick
 * has no default but may be null.
 */
@Composable
fun SliderCellRadioItem(
    testTag: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    topIcon: (@Composable () -> Unit)? = {
        SliderCell.CheckableTopIcon(selected, enabled = enabled, icons = CellDefaults.radioIcon())
    },
    title: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    startIcon: (@Composable () -> Unit)? = null,
    endIcon: (@Composable () -> Unit)? = null,
    steps: Int? = null,
    levels: List<String>? = null,
    // Slider properties
    sliderColors: SliderColors = SliderDefaults.colors(),
    // Cell properties
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) {
    // The caller's onClick is forwarded as onSelect, not as onClick, so the inner cell receives it
    // as a selection action while its own onClick stays at the default.
    SliderCellInternal(
        testTag = testTag,
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = valueRange,
        defaultValue = defaultValue,
        onValueChangeFinished = onValueChangeFinished,
        topIcon = topIcon,
        title = title,
        subText = subText,
        startIcon = startIcon,
        endIcon = endIcon,
        steps = steps,
        levels = levels,
        sliderColors = sliderColors,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        selected = selected,
        onSelect = onClick,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset
    )
}

/**
 * Same as the plain SliderCell but with a required endText string and no endIcon parameter, so the
 * end slot comes from text rather than a composable.
 */
@Composable
fun SliderCellWithEndText(
    testTag: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    endText: String,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    topIcon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    startIcon: (@Composable () -> Unit)? = null,
    steps: Int? = null,
    levels: List<String>? = null,
    // Slider properties
    sliderColors: SliderColors = SliderDefaults.colors(),
    // Cell properties
    backgroundColor: Color = AppTheme.colors.surface,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) {
    // endText is forwarded and endIcon is not, leaving endIcon at SliderCellInternal's default.
    SliderCellInternal(
        testTag = testTag,
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = valueRange,
        defaultValue = defaultValue,
        onValueChangeFinished = onValueChangeFinished,
        topIcon = topIcon,
        title = title,
        subText = subText,
        startIcon = startIcon,
        endText = endText,
        steps = steps,
        levels = levels,
        sliderColors = sliderColors,
        backgroundColor = backgroundColor,
        onClick = onClick,
        interactionSource = interactionSource,
        enabled = enabled,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset
    )
}

/**
 * Combines the checkable wiring, with checked and onCheckedChange and a default top icon tied to
 * checked, with a required endText in place of endIcon.
 */
@Composable
fun SliderCellWithEndTextCheckable(
    testTag: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    endText: String,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    topIcon: (@Composable () -> Unit)? = { SliderCell.CheckableTopIcon(checked, enabled = enabled) },
    title: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    startIcon: (@Composable () -> Unit)? = null,
    steps: Int? = null,
    levels: List<String>? = null,
    // Slider properties
    sliderColors: SliderColors = SliderDefaults.colors(),
    // Cell properties
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) {
    // checked and onCheckedChange replace onClick here, as in SliderCellCheckable, and endText
    // replaces endIcon.
    SliderCellInternal(
        testTag = testTag,
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = valueRange,
        defaultValue = defaultValue,
        onValueChangeFinished = onValueChangeFinished,
        topIcon = topIcon,
        title = title,
        subText = subText,
        startIcon = startIcon,
        endText = endText,
        steps = steps,
        levels = levels,
        sliderColors = sliderColors,
        backgroundColor = backgroundColor,
        onCheckedChange = onCheckedChange,
        interactionSource = interactionSource,
        enabled = enabled,
        checked = checked,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset
    )
}

/**
 * Combines the radio wiring, with selected and a radio top icon by default, with a required
 * endText in place of endIcon.
 */
@Composable
fun SliderCellWithEndTextRadioItem(
    testTag: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    selected: Boolean,
    onClick: (() -> Unit)?,
    endText: String,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    defaultValue: Float? = null,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    topIcon: (@Composable () -> Unit)? = {
        SliderCell.CheckableTopIcon(selected, enabled = enabled, icons = CellDefaults.radioIcon())
    },
    title: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    startIcon: (@Composable () -> Unit)? = null,
    steps: Int? = null,
    levels: List<String>? = null,
    // Slider properties
    sliderColors: SliderColors = SliderDefaults.colors(),
    // Cell properties
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false
) {
    // As in SliderCellRadioItem, the caller's onClick arrives as onSelect, and endText fills the
    // end slot.
    SliderCellInternal(
        testTag = testTag,
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = valueRange,
        defaultValue = defaultValue,
        onValueChangeFinished = onValueChangeFinished,
        topIcon = topIcon,
        title = title,
        subText = subText,
        startIcon = startIcon,
        endText = endText,
        steps = steps,
        levels = levels,
        sliderColors = sliderColors,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        selected = selected,
        onSelect = onClick,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset
    )
}
