package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.quarolor.android.safex.base.theme.AppTheme
import androidx.compose.ui.text.TextStyle
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState

/**
 * RightIcon cells are data cells that have some data aligned to the Start, and an icon aligned to the End.
 * If a checkbox or a selector is used as the right icon, you should use CheckableIcon cell.
 *
 * @see [Cell]
 * @see [CellDefaults]
 * @see [CellColors]
 */
public object RightIconCell {

  /**
   * A RightIcon cell where the right content is an icon that has two states - checked/unchecked.
   *
   * @param checked whether we should show the checkable icon as checked or unchecked
   * @param modifier the [Modifier] to be applied to this CheckableIcon
   * @param enabled controls the enabled state of this checkbox. When `false`, this component
   * will not respond to user input, and it will appear visually disabled and disabled to
   * accessibility services.
   * @param icon a class defining the checkable icon
   * @param size the size of the right icon
   * @param tint a class defining the checkable icon colors
   *
   * @see [RightIconCell.CheckableRightIcon]
   * @see [RightIconCell.CheckableRightIconButton]
   */
  @Composable
  public fun CheckableIcon(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: CellCheckableIcons = CellDefaults.checkableIcon(),
    size: IconSize = IconSize.Default,
    tint: CellIconColors = CellDefaults.iconColors(),
  ) {
    // This delegates to IconValueCell, so the checkable icon looks the same in both cell types.
    // Only IconSize needs translating, because the icon set and colors are shared types.
    IconValueCell.CheckableIcon(
      modifier = modifier,
      checked = checked,
      enabled = enabled,
      icon = icon,
      size = size.toIconValueCellSize(),
      tint = tint
    )
  }

  /**
   * A RightIcon cell where the right content is an icon that has two states - checked/unchecked.
   * With this CheckableRightIcon, the icon is static, and serves only as a state indicator.
   * If the whole cell should be clickable and the user should interact with the icon, you should
   * use the [RightIconCell.CheckableRightIconButton]
   *
   * @param checked whether we should show the rightIcon checked or unchecked
   * @param modifier the [Modifier] to be applied to this CheckableRightIcon
   * @param enabled controls the enabled state of this CheckableRightIcon cell. When `false`, this
   * component will appear visually disabled.
   * @param icon a class defining the checkable icon
   * @param tint a class defining the checkable icon colors
   *
   * @see [RightIconCell.CheckableRightIconButton]
   * @see [RightIconCell.CheckableIcon]
   */
  @Composable
  public fun CheckableRightIcon(
    checked: Boolean,
    modifier: Modifier = Modifier,
    icon: CellCheckableIcons = CellDefaults.checkableIcon(),
    tint: CellIconColors = CellDefaults.iconColors(),
    enabled: Boolean = true,
  ) {
    // checked picks both the painter and the tint, so one flag keeps shape and color in step. The
    // tint also depends on enabled, which is how the disabled look is produced, because the icon
    // itself takes no enabled flag.
    RightIcon(
      painter = icon.checkableIcon(checked).value,
      modifier = modifier,
      enabled = enabled,
      tint = tint.iconColor(enabled, checked).value,
    )
  }

  /**
   * A clickable RightIcon cell where the right content is an icon button that has two states - checked/unchecked.
   * With this CheckableRightIcon, we can interact with the right icon button.
   *
   * @param checked whether we should show the rightIcon checked or unchecked
   * @param onClick lambda to be called when the user clicks the right icon
   * @param contentDescription descriptive information about the icon button that
   * accessibility services can communicate to the user
   * @param modifier the [Modifier] to be applied to this CheckableRightIconButton
   * @param enabled controls the enabled state of this CheckableRightIconButton cell. When `false`, this
   * component will not respond to user input, and it will appear visually disabled and disabled to
   * accessibility services.
   * @param icon a class defining the checkable icon
   * @param tint a class defining the checkable icon colors
   *
   * @see [RightIconCell.CheckableRightIcon]
   * @see [RightIconCell.CheckableIcon]
   */
  @Composable
  public fun CheckableRightIconButton(
    checked: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    icon: CellCheckableIcons = CellDefaults.checkableIcon(),
    tint: CellIconColors = CellDefaults.iconColors(),
    enabled: Boolean = true,
  ) {
    // This is the same checked-to-painter and checked-to-tint mapping as CheckableRightIcon, but
    // the icon is wrapped in a clickable. The caller's onClick is expected to flip checked;
    // nothing here stores the state.
    RightIconButton(
      painter = icon.checkableIcon(checked).value,
      modifier = modifier,
      contentDescription = contentDescription,
      enabled = enabled,
      onClick = onClick,
      tint = tint.iconColor(enabled, checked).value,
    )
  }

