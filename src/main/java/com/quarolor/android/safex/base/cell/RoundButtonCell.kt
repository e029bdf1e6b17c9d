package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

import com.quarolor.android.safex.base.internal.media.CellIconSize
import com.quarolor.android.safex.base.internal.media.CellImageSize

public object RoundButtonCell {

    /**
     * A cell containing an icon painted with [ContentScale.Crop] into a box sized to
     * [CellIconSize.Large].
     *
     * @param painter The icon painter.
     * @param modifier [Modifier] to apply to this layout.
     * @param enabled Whether the default tint uses the enabled icon color.
     * @param tint An optional [Color] used for tinting the [painter].
     */
    @Composable
    public fun IconLarge(
        painter: Painter,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        tint: Color = CellDefaults.iconColors().iconColor(
            enabled = enabled,
            special = true
        ).value,
    ) {
        val size = CellIconSize.Large
        // Color.Unspecified means no tint, so the painter keeps its own colors because no filter
        // is applied.
        val colorFilter = if (tint != Color.Unspecified) {
            ColorFilter.tint(tint)
        } else null

        // Padding comes before size, so the icon area stays exactly the size's dimensions and the
        // padding adds to the outer footprint. With sizeToIntrinsics = false the painter is scaled
        // to that box rather than its own intrinsic size, and Crop makes it cover the whole box.
        Box(
            modifier = modifier
                .padding(
                    start = size.paddingStart,
                    top = size.paddingVertical,
                    end = size.paddingEnd,
                    bottom = size.paddingVertical,
                )
                .size(size.size)
                .paint(
                    painter = painter,
                    sizeToIntrinsics = false,
                    contentScale = ContentScale.Crop,
                    colorFilter = colorFilter,
                )
        )
    }

    /**
     * A cell containing an image sized to [CellImageSize.Medium].
     *
     * Clip the image using a modifier if needed.
     *
     * @param painter The image painter.
     * @param modifier [Modifier] to apply to this layout.
     * @param contentScale  Optional scaling strategy for the image contained in the painter.
     */
    @Composable
    public fun ImageMedium(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Crop,
    ) {
        val size = CellImageSize.Medium
        // With a null contentDescription, accessibility services skip this image. Unlike
        // IconLarge, no tint is applied, and the caller chooses the scaling.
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
}
