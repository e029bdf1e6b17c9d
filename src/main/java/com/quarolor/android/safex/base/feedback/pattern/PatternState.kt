/*
 * Holds the current feedback Action in a StateFlow and applies timing rules in update. Progress
 * may be deferred by progressDelay through a job on scope. Success turns into PostSuccess after
 * one second. Other actions apply at once and cancel any pending progress.
 */
package com.quarolor.android.safex.base.feedback.pattern

import androidx.compose.runtime.Stable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@Stable
class PatternState(
    private val scope: CoroutineScope,
    private val progressDelay: Duration = Duration.ZERO,
) {

    private val _action = MutableStateFlow<Action>(Action.Dismiss)

    private var postSuccessJob: Job? = null
    private var progressDelayJob: Job? = null

    val action: StateFlow<Action> = _action.asStateFlow()

    fun update(action: Action) {
        // Any new action cancels a pending PostSuccess switch, so the switch cannot overwrite this
        // newer action later.
        postSuccessJob?.cancel()

        when (action) {
            is Action.Progress -> {
                // A pending delayed Progress is not restarted, so repeated calls keep the first
                // deadline.
                if (progressDelayJob?.isActive == true) return

                // With a non-zero delay, progress is only shown once the delay has passed
                if (progressDelay != Duration.ZERO) {
                    progressDelayJob = scope.launch {
                        delay(progressDelay)
                        _action.value = Action.Progress
                    }
                } else {
                    _action.value = action
                }
            }

            is Action.Success -> {
                // Cancel the deferred Progress so it cannot replace Success when its delay ends.
                progressDelayJob?.cancel()
                _action.value = action

                // For example, Success at 0 ms becomes PostSuccess at 1000 ms unless a later
                // update cancels this job first.
                postSuccessJob = scope.launch {
                    delay(1.seconds)
                    _action.value = Action.PostSuccess
                }
            }

            else -> {
                progressDelayJob?.cancel()
                _action.value = action
            }
        }
    }

    companion object {
        /**
         * The constructor default is zero, so callers must pass this value to get the delay.
         */
        val DEFAULT_PROGRESS_DELAY = 300.milliseconds
    }
}
