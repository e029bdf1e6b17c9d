/*
 * Builds ready-made feedback dialogs on the shared Dialog composable, each filling title, body and
 * buttons from string resources and passing click callbacks through unchanged.
 * GeneralOrNoInternetErrorDialog picks between the no-internet dialog and the retryable general
 * error dialog, which take the same try-again and cancel callbacks. NoInternetDialog reads the
 * current window size class during composition to choose its title. Every dialog accepts a
 * testTag, defaulting to "Dialog", that goes straight to Dialog.
 */
package com.quarolor.android.safex.base.feedback.pattern

import androidx.compose.material.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowWidthSizeClass

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.feedback.dialog.Dialog

/**
 * Single-button acknowledgement: no secondaryButton is passed, so Dialog's own default for that
 * slot applies.
 */
@Composable
fun GeneralErrorDialog(
    onGotItClick: () -> Unit,
    testTag: String = "Dialog"
) {
    Dialog(
        title = {
            Text(text = stringResource(R.string.safex_feedback_pattern_dialog_general_error_title))
        },
        body = {
            Text(text = stringResource(R.string.safex_feedback_pattern_dialog_general_error_body))
        },
        primaryButton = {
            Dialog.PrimaryButton(
                label = stringResource(R.string.safex_feedback_pattern_dialog_button_got_it),
                onClick = onGotItClick
            )
        },
        testTag = testTag
    )
}

/**
 * Uses the same title as GeneralErrorDialog but a retry-specific body, and adds a try-again
 * primary and a cancel secondary action.
 */
@Composable
fun GeneralErrorWithRetryDialog(
    onTryAgainClick: () -> Unit,
    onCancelClick: () -> Unit,
    testTag: String = "Dialog"
) {
    Dialog(
        title = {
            Text(text = stringResource(R.string.safex_feedback_pattern_dialog_general_error_title))
        },
        body = {
            Text(text = stringResource(R.string.safex_feedback_pattern_dialog_general_error_retry_body))
        },
        primaryButton = {
            Dialog.PrimaryButton(
                label = stringResource(R.string.safex_feedback_pattern_dialog_button_try_again),
                onClick = onTryAgainClick
            )
        },
        secondaryButton = {
            Dialog.SecondaryButton(
                label = stringResource(R.string.safex_feedback_pattern_dialog_button_cancel),
                onClick = onCancelClick
            )
        },
        testTag = testTag
    )
}

@Composable
fun GeneralOrNoInternetErrorDialog(
    isNetworkError: Boolean,
    onTryAgainClick: () -> Unit,
    onCancelClick: () -> Unit,
    testTag: String = "Dialog"
) {
    // Both branches receive the same callbacks and tag, so a caller can flip isNetworkError
    // between recompositions without rewiring any handlers.
    if (isNetworkError) {
        NoInternetDialog(
            onTryAgainClick = onTryAgainClick,
            onCancelClick = onCancelClick,
            testTag = testTag
        )
    } else {
        GeneralErrorWithRetryDialog(
            onTryAgainClick = onTryAgainClick,
            onCancelClick = onCancelClick,
            testTag = testTag
        )
    }
}

/**
 * The destructive leave action sits in the primary slot, while the secondary button shows the keep
 * label and calls onStayClick.
 */
@Composable
fun LeaveWithoutSavingDialog(
    onLeaveClick: () -> Unit,
    onStayClick: () -> Unit,
    testTag: String = "Dialog"
) {
    Dialog(
        title = {
            Text(text = stringResource(R.string.safex_feedback_pattern_dialog_leave_without_saving_title))
        },
        body = {
            Text(text = stringResource(R.string.safex_feedback_pattern_dialog_leave_without_saving_body))
        },
        primaryButton = {
            Dialog.PrimaryButton(
                label = stringResource(R.string.safex_feedback_pattern_dialog_button_leave),
                onClick = onLeaveClick
            )
        },
        secondaryButton = {
            Dialog.SecondaryButton(
                label = stringResource(R.string.safex_feedback_pattern_dialog_button_keep),
                onClick = onStayClick
            )
        },
        testTag = testTag
    )
}

@Composable
fun NoInternetDialog(
    onTryAgainClick: () -> Unit,
    onCancelClick: () -> Unit,
    testTag: String = "Dialog"
) {
    // Read inside composition, so a window change that moves the size class, such as a resize, can
    // recompose this dialog with the other title.
    val currentWindowAdaptiveInfo = currentWindowAdaptiveInfo()
    val windowSizeClass = currentWindowAdaptiveInfo.windowSizeClass

    // A window that is compact in either dimension gets the phone title
    val text = if (windowSizeClass.windowHeightSizeClass != WindowHeightSizeClass.COMPACT &&
        windowSizeClass.windowWidthSizeClass != WindowWidthSizeClass.COMPACT
    ) {
        // Taken only when neither dimension is compact, for example a medium width with an
        // expanded height; a compact width with any height falls through to the phone string.
        stringResource(R.string.safex_feedback_pattern_dialog_no_internet_connection_tablet)
    } else {
        stringResource(R.string.safex_feedback_pattern_dialog_no_internet_connection_phone)
    }

    // Only the title depends on the window size; the body and both buttons are identical in either
    // case.
    Dialog(
        title = {
            Text(text = text)
        },
        body = {
            Text(text = stringResource(R.string.safex_feedback_pattern_dialog_no_internet_connection_body))
        },
        primaryButton = {
            Dialog.PrimaryButton(
                label = stringResource(R.string.safex_feedback_pattern_dialog_button_try_again),
                onClick = onTryAgainClick
            )
        },
        secondaryButton = {
            Dialog.SecondaryButton(
                label = stringResource(R.string.safex_feedback_pattern_dialog_button_cancel),
                onClick = onCancelClick
            )
        },
        testTag = testTag
    )
}
