package com.quarolor.android.safex.base.feedback.pattern

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.feedback.activityhud.ActivityHud
import com.quarolor.android.safex.base.feedback.activityhud.ActivityHudMode

object ConditionalDialogs {

    /**
     * Creates a [Dialog] for displaying an End-user error to user.
     *
     * @param onTryAgainClick Callback for "Try again" click.
     * @param onCancelClick Callback for "Cancel" click.
     * @param testTag Tag which will be applied to a test node, representing this node in semantics tree, a test tag.
     *
     */
    fun failDialog(
        onTryAgainClick: ConditionalDialogsScope.() -> Unit = { dismiss() },
        onCancelClick: ConditionalDialogsScope.() -> Unit = { dismiss() },
        testTag: String = "Dialog"
    ): @Composable ConditionalDialogsScope.(Throwable) -> Unit = { _ ->
        GeneralErrorWithRetryDialog(
            onTryAgainClick = { onTryAgainClick(this) },
            onCancelClick = { onCancelClick(this) },
            testTag = testTag
        )
    }

    /**
     * Creates a [Dialog] for displaying "Leave without saving" dialog to user.
     *
     * @param onLeaveWithoutSavingClick Callback for "Leave without saving" button click.
     * @param onStayClick Callback for "Stay" button click.
     * @param testTag Tag which will be applied to a test node, representing this node in semantics tree, a test tag.
     *
     */
    fun leaveWithoutSavingDialog(
        onLeaveWithoutSavingClick: ConditionalDialogsScope.() -> Unit = { dismiss() },
        onStayClick: ConditionalDialogsScope.() -> Unit = { dismiss() },
        testTag: String = "Dialog"
    ): @Composable ConditionalDialogsScope.() -> Unit = {
        LeaveWithoutSavingDialog(
            onLeaveWithoutSavingClick = { onLeaveWithoutSavingClick(this) },
            onStayClick = { onStayClick(this) },
            testTag = testTag
        )
    }

    /**
     * Creates a [Dialog] for displaying progress dialog.
     *
     * @param title Text to display.
     * @param testTag Tag which will be applied to a test node, representing this node in semantics tree, a test tag.
     */
    @Composable
    fun progressDialog(
        title: String = stringResource(R.string.safex_feedback_pattern_saving),
        testTag: String = "Dialog"
    ): @Composable ConditionalDialogsScope.() -> Unit = {
        ActivityHud(
            mode = ActivityHudMode.Loading,
            caption = title,
            testTag = testTag
        )
    }


    /**
     * Creates a [Dialog] for displaying success dialog.
     *
     * @param title Text to display.
     * @param testTag Tag which will be applied to a test node, representing this node in semantics tree, a test tag.
     */
    @Composable
    fun successDialog(
        title: String = stringResource(R.string.safex_feedback_pattern_saved),
        testTag: String = "Dialog"
    ): @Composable ConditionalDialogsScope.() -> Unit = {
        ActivityHud(
            mode = ActivityHudMode.Success,
            caption = title,
            testTag = testTag
        )
    }
}
