/*
 * Compares a stored trusted time with the device's uptime clock, tests supplied values against the
 * result, saves the uptime with a device-time string, and converts milliseconds to iLOQ seconds.
 */
package app.datecache

import android.os.SystemClock
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds

class TrustedTimeClock(
    internal val preferences: PreferencesSource,
    private val timeProvider: TimeProvider
) : TrustedTimeService {

    override suspend fun fetchTrustedTime(): Long = withContext(Dispatchers.IO) {
        LoadStoredDateJob(this@TrustedTimeClock).run()
    }

    /**
     * Both terms are milliseconds and elapsedRealtime counts from boot, so the result drops by one
     * for each millisecond of uptime.
     */
    override suspend fun remainingTime(): Long = fetchTrustedTime() - SystemClock.elapsedRealtime()

    override suspend fun refreshLocalTimestamp(): Long = SystemClock.elapsedRealtime()

    override suspend fun isWithinTolerance(timeDiff: Long?): Boolean {
        val deviceTimeMillis = timeDiff
        if (deviceTimeMillis == null) return false
        // A null value fails; otherwise the gap to remainingTime may be at most 300,000 ms either
        // way.
        return abs(remainingTime() - deviceTimeMillis) <= 300_000L
    }

    override suspend fun saveDeviceTime(now: String) {
        val timestamp = SystemClock.elapsedRealtime()
        // Two separate edits: the uptime timestamp is written first, then the device-time string.
        preferences.dataStore.edit(SetStoredTimestampEdit(timestamp))
        (preferences.dataStore).edit { it[TrustedTimeKeys.DEVICE_TIME] = now }
    }

    companion object {
        fun toIloqTime(trustedTimeMillis: Long): Long {
            // A negative input throws IllegalArgumentException; milliseconds then truncate to
            // whole seconds, so 1500 ms gives 1, which the subtraction makes negative, and check
            // throws IllegalStateException.
            require(trustedTimeMillis >= 0) {
                "iLOQ local time cannot be created. Trusted time ${trustedTimeMillis}ms is negative."
            }
            // iLOQ time counts seconds from 2007-01-01 00:00:00 UTC
            return trustedTimeMillis.milliseconds
                .inWholeSeconds
                .minus(1167609600L)
                .also { check(it >= 0) { "iLOQ local time cannot be created. iLOQ time is negative if trusted time is ${trustedTimeMillis}ms" } }
        }
    }
}
