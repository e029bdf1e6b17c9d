package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.internal.layout.ContentType
import com.quarolor.android.safex.base.internal.layout.MainLayoutScope
import com.quarolor.android.safex.base.internal.media.CellIconSize
import com.quarolor.android.safex.base.internal.media.CellImageSize

import unnamed.AppTheme

object ImageActionCell {

    object Tags {
        const val ActionButton = "ImageActionCell:action-button"
    }

    /**
     * Decorative only: a null contentDescription keeps it out of accessibility. The default tint
     * follows the enabled argument.
     */
    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color = CellDefaults.iconColors().iconColor(enabled = enabled, true).value,
    ) {
        // Padding comes before size, so the footprint is the icon size plus the padding on each
        // side.
        val iconSize = CellIconSize.Large
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .padding(
                    start = iconSize.paddingStart,
                    top = iconSize.paddingVertical,
                    end = iconSize.paddingEnd,
                    bottom = iconSize.paddingVertical
                )
                .size(iconSize.size),
            tint = tint
        )
    }

    @Composable
    fun Image(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        // Same padding-then-size order as Icon. Crop fills the fixed square, cutting overflow
        // instead of letterboxing.
        val imageSize = CellImageSize.Medium
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .padding(
                    start = imageSize.paddingStart,
                    top = imageSize.paddingVertical,
                    end = imageSize.paddingEnd,
                    bottom = imageSize.paddingVertical
                )
                .size(imageSize.size),
            contentScale = contentScale
        )
    }

    @Composable
    fun RightImage(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        // A fixed 72dp square with 22dp top and 24dp end padding.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = with(MainLayoutScope) {
                // Clip follows size, so the shape rounds the image and not its padding.
                // mainLayoutContent is scoped to MainLayoutScope, which needs the with block.
                modifier
                    .padding(top = 22.dp, end = 24.dp)
                    .size(72.dp)
                    .clip(AppTheme.shapes.small)
                    .mainLayoutContent(ContentType.Solid)
            },
            contentScale = contentScale
        )
    }
}
