/*
 * Declares the DataStore preference keys for the cached server time and for the mobile client id.
 * It also provides an edit that writes the elapsed-realtime stamp, and two flows that adapt a
 * preferences stream to the stored date string and to the stamp. Each flow hands every Preferences
 * emission to DateStringFlowCollector or TimestampFlowCollector, which wrap the downstream
 * collector.
 */
package app.datecache

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The server's Date header as last received. */
internal val DATE_STRING = stringPreferencesKey("trusted_time_date")

/** SystemClock.elapsedRealtime() when DATE_STRING was received. */
internal val DATE_TIMESTAMP = longPreferencesKey("trusted_time_timestamp")

internal val EXPIRY_TIMESTAMP = longPreferencesKey("trusted_time_expiry")

object TrustedTimeKeys {
    // This is the same key object as DATE_STRING, so reading or writing through either name
    // touches one stored entry.
    val DEVICE_TIME = DATE_STRING
}

object DeviceIdKeys {
    val DEVICE_ID = stringPreferencesKey("mobile_client_id")
}

/**
 * Shaped as a DataStore edit block (a suspend function of MutablePreferences), so an instance can
 * be passed straight to edit.
 */
internal class SetStoredTimestampEdit(private val timestamp: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DATE_TIMESTAMP] = timestamp
    }
}

/**
 * Cold: every collect starts a new collection of the underlying preferences flow.
 */
internal class DateStringFlow(private val preferences: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        preferences.collect(DateStringFlowCollector(collector))
}

internal class TimestampFlow(private val preferences: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) =
        preferences.collect(TimestampFlowCollector(collector))
}
