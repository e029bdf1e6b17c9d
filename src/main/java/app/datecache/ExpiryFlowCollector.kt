package app.datecache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal [FlowCollector] that extracts the expiry timestamp from
 * [Preferences] emissions and forwards them downstream, or `0` when no
 * value is stored.
 */
internal class ExpiryFlowCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Preferences> {

    /**
     * A missing key yields 0, so CheckExpiryJob sees an unset expiry as below the current elapsed
     * time.
     */
    override suspend fun emit(value: Preferences) =
        downstream.emit(value[EXPIRY_TIMESTAMP] ?: 0L)
}
