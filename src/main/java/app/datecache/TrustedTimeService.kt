package app.datecache

/** The phone's time as the servers last told it (their Date header), counted on from then. */
interface TrustedTimeService {
    suspend fun fetchTrustedTime(): Long

    suspend fun saveDeviceTime(now: String)

    /** Trusted time less the time since boot. */
    suspend fun remainingTime(): Long

    /** The time since boot now, which [remainingTime] was counted against. */
    suspend fun refreshLocalTimestamp(): Long

    /** Whether [timeDiff] (a device time counted as [remainingTime] is) is within five minutes of [remainingTime]. */
    suspend fun isWithinTolerance(timeDiff: Long?): Boolean
}

/** The wall clock. */
fun interface TimeProvider {
    fun currentTimeMillis(): Long
}

/** The store behind [TrustedTimeClock]. */
interface PreferencesSource {
    val dataStore: androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>
}
