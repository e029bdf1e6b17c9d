package com.quarolor.android.safex.base.feedback.butterbar

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.resources.SafeXContentMaxWidth

@Composable
/**
 * Container for butterbar. It holds two pieces of information:
 * 1. the sheet content is being passed
 * 2. the content of the screen is being passed
 *
 * @param sheetContent content of the butterbar
 * @param modifier container's modifier
 * @param state the [ButterbarState] to set the butterbar content
 * @param content construct butterbar content by passing [ButterbarState]
 */
public fun NonBlockingButterbarContainer(
    sheetContent: @Composable (state: ButterbarState) -> Unit,
    modifier: Modifier = Modifier,
    state: ButterbarState = rememberButterbarState(cancellable = true),
    content: @Composable (state: ButterbarState) -> Unit,
) {
    // The scaffold wraps the butterbar's own sheetState, so show() and hide() on ButterbarState
    // drive this sheet.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = state.sheetState,
    )

    // The transparent colours, zero elevation, rectangle shape and missing drag handle leave all
    // visuals to sheetContent. Swiping follows cancellable, so a non-cancellable butterbar cannot
    // be dragged away.
    BottomSheetScaffold(
        sheetContent = { sheetContent(state) },
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetMaxWidth = SafeXContentMaxWidth,
        sheetShape = RectangleShape,
        sheetContainerColor = Color.Transparent,
        sheetTonalElevation = 0.dp,
        sheetShadowElevation = 0.dp,
        sheetDragHandle = null,
        sheetSwipeEnabled = state.cancellable,
        containerColor = Color.Transparent,
        content = { content(state) },
    )
}
