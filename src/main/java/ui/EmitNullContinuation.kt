/*
 * Suspending step that emits a single null value to its collector.
 */
package ui

class EmitNullContinuation(private val collector: DataCollector) {
    suspend fun invokeSuspend() = collector.emit(null)
}
