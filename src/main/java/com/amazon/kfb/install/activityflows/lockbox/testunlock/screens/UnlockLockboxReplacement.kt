/*
 * Draws a stateless two-button screen inside the shared scaffold, with an empty body. It leaves
 * the decision to the caller: one callback moves on and the other goes back to repeat the unlock
 * attempt.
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
fun UnlockLockboxReplacement(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    onProceed: () -> Unit,
    onTryUnlockAgain: () -> Unit,
    onBack: () -> Unit
) {

    // Up navigation goes to onBack, which is a separate path from onTryUnlockAgain, so the caller
    // can handle the two differently.
    DefaultScaffoldAndToolbarStandalone(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        navigateUp = onBack,
        toolbarActions = {},
        buttonModule = {
            StickyButtonModule {
                // The proceed button is always Enabled, so it can be tapped at once;
                // "ProceedButton" is the tag UI tests look up.
                ButtonModule.ButtonBackgroundPrimary(
                    testTag = "ProceedButton",
                    text = stringResource(id = R.string.lockbox_unlock_proceed_to_swap),
                    onClick = { onProceed() },
                    enabledState = Enabled
                )
                // Leaves enabledState at ButtonForegroundPrimary's default, and "TryAgainButton"
                // is its test tag.
                ButtonModule.ButtonForegroundPrimary(
                    testTag = "TryAgainButton",
                    text = stringResource(id = R.string.lockbox_unlock_try_unlock_again),
                    onClick = { onTryUnlockAgain() }
                )
            }
        }
    ) {}
}
