package com.quarolor.android.safex.base.feedback.pattern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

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
        is Action.Fail -> failComponent?.invoke(scope, action.throwable)
        is Action.Dismiss -> Unit
    }
}
