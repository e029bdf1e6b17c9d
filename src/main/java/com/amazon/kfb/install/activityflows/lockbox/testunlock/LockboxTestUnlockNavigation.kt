/*
 * Builds the navigation graph for the lockbox test-unlock flow. TestUnlockNavigation registers one
 * destination per route type in a NavHost that starts on the information screen, and each private
 * helper wires one screen to its callbacks. Screens move within the graph through the shared
 * navController. Leaving the flow (success, replacement flow, troubleshooting, support, back) goes
 * through callbacks the caller supplies. The three failure destinations all reuse UnlockFailure
 * with different strings and buttons, and each retry resets the prompt entry on the back stack
 * before any onTryAgain report.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.lockbox.testunlock.screens.UnlockFailure
import com.amazon.kfb.install.activityflows.lockbox.testunlock.screens.UnlockInformation
import com.amazon.kfb.install.activityflows.lockbox.testunlock.screens.UnlockLockboxReplacement
import com.amazon.kfb.install.activityflows.lockbox.testunlock.screens.UnlockPrompt
import com.amazon.kfb.install.activityflows.lockbox.testunlock.screens.UnlockSuccess

/**
 * Information screen: proceeding pushes the prompt. The unable-to-complete action branches on
 * promptFlag: true pushes the lockbox replacement screen inside this graph, and false hands off to
 * the caller's troubleshooting view.
 */
@Composable
private fun informationDestination(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    navController: NavHostController,
    promptFlag: Boolean,
    navigateToTroubleshootWebView: () -> Unit,
    navigateBack: () -> Unit
) {
    // Remembered per navController so the screen receives the same lambda instance across
    // recompositions instead of a new one each time.
    val navigateToPrompt = remember(navController) { { navController.navigate(UnlockPrompt) } }
    // promptFlag and navigateToTroubleshootWebView are keys because the lambda captures them;
    // without them a changed flag would keep running the old branch.
    val navigateToNext = remember(promptFlag, navController, navigateToTroubleshootWebView) {
        {
            if (promptFlag) {
                navController.navigate(UnlockLockboxReplacement)
            } else {
                navigateToTroubleshootWebView()
            }
        }
    }
    UnlockInformation(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        onProceed = navigateToPrompt,
        onUnableToComplete = navigateToNext,
        onBack = navigateBack
    )
}

/**
 * Try-again and back share the caller's navigateBack, so they behave identically; only proceed
 * leaves for the replacement flow.
 */
@Composable
private fun lockboxReplacementDestination(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    navigateToLockboxReplacementFlow: () -> Unit,
    navigateBack: () -> Unit
) {
    UnlockLockboxReplacement(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        onProceed = navigateToLockboxReplacementFlow,
        onTryUnlockAgain = navigateBack,
        onBack = navigateBack
    )
}

/**
 * promptFlag is passed straight through as isUnlocking, and apart from back this screen is given
 * no callbacks.
 */
@Composable
private fun promptDestination(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    promptFlag: Boolean,
    navigateBack: () -> Unit
) {
    UnlockPrompt(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        isUnlocking = promptFlag,
        onBack = navigateBack
    )
}

/**
 * Proceeding from the success screen leaves the graph through onTestSuccess.
 */
@Composable
private fun successDestination(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    onTestSuccess: () -> Unit,
    navigateBack: () -> Unit
) {
    UnlockSuccess(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        onProceed = onTestSuccess,
        onBack = navigateBack
    )
}

/**
 * Failure screen for UnlockError routes. The route's recoverable field decides whether a retry
 * also reports to onTryAgain.
 */
@Composable
private fun unlockErrorDestination(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    navController: NavHostController,
    onTryAgain: (goToLockboxReplacement: Boolean) -> Unit,
    onShowTechSupport: () -> Unit,
    navigateBack: () -> Unit,
    navBackStackEntry: NavBackStackEntry
) {
    // toRoute decodes the typed route, with its arguments, from this back stack entry.
    val toRoute = navBackStackEntry.toRoute<UnlockError>()
    val title = stringResource(id = R.string.lockbox_unlock_failure_cannot_open)
    val guidance = stringResource(id = R.string.lockbox_unlock_failure_guidance)
    val buttonText = stringResource(id = R.string.try_again)
    val contentDescription = stringResource(id = R.string.lockbox_unlock_failure_unable_to_unlock)
    // toRoute is a key so that a different UnlockError entry rebuilds the retry. Example: with a
    // back stack of [UnlockInformation, UnlockPrompt, UnlockError], popUpTo with inclusive removes
    // UnlockPrompt and everything above it, leaving [UnlockInformation], and the navigate then
    // pushes a fresh UnlockPrompt.
    val retry = remember(navController, toRoute, onTryAgain) {
        {
            navController.navigate(UnlockPrompt) {
                popUpTo(UnlockPrompt) { inclusive = true }
            }
            // Only an unrecoverable error is reported to the caller.
            if (!toRoute.recoverable) {
                // Passes true as goToLockboxReplacement, after the prompt navigation has already
                // been requested.
                onTryAgain(true)
            }
        }
    }
    // Tech support is reached through the description text here, not through a secondary button.
    UnlockFailure(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        title = title,
        body = guidance,
        primaryButtonText = buttonText,
        contentDescription = contentDescription,
        onPrimaryButtonClick = retry,
        onDescriptionClick = onShowTechSupport,
        onBack = navigateBack
    )
}

/**
 * Unlike the other failures, the primary button here only restarts the prompt and never calls
 * onTryAgain; support is offered as a secondary button.
 */
