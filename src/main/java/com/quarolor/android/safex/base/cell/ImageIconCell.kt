/*
 * Composable building blocks and entry points for a list cell with a leading image, a title and
 * optional trailing parts. The `ImageIconCell` object supplies the image slot, sized from
 * `CellImageSize`, and the right-hand icon slot, whose painter and tint come from `CellDefaults`
 * helpers. Each of the four top-level functions takes caller content and flags and forwards them
 * to `ImageIconCellInternal`, which does the layout. The four functions differ only in the
 * interaction they pass: plain click, checked toggle, or selection. The Boolean `enabled` flags
 * are turned into `Enabled`/`Disabled` on the way.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.internal.media.CellImageSize
import com.quarolor.safe.core.common.ClickAction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Namespace for the slot composables meant for the `image` and `rightIcon` parameters of the cell
 * functions below.
 */
object ImageIconCell {

    object Tags {
        const val ActionButton = "ImageIconCell:action-button"
    }

    /**
     * Draws a cropped image at the `CellImageSize.Medium` size and padding, with a null content
     * description, so accessibility services treat it as decorative.
     */
    @Composable
    fun Image72x72(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        // The vertical padding is applied to both top and bottom, while start and end have their
        // own values. Padding comes before `size`, so the padding surrounds the sized square and
        // adds to its bounds.
        val size = CellImageSize.Medium
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .padding(
                    start = size.paddingStart,
                    top = size.paddingVertical,
                    end = size.paddingEnd,
                    bottom = size.paddingVertical,
                )
                .size(size.size),
            contentScale = contentScale,
        )
    }

    /**
     * Same as `Image72x72`, but it uses the `CellImageSize.Small` measurements instead of Medium.
     */
    @Composable
    fun Image56x56(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        val size = CellImageSize.Small
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .padding(
                    start = size.paddingStart,
                    top = size.paddingVertical,
                    end = size.paddingEnd,
                    bottom = size.paddingVertical,
                )
                .size(size.size),
            contentScale = contentScale,
        )
    }

    /**
     * Only the default icon set differs from `CheckableRightIcon`: `CellDefaults.radioIcon()`
     * replaces `checkableIcon()`, and everything else is passed through unchanged.
     */
    @Composable
    fun RadioRightIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: CellCheckableIcons = CellDefaults.radioIcon(),
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        CheckableRightIcon(
            checked = checked,
            modifier = modifier,
            enabled = enabled,
            icon = icon,
            tint = tint,
        )
    }

    /**
     * Picks the painter from `icon` by the checked state and the tint from `tint` by the enabled
     * and checked states, then draws them through `RightIcon`.
     */
    @Composable
    fun CheckableRightIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: CellCheckableIcons = CellDefaults.checkableIcon(),
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        // Both values are read through `State` delegation, so a change in the returned state
        // recomposes this icon with the new painter or color.
        val iconPainter by icon.checkableIcon(checked)
        val iconColor by tint.iconColor(enabled, checked)
        RightIcon(
            painter = iconPainter,
            modifier = modifier,
            enabled = enabled,
            tint = iconColor,
        )
    }

    /**
     * Trailing icon that is 24dp square with 12dp of start padding, so it takes 36dp of width and
     * 24dp of height. The default tint is the one `CellDefaults` gives for checked = true and the
     * current `enabled`, read once from its `State` at call time.
     */
    @Composable
    fun RightIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value,
    ) {
        // Padding is applied before size, so the 12dp gap sits outside the 24dp icon and does not
        // shrink it.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .padding(start = 12.dp)
                .size(24.dp),
            tint = tint,
        )
    }
}

/**
 * Basic cell variant. It turns the Boolean `enabled` into `Enabled` or `Disabled` and forwards
 * `onClick` as given, including null. The other arguments go to `ImageIconCellInternal` unchanged.
 */
