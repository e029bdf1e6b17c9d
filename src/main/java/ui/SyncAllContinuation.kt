/*
 * Suspending step that calls QState.syncAll with all three arguments passed as null.
 */
package ui

class SyncAllContinuation(private val owner: QState) {
    suspend fun invokeSuspend() = owner.syncAll(null, null, null)
}
