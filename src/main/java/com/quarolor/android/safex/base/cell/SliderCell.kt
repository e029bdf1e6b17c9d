package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.quarolor.android.safex.base.internal.media.CellIconSize

object SliderCell{

    @Composable
    fun CheckableTopIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icons: CellCheckableIcons = CellDefaults.checkableIcon(),
        size: IconSize = IconSize.Small,
        colors: CellIconColors = CellDefaults.iconColors()
    ) {
        val icon = icons.checkableIcon(checked)
        val tint = colors.iconColor(enabled, checked)

        TopIcon(icon.value, modifier, enabled, size, tint.value)
    }

    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value
    ) {
        androidx.compose.material.Icon(
            painter = painter,
            null,
            modifier = modifier,
            tint = tint
        )
    }

    /**
     * The default tint treats the icon as checked. Only CheckableTopIcon varies the colour with
     * the checked state.
     */
    @Composable
    fun TopIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        size: IconSize = IconSize.Small,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value
    ) {
        // This when is exhaustive, so a new IconSize value needs a branch here.
        val iconSize = when (size) {
            IconSize.Small -> CellIconSize.Small
            IconSize.Large -> CellIconSize.Large
        }
        // Padding comes before size, so it is added around the icon rather than taken from its
        // size. No bottom padding is applied. The null content description keeps accessibility
        // services from announcing the icon.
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

    enum class IconSize {
        Small,
        Large
    }
}
