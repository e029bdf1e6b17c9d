package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import unnamed.AppTheme

/**
 * Base cell with a title and a required right icon. Optional slots are a leading icon, sub text, a
 * second right icon, a badge, a text action and dividers. Every variant in this file delegates to
 * the same internal cell; this one forwards onClick unchanged. The default interactionSource is
 * remembered per call site, so it survives recomposition. Pass one in to observe or share the
 * press state. backgroundColor defaults to the theme surface color, which is read at composition.
 */
@Composable
fun RightIconCell(
    testTag: String,
    title: @Composable () -> Unit,
    rightIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    additionalRightIcon: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    RightIconCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        enabled = enabled,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        subText = subText,
        icon = icon,
        rightIcon = rightIcon,
        additionalRightIcon = additionalRightIcon,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

/**
 * Selectable cell. It has the same slots as RightIconCell, but onClick is forwarded as onSelect
 * together with selected rather than as onClick. The icon defaults to null, so no selection
 * indicator is drawn unless the caller supplies one.
 */
@Composable
fun RightIconCellSelectable(
    testTag: String,
    title: @Composable () -> Unit,
    rightIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    additionalRightIcon: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    RightIconCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        enabled = enabled,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        subText = subText,
        icon = icon,
        rightIcon = rightIcon,
        additionalRightIcon = additionalRightIcon,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        onSelect = onClick,
        selected = selected,
    )
}

/**
 * Checkable cell. The default icon is a check indicator built from the same checked and enabled
 * arguments, so it follows them on every recomposition. Passing any other icon, including null,
 * removes that indicator. Toggles are reported through onCheckedChange, and this variant has no
 * onClick parameter.
 */
@Composable
fun RightIconCellCheckable(
    testTag: String,
    title: @Composable () -> Unit,
    rightIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = { RightIconCell.CheckableIcon(checked, enabled = enabled) },
    additionalRightIcon: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    RightIconCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        enabled = enabled,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        subText = subText,
        icon = icon,
        rightIcon = rightIcon,
        additionalRightIcon = additionalRightIcon,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        checked = checked,
        onCheckedChange = onCheckedChange,
    )
}

/**
 * Radio cell. The default icon is a radio indicator driven by selected and enabled, so replacing
 * icon removes it. The click is handed to the internal cell as onSelect together with selected,
 * the same path RightIconCellSelectable uses.
 */
@Composable
fun RightIconCellRadioItem(
    testTag: String,
    title: @Composable () -> Unit,
    rightIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = { RightIconCell.RadioIcon(selected, enabled = enabled) },
    additionalRightIcon: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    RightIconCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        enabled = enabled,
        selected = selected,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        subText = subText,
        icon = icon,
        rightIcon = rightIcon,
        additionalRightIcon = additionalRightIcon,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        onSelect = onClick,
    )
}

/**
 * Value cell. It adds a nullable value string, styled by valueTextStyle, which defaults to
 * RightIconCellDefaults.valueTextStyle. None of the value variants take additionalRightIcon, so
 * that slot is not forwarded from them.
 */
@Composable
fun RightIconCellWithValue(
    testTag: String,
    title: @Composable () -> Unit,
    value: String?,
    rightIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    valueTextStyle: TextStyle = RightIconCellDefaults.valueTextStyle,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    RightIconCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        enabled = enabled,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        rightIcon = rightIcon,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

/**
 * Checkable cell with a value text. Unlike RightIconCellCheckable, icon defaults to null here, so
 * no check indicator is drawn unless the caller passes one, for example
 * RightIconCell.CheckableIcon(checked, enabled = enabled). Toggles go to onCheckedChange together
 * with checked.
 */
@Composable
fun RightIconCellWithValueCheckable(
    testTag: String,
    title: @Composable () -> Unit,
    value: String?,
    rightIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    valueTextStyle: TextStyle = RightIconCellDefaults.valueTextStyle,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    RightIconCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        enabled = enabled,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        rightIcon = rightIcon,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        checked = checked,
        onCheckedChange = onCheckedChange,
    )
}

/**
 * Radio cell with a value text. The default icon is a radio indicator driven by selected and
 * enabled. Supplying a different icon, or null, removes that indicator.
 */
@Composable
fun RightIconCellWithValueRadioItem(
    testTag: String,
    title: @Composable () -> Unit,
    value: String?,
    rightIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = { RightIconCell.RadioIcon(selected, enabled = enabled) },
    valueTextStyle: TextStyle = RightIconCellDefaults.valueTextStyle,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    RightIconCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        enabled = enabled,
        selected = selected,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        rightIcon = rightIcon,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

/**
 * Selectable cell with a value text. The icon defaults to null, so selection is not shown by an
 * indicator unless the caller supplies one. Both selected and onClick are forwarded to the
 * internal cell.
 */
@Composable
fun RightIconCellWithValueSelectable(
    testTag: String,
    title: @Composable () -> Unit,
    value: String?,
    rightIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    valueTextStyle: TextStyle = RightIconCellDefaults.valueTextStyle,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    RightIconCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        enabled = enabled,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        rightIcon = rightIcon,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        onClick = onClick,
        selected = selected,
    )
}
