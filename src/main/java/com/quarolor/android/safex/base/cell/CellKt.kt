/*
 * Lays out a full-width cell. An outer box paints the background and merges descendant semantics.
 * An inner box caps content at 512 dp and places it by the given alignment, and optional dividers
 * sit on the top and bottom edges.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.divider.Divider

import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun Cell(
    modifier: Modifier = Modifier,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    backgroundColor: Color = AppTheme.colors.surface,
    paddingValues: PaddingValues = PaddingValues(),
    contentAlignment: Alignment = Alignment.TopCenter,
    content: @Composable BoxScope.() -> Unit,
) {
    // Merging descendants makes accessibility services treat the whole cell as one node; the empty
    // block adds no properties of its own.
    Box(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .semantics(mergeDescendants = true) {},
        contentAlignment = Alignment.TopStart,
    ) {
        // sizeIn comes before padding, so padding falls inside the 512 dp cap. On a 600 dp wide
        // screen with TopCenter, the content is at most 512 dp wide and centered.
        Box(
            modifier = Modifier
                .sizeIn(maxWidth = MaxWidth)
                .align(contentAlignment)
                .padding(paddingValues),
            content = content,
        )

        // Dividers are later Box children, so they are drawn over the content at the edges and add
        // no height.
        if (showTopDivider) {
            Divider(modifier = Modifier.align(Alignment.TopCenter))
        }
        if (showBottomDivider) {
            Divider(modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}

private val MaxWidth = 512.dp
