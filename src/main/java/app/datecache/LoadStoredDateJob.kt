package app.datecache

import android.os.SystemClock
import kotlinx.coroutines.flow.first

/**
 * Reconstructs epoch millis from the stored HTTP date string and the
 * elapsed time since the stored timestamp.
 *
 * Pattern: `time = parsedHttpDate + (elapsedRealtime - storedTimestamp)`
 *
 * If no date is stored, returns [System.currentTimeMillis].
 */
internal class LoadStoredDateJob(private val repositoryRef: TrustedTimeClock) {

    /**
     * @return the reconstructed epoch millis.
     */
    suspend fun run(): Long {
        val storedDate = DateStringFlow(repositoryRef.preferences.dataStore.data).first()
        // An empty string means nothing is stored, so the result falls back to the wall clock.
        if (storedDate.isEmpty()) return System.currentTimeMillis()
        val httpDateMillis = HttpDateParser.parseHttpDate(storedDate)
        val deviceTimestamp = TimestampFlow(repositoryRef.preferences.dataStore.data).first()
        // For example, a parsed date of 1,000,000, a stored reading of 5,000 and an elapsed time
        // of 8,000 give 1,003,000.
        return SystemClock.elapsedRealtime() - deviceTimestamp + httpDateMillis
    }
}
