/*
 * Presents a flow of nullable conditional opening rows as ConditionalOpeningData; each collection
 * wraps the caller's collector in ObserveConditionalOpeningDataCollector and collects upstream
 * into it.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningRow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveConditionalOpeningDataFlow(
    private val upstream: Flow<ConditionalOpeningRow?>
) : Flow<ConditionalOpeningData?> {
    override suspend fun collect(collector: FlowCollector<ConditionalOpeningData?>) {
        upstream.collect(ObserveConditionalOpeningDataCollector(collector))
    }
}
