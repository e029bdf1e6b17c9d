/*
 * Wraps DefaultScaffoldAndToolbarStandalone so that the toolbar's menu slot holds a Save text
 * button, and leaves the navigation icon and home action empty. The caller's saveEnabled flag
 * feeds both the scaffold's isSaveEnabled and the button's Enabled or Disabled state, so the two
 * always match.
 */
package com.amazon.kfb.install.activityflows.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.topappbar.TopAppBar

@Composable
fun ScaffoldAndToolbarWithSaveOptionStandalone(
    getToolbarTitleComposable: @Composable () -> Unit,
    saveEnabled: Boolean,
    navigateWithSave: () -> Unit,
    navigateBack: () -> Unit,
    showNavigateBack: Boolean = false,
    content: @Composable () -> Unit
) {
    // showBackButton comes from showNavigateBack, which defaults to false, so callers must opt in
    // to show the back button; tapping Save calls navigateWithSave directly.
    DefaultScaffoldAndToolbarStandalone(
        toolbarTitle = getToolbarTitleComposable,
        navigationIcon = {},
        navigateBack = navigateBack,
        navigateHome = {},
        isSaveEnabled = saveEnabled,
        menuButton = {
            TopAppBar.TextButton(
                testTag = "menuButton",
                onClick = navigateWithSave,
                text = stringResource(R.string.save),
                buttonState = if (saveEnabled) Enabled else Disabled
            )
        },
        showBackButton = showNavigateBack,
        content = content
    )
}