@Composable
private fun noAuthorizationDestination(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    navController: NavHostController,
    onShowTechSupport: () -> Unit,
    navigateBack: () -> Unit
) {
    val title = stringResource(id = R.string.lockbox_unlock_failure_no_authorization)
    val guidance = stringResource(id = R.string.lockbox_unlock_failure_contact_support)
    val buttonText = stringResource(id = R.string.got_it_all_caps)
    val callSupportButtonText = stringResource(id = R.string.call_support)
    // Same prompt reset as in unlockErrorDestination, keyed only on navController because that is
    // all the lambda captures.
    val retry = remember(navController) {
        {
            navController.navigate(UnlockPrompt) {
                popUpTo(UnlockPrompt) { inclusive = true }
            }
        }
    }
    UnlockFailure(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        title = title,
        body = guidance,
        primaryButtonText = buttonText,
        secondaryButtonText = callSupportButtonText,
        onPrimaryButtonClick = retry,
        onSecondaryButtonClick = onShowTechSupport,
        onBack = navigateBack
    )
}

/**
 * Unknown-error screen; it is the only failure destination that passes a warning icon to
 * UnlockFailure.
 */
@Composable
private fun unknownErrorDestination(
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    navController: NavHostController,
    onTryAgain: (goToLockboxReplacement: Boolean) -> Unit,
    onShowTechSupport: () -> Unit,
    navigateBack: () -> Unit
) {
    val title = stringResource(id = R.string.lockbox_unlock_failure_unknown_error)
    val guidance = stringResource(id = R.string.lockbox_unlock_failure_contact_support_resolve)
    val buttonText = stringResource(id = R.string.got_it_all_caps)
    val callSupportButtonText = stringResource(id = R.string.call_support)
    // onTryAgain is a key because the lambda captures it.
    val retry = remember(navController, onTryAgain) {
        {
            navController.navigate(UnlockPrompt) {
                popUpTo(UnlockPrompt) { inclusive = true }
            }
            // Every retry from an unknown error reports false, after the prompt reset has been
            // requested.
            onTryAgain(false)
        }
    }
    UnlockFailure(
        getToolbarTitleComposable = getToolbarTitleComposable,
        showMenu = showMenu,
        title = title,
        body = guidance,
        primaryButtonText = buttonText,
        secondaryButtonText = callSupportButtonText,
        onPrimaryButtonClick = retry,
        onSecondaryButtonClick = onShowTechSupport,
        iconRes = R.drawable.ic_warning,
        onBack = navigateBack
    )
}

/**
 * Entry point that hosts the graph on a navController owned by the caller, along with every exit
 * callback. Destinations are matched by route type through composable<T>, so any route object
 * navigated to must be registered here, or navigation to it fails.
 */
@Composable
fun TestUnlockNavigation(
    navController: NavHostController,
    promptFlag: Boolean,
    replacementFlag: Boolean,
    getToolbarTitleComposable: @Composable () -> String?,
    showMenu: () -> Unit,
    onShowTechSupport: () -> Unit,
    onTestSuccess: () -> Unit,
    onTryAgain: (Boolean) -> Unit,
    navigateToLockboxReplacementFlow: () -> Unit,
    navigateToTroubleshootWebView: () -> Unit,
    navigateBack: () -> Unit
) {
    // startDestination makes UnlockInformation the first entry on a fresh back stack.
    NavHost(
        navController = navController,
        startDestination = UnlockInformation
    ) {
        composable<UnlockInformation> {
            // replacementFlag, not promptFlag, is passed as the information screen's promptFlag,
            // so it alone picks between the replacement screen and troubleshooting.
            informationDestination(
                getToolbarTitleComposable = getToolbarTitleComposable,
                showMenu = showMenu,
                navController = navController,
                promptFlag = replacementFlag,
                navigateToTroubleshootWebView = navigateToTroubleshootWebView,
                navigateBack = navigateBack
            )
        }

        composable<UnlockLockboxReplacement> {
            lockboxReplacementDestination(
                getToolbarTitleComposable = getToolbarTitleComposable,
                showMenu = showMenu,
                navigateToLockboxReplacementFlow = navigateToLockboxReplacementFlow,
                navigateBack = navigateBack
            )
        }

        composable<UnlockPrompt> {
            // The outer promptFlag reaches only the prompt screen.
            promptDestination(
                getToolbarTitleComposable = getToolbarTitleComposable,
                showMenu = showMenu,
                promptFlag = promptFlag,
                navigateBack = navigateBack
            )
        }

        composable<UnlockSuccess> {
            successDestination(
                getToolbarTitleComposable = getToolbarTitleComposable,
                showMenu = showMenu,
                onTestSuccess = onTestSuccess,
                navigateBack = navigateBack
            )
        }

        // Only this destination takes the back stack entry, because only UnlockError has an
        // argument that is read here.
        composable<UnlockError> { navBackStackEntry ->
            unlockErrorDestination(
                getToolbarTitleComposable = getToolbarTitleComposable,
                showMenu = showMenu,
                navController = navController,
                onTryAgain = onTryAgain,
                onShowTechSupport = onShowTechSupport,
                navigateBack = navigateBack,
                navBackStackEntry = navBackStackEntry
            )
        }

        composable<UnlockNoAccessError> {
            noAuthorizationDestination(
                getToolbarTitleComposable = getToolbarTitleComposable,
                showMenu = showMenu,
                navController = navController,
                onShowTechSupport = onShowTechSupport,
                navigateBack = navigateBack
            )
        }

        composable<UnlockUnknownError> {
            unknownErrorDestination(
                getToolbarTitleComposable = getToolbarTitleComposable,
                showMenu = showMenu,
                navController = navController,
                onTryAgain = onTryAgain,
                onShowTechSupport = onShowTechSupport,
                navigateBack = navigateBack
            )
        }
    }
}
