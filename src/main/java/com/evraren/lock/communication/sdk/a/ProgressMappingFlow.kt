/*
 * Adapts a Flow of integer progress values into InProgress statuses with no key id, emitting each
 * value as it arrives in the collector's context.
 */
package com.evraren.lock.communication.sdk.a

import com.evraren.lock.communication.sdk.api.data.LockOpenStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressMappingFlow(
    private val source: Flow<Int>,
) : Flow<LockOpenStatus.InProgress> {
    override suspend fun collect(collector: FlowCollector<LockOpenStatus.InProgress>) {
        source.collect { value ->
            collector.emit(
                value = LockOpenStatus.InProgress(null, value)
            )
        }
    }
}
