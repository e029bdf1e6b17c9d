/*
 * Shows the unlock-success screen: the shared scaffold and toolbar with empty content, plus a
 * sticky primary button that calls onProceed. Menu and back handlers pass unchanged to the
 * scaffold, so all navigation out of this screen belongs to the caller.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.state.Enabled

@Composable
fun UnlockSuccess(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    onProceed: () -> Unit,
    onBack: () -> Unit,
) {
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable,
        showMenu,
        onBack,
        buttonModule = {
            StickyButtonModule {
                // The label is resolved inside the button lambda, because stringResource can only
                // be called during composition.
                val proceedString = stringResource(id = R.string.proceed)
                // The button state is fixed to Enabled, so every tap calls onProceed with no guard
                // against repeated taps.
                ButtonModule.ButtonBackgroundPrimary(
                    enabledState = Enabled,
                    text = proceedString,
                    onClick = { onProceed() },
                    testTag = "ProceedButton"
                )
            }
        },
        content = {}
    )
}
