/*
 * Turns each nullable conditional opening row into ConditionalOpeningData, copying lock group id,
 * due time, questions reduced to id and text, and acknowledgement type, before passing it
 * downstream.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningRow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps upstream rows to extrenal observation data
 */
class ObserveConditionalOpeningDataCollector(
    private val collector: FlowCollector<ConditionalOpeningData?>
) : FlowCollector<ConditionalOpeningRow?> {
    override suspend fun emit(value: ConditionalOpeningRow?) =
        collector.emit(value?.run {
            ConditionalOpeningData(
                lockGroupId,
                validDue,
                questions.map { ConditionalOpeningQuestion(it.id, it.text) },
                ackType
            )
        })
}
