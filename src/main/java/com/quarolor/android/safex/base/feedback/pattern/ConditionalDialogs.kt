package com.quarolor.android.safex.base.feedback.pattern

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.feedback.activityhud.ActivityHud
import com.quarolor.android.safex.base.feedback.activityhud.ActivityHudMode
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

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
            onLeaveClick = { onLeaveWithoutSavingClick(this) },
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

@Composable
fun ConditionalDialogs(
    patternState: PatternState,
    progress: (@Composable ConditionalDialogsScope.() -> Unit)? = ConditionalDialogs.progressDialog(),
    success: (@Composable ConditionalDialogsScope.() -> Unit)? = ConditionalDialogs.successDialog(),
    postSuccess: (@Composable ConditionalDialogsScope.() -> Unit)? = null,
    leaveWithoutSavingComponent: (@Composable ConditionalDialogsScope.() -> Unit)? = ConditionalDialogs.leaveWithoutSavingDialog(),
    failComponent: (@Composable ConditionalDialogsScope.(Throwable) -> Unit)? = ConditionalDialogs.failDialog(),
) {
    // Keyed on patternState so dismiss always targets the current state object; dismissing sets
    // the action to Dismiss.
    val scope = remember(patternState) {
        ConditionalDialogsScope { patternState.update(Action.Dismiss) }
    }

    // A null slot, or Dismiss, shows nothing; collection pauses while the lifecycle is below
    // STARTED.
    when (val action = patternState.action.collectAsStateWithLifecycle().value) {
        is Action.Progress -> progress?.invoke(scope)
        is Action.Success -> success?.invoke(scope)
        is Action.PostSuccess -> postSuccess?.invoke(scope)
        is Action.Leave -> leaveWithoutSavingComponent?.invoke(scope)
        is Action.Fail -> failComponent?.invoke(scope, action.throwable ?: Throwable())
        is Action.Dismiss -> Unit
    }
}
