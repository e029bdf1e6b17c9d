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
