/*
 * Suspending step that calls QState.sync with all five arguments passed as null.
 */
package ui

class SyncContinuation(private val owner: QState) {
    suspend fun invokeSuspend() = owner.sync(null, null, null, null, null)
}