@Composable
fun ImageIconCell(
    testTag: String,
    image: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subText: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: ClickAction = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightIcon: (@Composable () -> Unit)? = null,
    tags: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onClick: ClickAction? = null,
) = ImageIconCellInternal(
    testTag = testTag,
    image = image,
    title = title,
    modifier = modifier,
    subText = subText,
    action = action,
    onActionClick = onActionClick,
    actionEnabledState = actionEnabledState,
    actionColors = actionColors,
    rightIcon = rightIcon,
    tags = tags,
    backgroundColor = backgroundColor,
    interactionSource = interactionSource,
    enabled = if (enabled) Enabled else Disabled,
    onClick = onClick,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset,
)

/**
 * Toggle variant that passes `checked` and `onCheckedChange` to the internal cell instead of
 * `onClick`. The default `rightIcon` lambda captures the same `checked` and `enabled` values, so
 * the check icon follows the cell state. A caller who passes its own `rightIcon`, or null, must
 * keep that icon in step with `checked` itself.
 */
@Composable
fun ImageIconCellCheckable(
    testTag: String,
    onCheckedChange: (Boolean) -> Unit,
    image: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: ClickAction = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightIcon: (@Composable () -> Unit)? = {
        ImageIconCell.CheckableRightIcon(
            checked = checked,
            enabled = enabled,
        )
    },
    tags: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
) = ImageIconCellInternal(
    testTag = testTag,
    image = image,
    title = title,
    modifier = modifier,
    subText = subText,
    action = action,
    onActionClick = onActionClick,
    actionEnabledState = actionEnabledState,
    actionColors = actionColors,
    rightIcon = rightIcon,
    tags = tags,
    backgroundColor = backgroundColor,
    interactionSource = interactionSource,
    enabled = if (enabled) Enabled else Disabled,
    checked = checked,
    onCheckedChange = onCheckedChange,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset,
)

/**
 * Radio variant. Unlike the others it takes an `EnabledState` directly and forwards it as is,
 * calling `enabled.enabled()` only to get the Boolean the default radio icon needs. `onClick` is
 * forwarded as `onSelect`, and `selected` also drives the default icon's checked state.
 */
@Composable
fun ImageIconCellRadioItem(
    testTag: String,
    onClick: ClickAction,
    image: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: EnabledState = Enabled,
    selected: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: ClickAction = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightIcon: (@Composable () -> Unit)? = {
        ImageIconCell.RadioRightIcon(
            checked = selected,
            enabled = enabled.enabled(),
        )
    },
    tags: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
) = ImageIconCellInternal(
    testTag = testTag,
    image = image,
    title = title,
    modifier = modifier,
    subText = subText,
    action = action,
    onActionClick = onActionClick,
    actionEnabledState = actionEnabledState,
    actionColors = actionColors,
    rightIcon = rightIcon,
    tags = tags,
    backgroundColor = backgroundColor,
    interactionSource = interactionSource,
    enabled = enabled,
    selected = selected,
    onSelect = onClick,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset,
)

/**
 * Selection variant with the same `selected`/`onSelect` wiring as `ImageIconCellRadioItem`. It
 * differs in two ways: `enabled` is a Boolean mapped to `Enabled` or `Disabled`, and the default
 * `rightIcon` is null, so no trailing indicator appears unless the caller supplies one.
 */
@Composable
fun ImageIconCellSelectable(
    testTag: String,
    onClick: ClickAction,
    image: @Composable () -> Unit,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    subText: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: ClickAction = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    rightIcon: (@Composable () -> Unit)? = null,
    tags: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
) = ImageIconCellInternal(
    testTag = testTag,
    image = image,
    title = title,
    modifier = modifier,
    subText = subText,
    action = action,
    onActionClick = onActionClick,
    actionEnabledState = actionEnabledState,
    actionColors = actionColors,
    rightIcon = rightIcon,
    tags = tags,
    backgroundColor = backgroundColor,
    interactionSource = interactionSource,
    enabled = if (enabled) Enabled else Disabled,
    selected = selected,
    onSelect = onClick,
    showTopDivider = showTopDivider,
    showBottomDivider = showBottomDivider,
    showBottomDividerWithOffset = showBottomDividerWithOffset,
)
