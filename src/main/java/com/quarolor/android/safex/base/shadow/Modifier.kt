package com.quarolor.android.safex.base.shadow

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.scroll.scrollByKeyboard
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * Width of the dark-theme divider line, converted to pixels at draw time.
 */
private val DepthBorderWidth = 1.dp

/**
 * Scroll modifier which applies top and bottom shadows when content is scrolled.
 *
 * Intended to use as a modifier for vertical list views, e.g. `LazyColumn`.
 * In this case in order to detect whether content is scrolled to top / bottom we analyze visible items.
 * If first visible item is the first item of the collection and its offset in content is 0 - we consider
 * that content is scrolled to top. If last visible item is the last item of the collection and entire item
 * fits in collection - we consider that content is scrolled to bottom.
 */
fun Modifier.scrollWithShadow(state: LazyListState): Modifier {
    // These are read at draw time, so the draw checks below use the items currently visible.

    // Shadows sit at the list's own edges, so both offset providers return 0.
    return this.scrollWithShadow(
        {
            val firstItem = state.layoutInfo.visibleItemsInfo.firstOrNull()
            firstItem != null && firstItem.index == 0 && firstItem.offset == 0
        },
        {
            val lastItem = state.layoutInfo.visibleItemsInfo.lastOrNull()
            (lastItem != null &&
                (lastItem.index == state.layoutInfo.totalItemsCount - 1) &&
                (lastItem.offset + lastItem.size <= this.size.height.toInt()))
        },
        { 0f },
        { 0f }
    )
}

/**
 * Scroll modifier which applies top and bottom shadows when content is scrolled.
 *
 * Intended to use as a modifier for a `column` modifier, e.g. used in `Column` composable.
 */
fun Modifier.verticalScrollWithShadow(
    state: ScrollState,
    enabled: Boolean = true,
    flingBehavior: FlingBehavior? = null,
    reverseScrolling: Boolean = false,
    keyboardScrollDistance: Dp = 100.dp
): Modifier = this
    .verticalScroll(
        state = state,
        enabled = enabled,
        flingBehavior = flingBehavior,
        reverseScrolling = reverseScrolling
    )
    .scrollWithShadow(
        { state.value == 0 },
        { state.value == state.maxValue },
        { state.value.toFloat() },
        { (state.maxValue - state.value).toFloat() }
    )
    .scrollByKeyboard(state, scrollDistance = keyboardScrollDistance)

private fun Modifier.scrollWithShadow(
    scrolledToStart: ContentDrawScope.() -> Boolean,
    scrolledToEnd: ContentDrawScope.() -> Boolean,
    topShadowOffsetProvider: () -> Float,
    bottomShadowOffsetProvider: () -> Float
): Modifier = composed {
    // Read inside composed so each call site follows the current theme and colors.
    val isDark = isSystemInDarkTheme()
    val depthBorderColor = AppTheme.colors.depthBorder
    drawWithContent {
        drawContent()
        val cardTop = CardTop
        val cardBottom = CardBottom
        val transparentColor = Color.Transparent.toArgb()
        val canvas = drawContext.canvas
        // When content fits and both ends are reached, nothing is drawn.
        if (!scrolledToStart() || !scrolledToEnd()) {
            val topOffset = topShadowOffsetProvider()
            val bottomOffset = bottomShadowOffsetProvider()
            if (isDark) {
                val strokePixels = DepthBorderWidth.toPx()
                val paint = Paint()
                val composePaint = paint
                composePaint.color = depthBorderColor
                composePaint.strokeWidth = strokePixels

                if (!scrolledToStart()) {
                    // Centering the stroke half its width inside keeps the whole line within
                    // bounds.
                    val halfStroke = strokePixels / 2
                    canvas.drawLine(
                        Offset(0f, topOffset + halfStroke),
                        Offset(size.width, topOffset + halfStroke),
                        composePaint
                    )
                }
                if (!scrolledToEnd()) {
                    val halfStroke = strokePixels / 2
                    canvas.drawLine(
                        Offset(0f, size.height - halfStroke - bottomOffset),
                        Offset(size.width, size.height - halfStroke - bottomOffset),
                        composePaint
                    )
                }
            } else {
                val paint = Paint()
                val frameworkPaint = paint.asFrameworkPaint()
                // The fill is transparent, so only the shadow layer shows.
                frameworkPaint.color = transparentColor

                if (!scrolledToStart()) {
                    try {
                        canvas.save()
                        val shadowRadius = cardTop.blurRadius.dp.toPx()
                        // Shifting left by the radius and widening by twice the radius keeps the
                        // blur from fading at the sides. Shifting up places the rect just above
                        // the top edge, so only its downward shadow falls on the content.
                        canvas.translate(-shadowRadius, -shadowRadius)
                        frameworkPaint.setShadowLayer(
                            shadowRadius,
                            cardTop.offset.x.dp.toPx(),
                            cardTop.offset.y.dp.toPx(),
                            cardTop.color.toArgb()
                        )
                        canvas.drawRect(
                            0f,
                            topOffset,
                            size.width + shadowRadius * 2,
                            topOffset + shadowRadius, paint
                        )
                    } finally {
                        // Restoring in finally keeps the translation from leaking into later
                        // drawing.
                        canvas.restore()
                    }
                }
                if (!scrolledToEnd()) {
                    try {
                        canvas.save()

                        val shadowRadius = cardBottom.blurRadius.dp.toPx()
                        // Shifting down places the rect just below the bottom edge; its shadow
                        // points up into the content.
                        canvas.translate(-shadowRadius, +shadowRadius)

                        frameworkPaint.setShadowLayer(
                            shadowRadius,
                            cardBottom.offset.x.dp.toPx(),
                            cardBottom.offset.y.dp.toPx(),
                            cardBottom.color.toArgb()
                        )
                        canvas.drawRect(
                            0f,
                            size.height - shadowRadius - bottomOffset,
                            size.width + shadowRadius * 2,
                            size.height - bottomOffset, paint
                        )
                    } finally {
                        canvas.restore()
                    }
                }
            }
        }
    }
}
