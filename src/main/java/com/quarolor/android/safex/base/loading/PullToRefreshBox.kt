/*
 * Wraps content in a Box that detects pull-to-refresh gestures through the material3 pullToRefresh
 * modifier and draws the default indicator at the top center in theme colors. One remembered
 * PullToRefreshState is shared by the gesture modifier, the indicator and, in dark theme, a
 * bordered outline box, so all three move together as the user pulls. Each receives the same
 * isRefreshing and threshold values, so their positions match.
 */
package com.quarolor.android.safex.base.loading

import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.pullToRefreshIndicator
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.theme.AppTheme

//region Refresh Box
@Composable
fun PullToRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = AppTheme.colors.primaryBase,
    containerColor: Color = AppTheme.colors.surface,
    threshold: Dp = 80.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // Created once per composition to track the pull distance; every piece below reads this one
    // instance.
    val state = rememberPullToRefreshState()
    // onRefresh fires when an enabled pull passes threshold and is released; the caller must set
    // isRefreshing to show the spinner and clear it to hide it.
    Box(
        modifier =
            modifier.pullToRefresh(
                isRefreshing = isRefreshing,
                state = state,
                enabled = enabled,
                threshold = threshold,
                onRefresh = onRefresh,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Content is emitted first, so the indicator declared after it draws on top.
        content()
        PullToRefreshDefaults.Indicator(
            state = state,
            isRefreshing = isRefreshing,
            modifier = Modifier.align(Alignment.TopCenter),
            containerColor = containerColor,
            color = contentColor,
            threshold = threshold,
        )

        // In dark theme an extra bordered outline follows the indicator
        if (isSystemInDarkTheme()) {
            val indicatorShape = AppTheme.shapes.round
            // This box uses the same state, threshold and shape as the indicator, with zero
            // elevation, so it follows the indicator's offset and adds only a 1dp depthBorder ring
            // around it.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .pullToRefreshIndicator(
                            elevation = 0.dp,
                            threshold = threshold,
                            state = state,
                            isRefreshing = isRefreshing,
                            shape = indicatorShape,
                        )
                        .border(
                            width = 1.dp,
                            color = AppTheme.colors.depthBorder,
                            shape = indicatorShape
                        )
            )
        }
    }
}
//endregion
