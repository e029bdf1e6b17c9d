package com.quarolor.android.safex.base.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * This scaffold composable has only one content slot which is going to be aligned vertically
 * against itself for TopBar and MainContent
 * and against button for ButtonModule and Snackbar
 *
 * @param modifier     Modifier from the caller
 * @param topBar       The bar placed at the top edge.
 * @param content      The main content.
 * @param buttonModule The content placed at the bottom edge.
 * @param snackbar     The snackbar which is drawn above the button module.
 * @param backgroundColor The background color of all scaffold layers.
 *
 * */
@Composable
fun SafeScaffold(
        modifier: Modifier = Modifier,
        topBar: @Composable () -> Unit = {},
        buttonModule: @Composable () -> Unit = {},
        snackbar: @Composable () -> Unit = {},
        backgroundColor: Color = AppTheme.colors.backgroundSurface,
        content: @Composable () -> Unit
) {
    Box(modifier.background(backgroundColor)) {
        SubcomposeLayout { constraints ->

            val maxWidth = constraints.maxWidth
            val maxHeight = constraints.maxHeight

            // Minimums are dropped so each slot can be smaller than the scaffold, which always
            // takes the full maximum size.
            val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

            layout(maxWidth, maxHeight) {
                // Measure TopBar
                val topBarPlaceables = subcompose(SafeScaffoldLayoutContent.TopBar) {
                    topBar()
                }.map {
                    it.measure(looseConstraints)
                }

                // An empty slot yields no placeables, so its height counts as zero.
                val topBarHeight = topBarPlaceables.maxByOrNull { it.height }?.height ?: 0


                // Measure SnackBar
                val snackBarSlotPlaceables = subcompose(SafeScaffoldLayoutContent.Snackbar) {
                    snackbar()
                }.map {
                    it.measure(looseConstraints)
                }

                val snackBarHeight =
                        snackBarSlotPlaceables.maxByOrNull { it.height }?.height ?: 0


                // Measure button SlotID
                val buttonPlaceables = subcompose(SafeScaffoldLayoutContent.ButtonModule) {
                    buttonModule()
                }.map {
                    it.measure(looseConstraints)
                }

                val buttonHeight = buttonPlaceables.maxByOrNull { it.height }?.height ?: 0


                // The snackbar sits directly above the button module, so its offset adds both
                // heights. With a 48 snackbar and a 56 button in an 800 high scaffold, it is
                // placed at y = 696.
                val snackbarOffset = if (snackBarHeight != 0) {
                    snackBarHeight + buttonHeight
                } else {
                    0
                }

                // Measure MainContent
                val mainContentPlaceables = subcompose(SafeScaffoldLayoutContent.MainContent) {
                    content()
                }.map {
                    // Content height excludes only the top bar and button module, so a visible
                    // snackbar overlaps the content instead of shrinking it: 800 - 56 - 64 gives
                    // 680.
                    val modifiedConstraints = looseConstraints.copy(
                            maxHeight = maxHeight - topBarHeight - buttonHeight
                    )
                    it.measure(modifiedConstraints)
                }

                // place in the order of their placement on the top of each other.
                mainContentPlaceables.forEach {
                    it.place(0, topBarHeight)
                }

                topBarPlaceables.forEach {
                    it.place(0, 0)
                }

                snackBarSlotPlaceables.forEach {
                    it.place(0, maxHeight - snackbarOffset)
                }

                buttonPlaceables.forEach {
                    it.place(0, maxHeight - buttonHeight)
                }
            }
        }
    }
}

/**
 * Subcompose slot ids; each slot needs its own value.
 */
private enum class SafeScaffoldLayoutContent {
    TopBar,
    MainContent,
    Snackbar,
    ButtonModule
}