  /**
   * A RightIcon cell where the right content is a static icon with one state.
   *
   * @param painter painter used to display the icon
   * @param modifier the [Modifier] to be applied to this RightIcon
   * @param enabled controls the enabled state of this RightIcon cell. When `false`, this
   * component will not respond to user input, and it will appear visually disabled and disabled to
   * accessibility services
   * @param size the size of the right icon
   * @param tint the color of the icon
   *
   * @see [RightIconCell.CheckableIcon]
   * @see [RightIconCell.RightIcon]
   */
  @Composable
  public fun Icon(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: IconSize = IconSize.Default,
    tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value,
  ) {
    // Single-state icons default to the checked tint for the given enabled value, and the default
    // tint expression can read enabled because it is declared earlier. The cell is drawn by
    // IconValueCell, with only the size translated.
    IconValueCell.Icon(
      painter = painter,
      modifier = modifier,
      enabled = enabled,
      size = size.toIconValueCellSize(),
      tint = tint,
    )
  }

  /**
   * A RightIcon cell where the right content is a radio button that has two states - checked/unchecked.
   * Radio buttons that are intended to be mutually exclusive must be used with the same onClick as
   * the external composable has to meet the Accessibility requirements of the Radio buttons.
   *
   * @param checked whether we should show the radio button as checked or unchecked
   * @param modifier the [Modifier] to be applied to this RadioButton
   * @param enabled controls the enabled state of this radio button. When `false`, this
   * component will not respond to user input, and it will appear visually disabled and disabled to
   * accessibility services.
   * @param icon a class defining the radio button icon
   * @param size the size of the right icon
   * @param tint a class defining the radio button icon colors
   */
  @Composable
  public fun RadioIcon(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: CellCheckableIcons = CellDefaults.radioIcon(),
    size: IconSize = IconSize.Default,
    tint: CellIconColors = CellDefaults.iconColors(),
  ) {
    // This uses CellDefaults.radioIcon() for the default icon set, not checkableIcon(). The rest
    // of the call matches CheckableIcon.
    IconValueCell.RadioIcon(
      checked = checked,
      modifier = modifier,
      enabled = enabled,
      icon = icon,
      size = size.toIconValueCellSize(),
      tint = tint,
    )
  }

  /**
   * A RightIcon cell where the right content is a static icon with one state.
   *
   * @param painter painter used to display the icon
   * @param modifier the [Modifier] to be applied to this RightIcon
   * @param enabled controls the enabled state of this RightIcon cell. When `false`, this
   * component will appear visually disabled.
   * @param tint the color of the icon
   *
   * @see [RightIconCell.CheckableIcon]
   * @see [RightIconCell.CheckableRightIcon]
   * @see [RightIconCell.Icon]
   * @see [RightIconCell.RightIconButton]
   */
  @Composable
  public fun RightIcon(
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value,
  ) {
    // Passing contentDescription makes this call resolve to the imported material Icon, not
    // RightIconCell.Icon, which has no such parameter. The null description marks the icon as
    // decorative, so accessibility services skip it. enabled reaches only the default tint,
    // because this icon handles no input.
    Icon(
      painter = painter,
      contentDescription = null,
      modifier = modifier,
      tint = tint,
    )
  }

  /**
   * A clickable RightIcon cell where the right content is a static icon with one state.
   *
   * @param painter painter used to display the icon
   * @param contentDescription descriptive information about the icon button that
   * accessibility services can communicate to the user
   * @param onClick lambda to be called when the user clicks the right icon
   * @param modifier the [Modifier] to be applied to this RightIconButton
   * @param enabled controls the enabled state of this RightIconButton cell. When `false`, this
   * component will not respond to user input, and it will appear visually disabled and disabled to
   * accessibility services
   * @param tint the color of the icon
   *
   * @see [RightIconCell.CheckableRightIconButton]
   * @see [RightIconCell.RightIcon]
   */
  @Composable
  public fun RightIconButton(
    painter: Painter,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value,
  ) {
    // The interaction source is remembered so that press and ripple state survive recomposition
    // instead of being reset on every redraw.
    val interactionSource = remember { MutableInteractionSource() }

    // This also resolves to material Icon because of contentDescription. Here the description is
    // required, since the icon is the only click target and must be announced.
    Icon(
      painter = painter,
      contentDescription = contentDescription,
      modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = ripple(
          bounded = false,
          color = AppTheme.colors.contentMuted,
        ),
        enabled = enabled,
        onClick = onClick
      ),
      tint = tint,
    )
  }

  public enum class IconSize {
    Default,
    Large,
    ;
    /**
     * The exhaustive when means adding an entry to this enum fails to compile until it is mapped
     * to an IconValueCell size. Each entry maps to the IconValueCell entry with the same name.
     */
    internal fun toIconValueCellSize(): IconValueCell.IconSize {
      return when (this) {
        Default -> IconValueCell.IconSize.Default
        Large -> IconValueCell.IconSize.Large
      }
    }
  }

  /**
   * These strings are public constants, so changing one changes what any lookup by that tag finds.
   */
  public object Tags {
    public const val RightIcon: String = "RightIconCellTags:right-icon"
    public const val AdditionalRightIcon: String = "RightIconCellTags:additional-right-icon"
  }
}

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
