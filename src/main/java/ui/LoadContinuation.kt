/*
 * Suspending step that calls EntityService.load with all four arguments passed as null.
 */
package ui

class LoadContinuation(private val service: EntityService) {
    suspend fun invokeSuspend() = service.load(null, null, null, null)
}
