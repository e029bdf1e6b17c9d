/*
 * Suspending step that calls DataUpdater.update with all five arguments passed as null.
 */
package ui

class UpdateContinuation(private val updater: DataUpdater) {
    suspend fun invokeSuspend() = updater.update(null, null, null, null, null)
}
