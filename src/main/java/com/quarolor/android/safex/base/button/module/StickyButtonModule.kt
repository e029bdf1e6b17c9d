/*
 * Pins caller content to the bottom of the screen and switches its layout depending on whether the
 * software keyboard is showing. While the keyboard is up, the content sits in a full-width column
 * padded above the bottom navigation bar and the keyboard. Otherwise it goes to ButtonModule with
 * fixed padding and the caller's modifier, color and pagination text. Both branches carry the same
 * test tag.
 */
package com.quarolor.android.safex.base.button.module

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.shape.LocalShapes
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun StickyButtonModule(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.surface,
    paginationText: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Read again on each recomposition, so the branch below flips as the keyboard opens or closes.
    val isImeVisible by imeAsState()

    if (isImeVisible) {
        // Only the medium shape slot becomes rectangular for this content; other theme shapes are
        // kept.
        CompositionLocalProvider(
            LocalShapes provides AppTheme.shapes.copy(
                medium = RectangleShape
            )
        ) {
            // The navigation-bar padding comes before imePadding, so the keyboard padding is not
            // stacked on top of the bar height already applied.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagsAsResourceId(StickyButtonModuleDefaults.Tag)
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
            }
        }
    } else {
        val sc = modifier
            .testTagsAsResourceId(StickyButtonModuleDefaults.Tag)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))

        // Padding is fixed at 24 dp on the sides and bottom and 16 dp on top.
        ButtonModule(
            contentPadding = PaddingValues(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
            modifier = sc,
            backgroundColor = backgroundColor,
            paginationText = paginationText,
            content = content,
        )
    }
}

/**
 * True while the software keyboard takes up space at the bottom of the window.
 */
@Composable
private fun imeAsState(): androidx.compose.runtime.State<Boolean> {
    // Bottom keyboard inset in pixels at the current density; it is zero while no keyboard is
    // shown.
    val bottom = WindowInsets.ime.getBottom(LocalDensity.current)

    // For example, a 0 px inset gives false, and any positive inset gives true.
    return rememberUpdatedState(bottom > 0)
}
