package app.datecache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal [FlowCollector] that extracts the stored elapsed-realtime
 * timestamp from [Preferences] emissions and forwards them downstream,
 * or `0` when no value is stored.
 */
internal class TimestampFlowCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Preferences> {

    /**
     * DATE_TIMESTAMP holds an elapsedRealtime reading; if it is absent, 0 makes reconstruction add
     * the full time since boot.
     */
    override suspend fun emit(value: Preferences) =
        downstream.emit(value[DATE_TIMESTAMP] ?: 0L)
}
