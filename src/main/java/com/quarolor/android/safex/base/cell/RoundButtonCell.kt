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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.internal.box.CellStart
import com.quarolor.android.safex.base.internal.box.CellSubtext
import com.quarolor.android.safex.base.internal.box.CellTitle
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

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
            checked = true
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

/**
 * Cell with title, description and round button.
 * <br/><br/>
 * Depending on the props, can look different
 *
 * @param modifier - modifier instance
 * @param testTag - main tag of the cell
 * @param subText - cell sub text/description
 * @param title - slot for the title composable
 * @param roundButton - slot of the composable that represents the round button
 * @param enabled - flag to indicate if the cell is enabled or not
 * @param image - slot for the image or icon
 * @param backgroundColor - background color of the cell
 * @param interactionSource - [MutableInteractionSource] used for the cell's click interactions.
 * Defaults to a remembered new instance.
 * @param showTopDivider - flag to indicate if the cell should be divided from above
 * @param showBottomDivider - flag to indicate if the cell should be drawn with a divider
 * line at the bottom
 * @param showBottomDividerWithOffset - shows bottom divider with horizontal offset from the start of the cell
 * @param onClick - action on click to the cell; the cell is clickable only when it is set
 */
@Composable
fun RoundButtonCell(
    testTag: String,
    title: @Composable () -> Unit,
    roundButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subText: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    image: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.surface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    showBottomDividerWithOffset: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The ripple is bounded, so it is clipped to the cell rather than spreading past it. It is
    // only used when onClick is set.
    val rippleIndication = ripple(bounded = true, color = AppTheme.colors.contentMuted)
    // The click modifier is added only when onClick is set. Here enabled is read only by
    // clickable, so without onClick it changes nothing. The test tag is applied before the click
    // modifier.
    Cell(
        modifier = modifier.testTagsAsResourceId(testTag)
            .then(
                if (onClick != null) Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = rippleIndication,
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick
                ) else Modifier
            ),
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        backgroundColor = backgroundColor
    ) {
        // Holds the divider indent reported by MainLayout through dividerStartPadding. It starts
        // at 0f, so until a value is reported the offset divider begins at the cell's start edge.
        // It is remembered so the reported value survives recomposition.
        var dividerIndentInRoot by remember { mutableFloatStateOf(0f) }
        MainLayout(
            left = { CellStart(image) },
            middle = {
                CellTitle(title)
                if (subText != null) CellSubtext(subText)
            },
            right = {
                Box(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp, end = 24.dp)
                        // merges the round button's semantics into a single node
                        .semantics(mergeDescendants = true) { },
                    contentAlignment = Alignment.TopStart
                ) { roundButton() }
            },
            dividerXcallback = {
                dividerIndentInRoot = it
            }
        )
        // This divider is drawn inside the cell content, aligned to the bottom, and is separate
        // from showBottomDivider, which goes to Cell. Setting both flags draws both dividers.
        if (showBottomDividerWithOffset) {
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                startIndentPx = dividerIndentInRoot
            )
        }
    }
}
