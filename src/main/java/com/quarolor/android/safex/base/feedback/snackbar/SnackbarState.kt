/*
 * Shows one message-less Material 3 snackbar at a time and can close it after a timeout adjusted
 * for accessibility. showSnackbar first clears any current snackbar. It then shows an indefinite
 * snackbar in a child coroutine while a separate timer job waits and dismisses it. dismissJob
 * holds that timer so dismiss() can cancel it, and onDismiss runs only when the result is
 * Dismissed.
 */
package com.quarolor.android.safex.base.feedback.snackbar

import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Stable
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.quarolor.safe.core.common.ClickAction

@Stable
class SnackbarState(private val accessibilityManager: AccessibilityManager?) {

    private companion object {
        private const val DEFAULT_DELAY_MS = 6000L
    }

    internal val state = SnackbarHostState()

    private var dismissJob: Job? = null

    suspend fun showSnackbar(
        duration: SnackbarDuration = SnackbarDuration.Default,
        onDismiss: ClickAction? = null,
    ) {
        coroutineScope {
            dismiss()

            val snackbarResultDeferred = async {
                state.showSnackbar(
                    message = "",
                    duration = androidx.compose.material3.SnackbarDuration.Indefinite,
                )
            }

            // No timer runs for Indefinite or while touch exploration is on. For example, Default
            // gives 6000 ms, which on API 29 and later may be lengthened by
            // getRecommendedTimeoutMillis for icons, text and controls.
            val delayMs = when (duration) {
                is SnackbarDuration.Custom -> duration.duration
                SnackbarDuration.Default -> DEFAULT_DELAY_MS
                SnackbarDuration.Indefinite -> null
            }?.takeIf {
                duration != SnackbarDuration.Indefinite &&
                    accessibilityManager?.isTouchExplorationEnabled != true
            }?.let { timeout ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && accessibilityManager != null) {
                    accessibilityManager.getRecommendedTimeoutMillis(
                        timeout.toInt(),
                        AccessibilityManager.FLAG_CONTENT_ICONS or
                            AccessibilityManager.FLAG_CONTENT_TEXT or
                            AccessibilityManager.FLAG_CONTENT_CONTROLS,
                    ).toLong()
                } else {
                    timeout
                }
            }

            val timerJob = delayMs?.let {
                launch {
                    delay(delayMs)
                    state.currentSnackbarData?.dismiss()
                }
            }
            dismissJob = timerJob

            val snackbarResult = snackbarResultDeferred.await()
            // The timer is cancelled once the snackbar ends, so it cannot close a later snackbar
            // on the same host state.
            timerJob?.cancel()
            if (snackbarResult == SnackbarResult.Dismissed) {
                onDismiss?.invoke()
            }
        }
    }

    fun dismiss() {
        // The pending timer is cancelled first, so it cannot fire against the next snackbar.
        dismissJob?.cancel()
        state.currentSnackbarData?.dismiss()
    }
}
