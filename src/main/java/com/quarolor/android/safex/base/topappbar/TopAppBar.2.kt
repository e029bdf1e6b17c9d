package com.quarolor.android.safex.base.topappbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.internal.ProvideContentAlpha
import com.quarolor.android.safex.base.internal.ProvideContentColor
import com.quarolor.android.safex.base.internal.ProvideTextStyle
import unnamed.AppTheme

/**
 * Delegates to the slot-based overload so that plain-string titles get the same text style, colour
 * and alpha.
 */
@Composable
fun TopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationButton: (@Composable (TopAppBar.() -> Unit))? = null,
    actions: @Composable (RowScope.() -> Unit) = {},
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors()
) = TopAppBar(
    title = { Title(title) },
    modifier = modifier,
    navigationButton = navigationButton,
    actions = actions,
    colors = colors,
)

/**
 * A null navigate-up handler leaves the navigation slot empty. A null close handler leaves actions
 * empty.
 */
@Composable
fun TopAppBarSimple(
    title: String,
    onNavigateUpButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    onCloseButtonClick: (() -> Unit)? = null,
) = TopAppBar(
    title = title,
    modifier = modifier,
    navigationButton = onNavigateUpButtonClick?.let { { NavigateUpButton(it) } },
    actions = { onCloseButtonClick?.let { TopAppBar.CloseButton(it) } },
    colors = colors
)

@Composable
fun TopAppBar(
    title: @Composable TopAppBar.() -> Unit,
    modifier: Modifier = Modifier,
    navigationButton: (@Composable TopAppBar.() -> Unit)? = null,
    actions: @Composable (RowScope.() -> Unit) = {},
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors()
) {
    // The style and title colour wrap the slot itself, so a custom title inherits them unless it
    // overrides them.
    val titleText: @Composable () -> Unit = {
        ProvideTextStyle(AppTheme.typography.navbarTitle) {
            ProvideContentColor(colors.titleContentColor) {
                TopAppBar.title()
            }
        }
    }
    // Fully qualified so it resolves to the Material bar rather than this file's own TopAppBar
    // overloads.
    androidx.compose.material.TopAppBar(
        title = { ProvideContentAlpha(content = titleText) },
        modifier = modifier,
        navigationIcon = navigationButton?.let {
            {
                // Built only when navigationButton is non-null. Otherwise Material receives null
                // and lays out no navigation slot.
                ProvideContentAlpha {
                    ProvideContentColor(colors.navigationIconContentColor) {
                        TopAppBar.navigationButton()
                    }
                }
            }
        },
        actions = {
            ProvideContentAlpha {
                ProvideContentColor(colors.actionIconContentColor) {
                    // With a maxWidth of 400dp, for example, the row is capped at 140dp.
                    BoxWithConstraints {
                        // Actions take at most 35% of the bar's width, aligned to the end
                        Row(
                            modifier = Modifier.sizeIn(maxWidth = maxWidth * .35f),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            actions()
                        }
                    }
                }
            }
        },
        backgroundColor = colors.backgroundColor,
        contentColor = colors.titleContentColor,
        elevation = 0.dp,
    )
}
