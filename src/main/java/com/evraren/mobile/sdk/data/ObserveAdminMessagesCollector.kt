/*
 * Converts each emitted list of admin message database rows into API result entities, one per row
 * and in the same order, then forwards that list to the wrapped collector.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.database.entity.AdminMessageRow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps flow results to an observation result
 */
class ObserveAdminMessagesCollector(
    private val collector: FlowCollector<List<IloqMobileApiResult.AdminMessageEntity>>
) : FlowCollector<List<AdminMessageRow>> {
    override suspend fun emit(value: List<AdminMessageRow>) =
        collector.emit(value.map(IloqMobileApiResult::AdminMessageEntity))

}
