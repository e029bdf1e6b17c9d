/*
 * Draws a screen that has only the shared scaffold's toolbar and a sticky pair of buttons, with an
 * empty content body. Each user choice goes back through the caller's callbacks, so the composable
 * keeps no state of its own.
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
fun UnlockInformation(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    onProceed: () -> Unit,
    onUnableToComplete: () -> Unit,
    onBack: () -> Unit
) {

    // The toolbar's up navigation calls onBack, and the empty toolbarActions adds no extra toolbar
    // items.
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        navigateUp = onBack,
        toolbarActions = {},
        buttonModule = {
            StickyButtonModule {
                // Enabled is set explicitly, so proceeding never waits on any condition; the test
                // tag lets UI tests find the button.
                ButtonModule.ButtonBackgroundPrimary(
                    testTag = "ProceedButton",
                    text = stringResource(id = R.string.lockbox_unlock_information_proceed),
                    onClick = { onProceed() },
                    enabledState = Enabled
                )
                // No enabledState is passed, so this button uses whatever default
                // ButtonForegroundPrimary defines.
                ButtonModule.ButtonForegroundPrimary(
                    testTag = "UnableToCompleteButton",
                    text = stringResource(id = R.string.lockbox_unlock_information_did_not_work),
                    onClick = { onUnableToComplete() }
                )
            }
        }
    ) {}
}
