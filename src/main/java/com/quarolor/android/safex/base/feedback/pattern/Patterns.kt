package com.quarolor.android.safex.base.feedback.pattern

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * A wrapper around [action] (suspend function) that displays Progress indicator first,
 * when action is finished - dismissing the progress indicator.
 *
 * @param patternState Current implementation of [PatternState]
 * @param ignoreExceptions if true - indicator is dismissed instead of failed, the exception is still rethrown.
 * If false - error parameter is passed to [patternState.update] as Action.Fail(exception) and exception is rethrown.
 * If cancellation exception was thrown - indicator is dismissed, and exception rethrown - because coroutine was canceled.
 */
suspend inline fun <R> withLoadingPattern(
    patternState: PatternState,
    ignoreExceptions: Boolean = false,
    crossinline action: suspend () -> R
): R {
    // Progress is set before the try, so a failure here publishes no Dismiss or Fail.
    patternState.update(Action.Progress)
    // Only Exception is caught. A thrown Error leaves the state at Progress.
    return try {
        action().also { patternState.update(Action.Dismiss) }
    } catch (e: Exception) {
        // Coroutine cancellation exceptions extend this java.util.concurrent type, so a cancelled
        // action only dismisses the indicator.
        if (ignoreExceptions || e is CancellationException) {
            patternState.update(Action.Dismiss)
        } else {
            patternState.update(Action.Fail(e))
        }
        throw e
    }
}

/**
 * Same as [withLoadingPattern], but returns failures as [Result] instead of throwing
 * (cancellation is still rethrown)
 */
suspend inline fun <R> withLoadingPatternCatching(
    patternState: PatternState,
    ignoreExceptions: Boolean = false,
    crossinline action: suspend () -> R
): Result<R> {
    patternState.update(Action.Progress)
    return try {
        val result = action()
        patternState.update(Action.Dismiss)
        Result.success(result)
    } catch (e: Exception) {
        if (e is CancellationException) {
            patternState.update(Action.Dismiss)
            throw e
        }
        // Non-cancellation failures are returned, not rethrown. ignoreExceptions only chooses
        // Dismiss over Fail.
        patternState.update(if (ignoreExceptions) Action.Dismiss else Action.Fail(e))
        Result.failure(e)
    }
}

/**
 * A wrapper around [action] (suspend function) that displays Progress indicator first,
 * when action is finished successfully - updates state as Action.Success.
 * When error occurs - Action.Fail(exception) or Action.Dismiss in case cancellation occurs (rethrows when occurs).
 */
suspend inline fun <R> withSavingPattern(
    patternState: PatternState,
    crossinline action: suspend () -> R
): R {
    patternState.update(Action.Progress)
    return try {
        action().also { patternState.update(Action.Success) }
    } catch (e: Exception) {
        if (e is CancellationException) {
            patternState.update(Action.Dismiss)
        } else {
            patternState.update(Action.Fail(e))
        }
        throw e
    }
}

/**
 * Same as [withSavingPattern], but returns failures as [Result] instead of throwing
 * (cancellation is still rethrown)
 */
suspend inline fun <R> withSavingPatternCatching(
    patternState: PatternState,
    crossinline action: suspend () -> R
): Result<R> {
    patternState.update(Action.Progress)
    return try {
        val result = action()
        patternState.update(Action.Success)
        Result.success(result)
    } catch (e: Exception) {
        if (e is CancellationException) {
            patternState.update(Action.Dismiss)
            throw e
        }
        patternState.update(Action.Fail(e))
        Result.failure(e)
    }
}

/**
 * Saving pattern wrapper - for [Flow]
 */
fun <R> Flow<R>.bindSavingPattern(patternState: PatternState, completionMode: CompletionMode = CompletionMode.AFTER_FIRST): Flow<R> = flow {
    // This runs on every collection, not when bindSavingPattern is called, so each collector
    // publishes Progress again.
    patternState.update(Action.Progress)
    var successPublished = false
    // onCompletion runs on normal end, error and cancellation, including failures thrown by the
    // downstream collector. With AFTER_FIRST, the flag skips it once Success has been published.
    // An empty flow still ends in Success.
    onCompletion { error ->
        if (completionMode === CompletionMode.AFTER_LAST || !successPublished) {
            if (error is CancellationException) {
                patternState.update(Action.Dismiss)
            } else {
                error?.let { patternState.update(Action.Fail(it)) } ?: patternState.update(Action.Success)
            }
        }
    }.collect { value ->
        emit(value)
        // Emitting first means Success is published only after the downstream has handled the
        // first value.
        if (completionMode === CompletionMode.AFTER_FIRST && !successPublished) {
            patternState.update(Action.Success)
            successPublished = true
        }
    }
}

/**
 * Loading pattern wrapper - for [Flow]
 *
 * @param completionMode state completion mode, see [CompletionMode]
 * @param ignoreExceptions if an exception was thrown while progress - "dismiss" action is applied
 */
fun <R> Flow<R>.bindLoadingPattern(
    patternState: PatternState,
    completionMode: CompletionMode = CompletionMode.AFTER_FIRST,
    ignoreExceptions: Boolean = false
): Flow<R> = flow {
    patternState.update(Action.Progress)
    var dismissed = false
    // With AFTER_FIRST, this only acts if no value was emitted, e.g. an empty or failing flow.
    onCompletion { error ->
        if (completionMode === CompletionMode.AFTER_LAST || !dismissed) {
            // A null error means the upstream completed normally.
            if (error == null || ignoreExceptions || error is CancellationException) {
                patternState.update(Action.Dismiss)
            } else {
                patternState.update(Action.Fail(error))
            }
        }
    }.collect { value ->
        emit(value)
        if (completionMode === CompletionMode.AFTER_FIRST && !dismissed) {
            patternState.update(Action.Dismiss)
            dismissed = true
        }
    }
}
