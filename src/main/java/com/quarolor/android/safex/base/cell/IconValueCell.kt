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

object IconValueCell {
    object Tags {
        const val ActionButton = "IconValueCell:action-button"
        const val Value = "IconValueCell:value"
    }

    enum class IconSize {
        /**
         * Default size
         */
        Default,

        /**
         * Large size
         */
        Large,
        ;

        internal fun toSafeIconSize(): CellIconSize =
            when (this) {
                // Default maps to the small cell icon size, not to a size called Default.
                Default -> CellIconSize.Small
                Large -> CellIconSize.Large
            }
    }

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
        Icon(
            modifier = modifier,
            enabled = enabled,
            painter = icon.checkableIcon(checked).value,
            tint = tint.iconColor(enabled = enabled, checked = checked).value,
            size = size,
        )
    }

    /**
     * The default tint uses the checked-state color for the given enabled flag.
     */
    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        size: IconSize = IconSize.Default,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, checked = true).value,
    ) {
        // With sizeToIntrinsics off, the box takes its size from the modifier and Crop fills it.
        // An unspecified tint skips the color filter, so the painter keeps its own colors.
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

    @Composable
    fun RadioIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: CellCheckableIcons = CellDefaults.radioIcon(),
        size: IconSize = IconSize.Default,
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        // This differs from CheckableIcon only in its default radio icon set.
        CheckableIcon(
            checked = checked,
            modifier = modifier,
            enabled = enabled,
            icon = icon,
            size = size,
            tint = tint,
        )
    }

    @Composable
    fun Title(text: String, modifier: Modifier = Modifier) {
        // This runs on every composition of the title, before the text is drawn.
        LocalTitleTextProvider.current.sendText(text)
        Text(
            text = text,
            modifier = modifier,
        )
    }

    @Stable
    internal fun Modifier.iconValueCellIconPaddings(size: IconSize): Modifier {
        val safeSize = size.toSafeIconSize()
        // Vertical padding is the same top and bottom; start and end can differ.
        return this.padding(
            start = safeSize.paddingStart,
            top = safeSize.paddingVertical,
            end = safeSize.paddingEnd,
            bottom = safeSize.paddingVertical,
        )
    }

    /**
     * Padding is applied before size, so the size sets the icon's drawn area and the total
     * footprint is that size plus the paddings.
     */
    @Stable
    fun Modifier.iconValueCellIconSizeAndPaddings(size: IconSize): Modifier =
        iconValueCellIconPaddings(size)
            .size(size = size.toSafeIconSize().size)
}
