/*
 * Builds a list-row cell from composable slots. Each top-level cell function forwards its
 * arguments to IconValueCellInternal. The functions differ in which interaction arguments they
 * pass: onClick alone, onCheckedChange with checked, or onSelect with selected. The IconValueCell
 * object supplies the usual slot contents: an icon painted into a fixed-size padded Box, checkable
 * and radio icons that pick painter and tint from state, and a title that reports its text to
 * LocalTitleTextProvider before showing it. Icon dimensions flow from the public IconSize through
 * toSafeIconSize into CellIconSize, whose padding and size values the modifier extensions apply.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.quarolor.android.safex.base.internal.LocalTitleTextProvider
import com.quarolor.android.safex.base.internal.media.CellIconSize
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Groups the slot composables and sizing helpers that the cell functions below use as defaults.
 */
object IconValueCell {
    /**
     * Tag strings, each prefixed with "IconValueCell:", naming the action button and the value
     * text.
     */
    object Tags {
        const val ActionButton = "IconValueCell:action-button"
        const val Value = "IconValueCell:value"
    }

    /**
     * Public size choice; the internal CellIconSize stays behind toSafeIconSize, so it does not
     * appear in the public signatures here.
     */
    enum class IconSize {
        /**
         * Default size
         */
        Default,

        /**
         * Large size
         */
        Large,
        /**
         * The semicolon closes the entry list so the member function can follow.
         */
        ;

        /**
         * Default maps to CellIconSize.Small, not to a like-named entry. The when is exhaustive,
         * so a new entry will not compile until it gets a mapping here.
         */
        internal fun toSafeIconSize(): CellIconSize =
            when (this) {
                Default -> CellIconSize.Small
                Large -> CellIconSize.Large
            }
    }

    /**
     * Reads .value from both the painter and color lookups, so Icon receives a plain Painter and
     * Color. For example, checked=false and enabled=false uses the unchecked painter with whatever
     * iconColor returns for that pair.
     */
    @[
    Composable
    // Icon will adapt color depending on state (enabled, checked)
    ]
    fun CheckableIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: CellCheckableIcons = CellDefaults.checkableIcon(),
        size: IconSize = IconSize.Default,
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        // enabled is passed on, but Icon uses it only in its default tint, which the explicit tint
        // here replaces.
        Icon(
            modifier = modifier,
            enabled = enabled,
            painter = icon.checkableIcon(checked).value,
            tint = tint.iconColor(enabled = enabled, checked = checked).value,
            size = size,
        )
    }

    /**
     * With no tint given, a plain icon takes the checked colour for its enabled state, because the
     * default asks iconColor with checked = true.
     */
    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        size: IconSize = IconSize.Default,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, checked = true).value,
    ) {
        // The Box has no content; the painter is drawn as its background. sizeToIntrinsics=false
        // lets the modifier's fixed size win over the painter's own size, and Crop scales the
        // image to fill that area. Color.Unspecified means no colour filter, so the painter keeps
        // its own colours.
        Box(
            modifier = modifier
                .iconValueCellIconSizeAndPaddings(size)
                .paint(
                    painter = painter,
                    sizeToIntrinsics = false,
                    contentScale = ContentScale.Crop,
                    colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(color = tint)
                )
        )
    }

    /**
     * Identical to CheckableIcon except that the default painter set comes from
     * CellDefaults.radioIcon().
     */
    @Composable
    fun RadioIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: CellCheckableIcons = CellDefaults.radioIcon(),
        size: IconSize = IconSize.Default,
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        CheckableIcon(
            checked = checked,
            modifier = modifier,
            enabled = enabled,
            icon = icon,
            size = size,
            tint = tint,
        )
    }

    /**
     * sendText runs directly in the composable body, not in an effect, so the provider receives
     * the current string on every composition of Title, before the Text is emitted.
     */
    @Composable
    fun Title(text: String, modifier: Modifier = Modifier) {
        LocalTitleTextProvider.current.sendText(text)
        Text(
            text = text,
            modifier = modifier,
        )
    }

    /**
     * Start and end paddings are separate, while top and bottom share paddingVertical. The
     * left-badge cell uses this alone so a badge lines up with icons without being forced to the
     * icon size.
     */
    @Stable
    internal fun Modifier.iconValueCellIconPaddings(size: IconSize): Modifier {
        val safeSize = size.toSafeIconSize()
        return this.padding(
            start = safeSize.paddingStart,
            top = safeSize.paddingVertical,
            end = safeSize.paddingEnd,
            bottom = safeSize.paddingVertical,
        )
    }

    /**
     * Padding comes before size, so the fixed size applies to the area inside the padding. With
     * size s and paddings ps and pe, the icon occupies ps + s + pe horizontally, and the painter
     * draws only in the inner s by s area.
     */
    @Stable
    fun Modifier.iconValueCellIconSizeAndPaddings(size: IconSize): Modifier =
        iconValueCellIconPaddings(size)
            .size(size = size.toSafeIconSize().size)
}

