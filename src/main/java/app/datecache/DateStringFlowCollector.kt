package app.datecache

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal [FlowCollector] that extracts the cached HTTP date string from
 * [Preferences] emissions. Returns an **empty string** when no date has
 * been stored rather than dropping the emission, so downstream
 * transformations always receive a non-null value.
 */
internal class DateStringFlowCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {

    /**
     * The empty string marks that no date is stored; LoadStoredDateJob checks isEmpty before
     * parsing, so it never parses this value.
     */
    override suspend fun emit(value: Preferences) =
        downstream.emit(value[DATE_STRING] ?: "")
}
