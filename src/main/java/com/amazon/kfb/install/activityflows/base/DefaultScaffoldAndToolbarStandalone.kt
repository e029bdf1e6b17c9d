/*
 * Builds the standard screen frame in Compose. The public entry wraps everything in the install
 * theme and a full-size scaffold padded for the system bars, and the caller supplies its top bar
 * title, background choice, bottom button module and content. The top bar shows the caller's
 * title, or empty text when the title lambda returns null. It shows a back button only when
 * navigateUp is given, and shows either the caller's actions or a default menu button. The menu
 * button is built once in the entry function and passed down, so the helpers never read
 * menuEnabled or showMenu directly.
 */
package com.amazon.kfb.install.activityflows.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.compose.KfbInstallTheme
import com.amazon.kfb.install.util.toEnabledState
import com.quarolor.android.safex.base.container.SafeScaffold
import com.quarolor.android.safex.base.topappbar.TopAppBar
import com.quarolor.android.safex.base.theme.AppTheme

@Composable
fun DefaultScaffoldAndToolbarStandalone(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    navigateUp: (() -> Unit)?,
    buttonModule: @Composable () -> Unit,
    menuEnabled: Boolean = true,
    toolbarActions: (@Composable TopAppBar.() -> Unit)? = null,
    deepBackground: Boolean = false,
    content: @Composable () -> Unit
) {
    // This is typed as a TopAppBar-receiver lambda so it matches the toolbarActions type and can
    // take its place when no custom actions are passed.
    val menuButton: @Composable TopAppBar.() -> Unit = {
        createMenuButton(menuEnabled, showMenu)
    }

    KfbInstallTheme {
        createScaffoldContent(
            deepBackground,
            buttonModule,
            content,
            getToolbarTitleComposable,
            navigateUp,
            toolbarActions,
            menuButton
        )
    }
}

@Composable
private fun TopAppBar.createMenuButton(
    enabled: Boolean,
    showMenu: () -> Unit
) {
    // The menuEnabled flag is converted through toEnabledState. A click calls showMenu with no
    // arguments.
    ActionButton(
        testTag = "menuButton",
        icon = painterResource(id = R.drawable.more_android_blue),
        contentDescription = "menu",
        enabledState = enabled.toEnabledState(),
        onClick = { showMenu.invoke() }
    )
}

@Composable
private fun createScaffoldContent(
    deepBackground: Boolean,
    buttonModule: @Composable () -> Unit,
    content: @Composable () -> Unit,
    toolbarContent: @Composable () -> String?,
    navigateUp: (() -> Unit)?,
    toolbarActions: (@Composable TopAppBar.() -> Unit)?,
    menuButton: @Composable TopAppBar.() -> Unit
) {
    // True selects backgroundDeep; false, the default, selects backgroundSurface.
    val backgroundColor = if (deepBackground) {
        AppTheme.colors.backgroundDeep
    } else {
        AppTheme.colors.backgroundSurface
    }

    SafeScaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        topBar = { createToolbarContent(toolbarContent, navigateUp, toolbarActions, menuButton) },
        buttonModule = buttonModule,
        content = content,
        backgroundColor = backgroundColor,
    )
}

@Composable
private fun createToolbarContent(
    toolbarContent: @Composable () -> String?,
    navigateUp: (() -> Unit)?,
    toolbarActions: (@Composable TopAppBar.() -> Unit)?,
    menuButton: @Composable TopAppBar.() -> Unit
) {
    // A null navigateUp leaves the navigation slot null, so no back-button lambda is created.
    val navigationContent: (@Composable TopAppBar.() -> Unit)? = if (navigateUp == null) {
        null
    } else {
        { createNavigateUpButton(navigateUp) }
    }
    val actionsContent: @Composable RowScope.() -> Unit = { createToolbarActions(toolbarActions, menuButton) }
    // The title lambda is called during composition, and a null result becomes an empty string.
    TopAppBar(
        title = toolbarContent() ?: "",
        navigationButton = navigationContent,
        actions = actionsContent,
    )
}

@Composable
private fun TopAppBar.createNavigateUpButton(navigateUp: () -> Unit) {
    NavigateUpButton(onClick = navigateUp)
}

/**
 * Both lambdas are called with TopAppBar itself as the receiver. The RowScope receiver here is not
 * passed on to them.
 */
@Composable
private fun RowScope.createToolbarActions(
    toolbarActions: (@Composable TopAppBar.() -> Unit)?,
    menuButton: @Composable TopAppBar.() -> Unit
) {
    // Custom actions replace the default menu button when provided
    toolbarActions?.invoke(TopAppBar) ?: menuButton(TopAppBar)
}
