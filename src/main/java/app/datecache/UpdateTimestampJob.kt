package app.datecache

/**
 * Obtains the time via [TrustedTimeClock.fetchTrustedTime] and converts it
 * with [TrustedTimeClock.toClockMillis].
 */
internal class UpdateTimestampJob(private val repository: TrustedTimeClock) {

    /**
     * @return the converted time in millis.
     */
    suspend fun run(): Long {
        // The fetch finishes before the conversion, and any exception from it propagates out of
        // run.
        val dateTime = repository.fetchTrustedTime()
        return repository.toClockMillis(dateTime)
    }
}
