package ui

class EmitContinuation3(private val collector: DataCollector) {
    /**
     * Emits a single null value to the collector.
     */
    suspend fun invokeSuspend() = collector.emit(null)
}