/**
 * Plain cell: only onClick is passed as interaction, with no checked or selected arguments. If the
 * caller gives no interactionSource, a new one is remembered at this call site and survives
 * recomposition.
 */
@Composable
fun IconValueCell(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    value: String? = null,
    valueTextStyle: TextStyle = IconValueCellDefaults.ValueTextStyle,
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
    IconValueCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        onClick = onClick,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
    )
}

/**
 * onCheckedChange is required in position but may be null. The default icon lambda captures the
 * same checked and enabled values sent to the cell, so the icon and the cell state stay in step
 * unless the caller replaces the icon.
 */
@Composable
fun IconValueCellCheckable(
    testTag: String,
    onCheckedChange: ((Boolean) -> Unit)?,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    checked: Boolean = false,
    icon: (@Composable () -> Unit)? = { IconValueCell.CheckableIcon(checked = checked, enabled = enabled) },
    value: String? = null,
    valueTextStyle: TextStyle = IconValueCellDefaults.ValueTextStyle,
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
) {
    IconValueCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        onCheckedChange = onCheckedChange,
        checked = checked,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
    )
}

/**
 * The public onClick is forwarded as onSelect, not as onClick, so the cell treats it as selection
 * alongside selected. Unlike the radio item, there is no default icon.
 */
@Composable
fun IconValueCellSelectable(
    testTag: String,
    onClick: (() -> Unit)?,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    value: String? = null,
    valueTextStyle: TextStyle = IconValueCellDefaults.ValueTextStyle,
    action: String? = null,
    onActionClick: () -> Unit = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightBadge: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    selected: Boolean = false,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
) {
    IconValueCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        selected = selected,
        onSelect = onClick,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
    )
}

/**
 * Same wiring as the selectable cell, but the default icon is a RadioIcon whose checked state is
 * bound to selected.
 */
@Composable
fun IconValueCellRadioItem(
    testTag: String,
    onClick: (() -> Unit)?,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    selected: Boolean = false,
    icon: (@Composable () -> Unit)? = {
        IconValueCell.RadioIcon(
            checked = selected,
            enabled = enabled,
        )
    },
    value: String? = null,
    valueTextStyle: TextStyle = IconValueCellDefaults.ValueTextStyle,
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
) {
    IconValueCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        subText = subText,
        icon = icon,
        value = value,
        valueTextStyle = valueTextStyle,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        selected = selected,
        onSelect = onClick,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
    )
}

/**
 * Takes leftBadge in place of an icon parameter; a null leftBadge leaves the icon slot null
 * through ?.let.
 */
@Composable
fun IconValueCellLeftBadge(
    testTag: String,
    title: @Composable () -> Unit,
    leftBadge: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    value: String? = null,
    valueTextStyle: TextStyle = IconValueCellDefaults.ValueTextStyle,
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
    IconValueCellInternal(
        testTag = testTag,
        title = title,
        modifier = modifier,
        subText = subText,
        // The badge takes the icon slot, padded like a default-size icon.
        icon = leftBadge?.let {
            {
                // Only padding is applied, with no fixed size, so the badge keeps its own measured
                // size. TopStart pins it to the top-left of the padded area when it is smaller
                // than the row.
                Box(
                    modifier = with(IconValueCell) {
                        // with(IconValueCell) is needed because iconValueCellIconPaddings is a
                        // member extension declared inside the object.
                        Modifier.iconValueCellIconPaddings(IconValueCell.IconSize.Default)
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    // it is the non-null leftBadge captured by let, invoked inside the padded Box.
                    it()
                }
            }
        },
        value = value,
        valueTextStyle = valueTextStyle,
        action = action,
        onActionClick = onActionClick,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        rightBadge = rightBadge,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        onClick = onClick,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
    )
}
