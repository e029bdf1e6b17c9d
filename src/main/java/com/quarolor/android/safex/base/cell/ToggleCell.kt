package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.quarolor.android.safex.base.internal.media.CellIconSize
import com.quarolor.android.safex.base.internal.media.CellImageSize
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import com.quarolor.android.safex.base.button.ButtonColors
import com.quarolor.android.safex.base.button.TextButtonDefaults
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import com.quarolor.android.safex.base.theme.AppTheme

object ToggleCell {

    @Composable
    fun CheckableIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: CellCheckableIcons = CellDefaults.checkableIcon(),
        size: IconSize = IconSize.Default,
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        // Painter and tint both follow checked, so one flag switches the icon's image and color
        // together.
        Icon(
            painter = icon.checkableIcon(checked = checked).value,
            modifier = modifier,
            enabled = enabled,
            size = size,
            tint = tint.iconColor(enabled = enabled, checked = checked).value
        )
    }

    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        size: IconSize = IconSize.Default,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value,
    ) {
        Box(
            modifier = modifier
                .toggleCellIconSizeAndPaddings(size)
                .paint(
                    painter = painter, sizeToIntrinsics = false, contentScale = ContentScale.Crop,
                    // An unspecified tint keeps the painter's own colors
                    colorFilter = tint.takeIf { it != Color.Unspecified }?.let { ColorFilter.tint(it) },
                )
        )
    }

    @Composable
    fun Image(
        painter: Painter,
        modifier: Modifier = Modifier,
        size: ImageSize = ImageSize.Medium,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        androidx.compose.foundation.Image(
            painter = painter, contentDescription = null,
            modifier = modifier.toggleCellImageSizeAndPaddings(size),
            contentScale = contentScale,
        )
    }

    /**
     * Padding comes before size, so the size value is the painted area itself and the paddings are
     * added around it. Top and bottom share paddingVertical. Swapping the two calls would shrink
     * the content by the paddings.
     */
    @Stable
    fun Modifier.toggleCellIconSizeAndPaddings(
        size: IconSize
    ): Modifier = this
        .padding(
            start = size.toSafeIconSize().paddingStart,
            top = size.toSafeIconSize().paddingVertical,
            end = size.toSafeIconSize().paddingEnd,
            bottom = size.toSafeIconSize().paddingVertical,
        ).size(size.toSafeIconSize().size)

    @Stable
    fun Modifier.toggleCellImageSizeAndPaddings(
        size: ImageSize
    ): Modifier = this
        .padding(
            start = size.toSafeImageSize().paddingStart,
            top = size.toSafeImageSize().paddingVertical,
            end = size.toSafeImageSize().paddingEnd,
            bottom = size.toSafeImageSize().paddingVertical,
        ).size(size.toSafeImageSize().size)

    enum class IconSize {
        Default,
        Large;

        // The public names differ from the internal scale: Default maps to CellIconSize.Small.
        internal fun toSafeIconSize() = when (this) {
            Default -> CellIconSize.Small
            Large -> CellIconSize.Large
        }
    }

    enum class ImageSize {
        Small,
        Medium;

        internal fun toSafeImageSize() = when (this) {
            Small -> CellImageSize.Small
            Medium -> CellImageSize.Medium
        }
    }

    object Tags {
        const val ActionButton = "ToggleCell:action-button"
        const val Switch = "ToggleCell:switch"
    }

}

/**
 * A cell which contains a toggle, such as a switch.
 *
 * @param testTag A tag specifying the name of this element that is used to identify this composable.
 * @param title Main title of the toggle cell.
 * @param modifier [Modifier] of this composable.
 * @param checked State of the toggle. False by default.
 * @param enabled Indicates if the cell is enabled.
 * @param image A composable representing an image that will be displayed in the cell. Example: Icon, Avatar.
 * @param subText Subtext / secondary text of the ToggleCell.
 * @param action The text that will be displayed as an extra action for the cell.
 * @param onActionClick Callback to be called when Action is clicked.
 * @param actionEnabledState Indicates if the [action] is enabled.
 * @param actionColors The [ButtonColors] used for the [action] if this is present.
 * @param badge The badge that is displayed in the cell.
 * @param onCheckedChange Callback that is executed when the ToggleCell's state is changed.
 * @param backgroundColor A [Color] representing the background color of the cell.
 * @param interactionSource [MutableInteractionSource] used by the cell.
 * @param showTopDivider False by default. Flag that indicates if the top divider is visible or not.
 * @param showBottomDivider False by default. Flag that indicates if the bottom divider is visible or not.
 * @param showBottomDividerWithOffset False by default. Flag that indicates if the bottom divider with offset is visible or not.
 */
@Composable
fun ToggleCell(
    testTag: String,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: EnabledState = Enabled,
    image: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    action: String? = null,
    onActionClick: (() -> Unit)? = {},
    actionEnabledState: EnabledState = Enabled,
    actionColors: ButtonColors = TextButtonDefaults.colors(),
    badge: @Composable (() -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
) {
    // All parameters are passed through by name and unchanged, so the defaults declared above are
    // the ones callers get. The default interactionSource is remembered here and keeps one
    // instance across recompositions of this call site. A caller passes its own to observe
    // interactions. onActionClick defaults to an empty lambda rather than null, so explicitly
    // passing null hands a different value to ToggleCellInternal than omitting the argument.
    ToggleCellInternal(
        testTag = testTag,
        image = image,
        title = title,
        subText = subText,
        action = action,
        onActionClick = onActionClick ?: {},
        onCheckedChange = onCheckedChange,
        checked = checked,
        badge = badge,
        enabled = enabled,
        backgroundColor = backgroundColor,
        modifier = modifier,
        actionEnabledState = actionEnabledState,
        actionColors = actionColors,
        interactionSource = interactionSource,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        showBottomDividerWithOffset = showBottomDividerWithOffset,
    )
}
