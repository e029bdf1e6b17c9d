/*
 * Suspending step that calls EntityService.reload with all four arguments passed as null.
 */
package ui

class ReloadContinuation(private val service: EntityService) {
    suspend fun invokeSuspend() = service.reload(null, null, null, null)
}
