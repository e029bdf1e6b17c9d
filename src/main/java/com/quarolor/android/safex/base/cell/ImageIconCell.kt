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

object ImageIconCell {

    object Tags {
        const val ActionButton = "ImageIconCell:action-button"
    }

    @Composable
    fun Image72x72(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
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

    @Composable
    fun RadioRightIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: CellCheckableIcons = CellDefaults.radioIcon(),
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        // Only the default icon differs from CheckableRightIcon.
        CheckableRightIcon(
            checked = checked,
            modifier = modifier,
            enabled = enabled,
            icon = icon,
            tint = tint,
        )
    }

    @Composable
    fun CheckableRightIcon(
        checked: Boolean,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        icon: CellCheckableIcons = CellDefaults.checkableIcon(),
        tint: CellIconColors = CellDefaults.iconColors(),
    ) {
        // Delegating to the returned State reads it during composition, so a change to checked or
        // enabled recomposes with the new painter and colour.
        val iconPainter by icon.checkableIcon(checked)
        val iconColor by tint.iconColor(enabled, checked)
        RightIcon(
            painter = iconPainter,
            modifier = modifier,
            enabled = enabled,
            tint = iconColor,
        )
    }

    @Composable
    fun RightIcon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color = CellDefaults.iconColors().iconColor(enabled, true).value,
    ) {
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
