/*
 * Presents a flow of admin message rows as a flow of API entities: each collect subscribes to the
 * upstream and routes every list through ObserveAdminMessagesCollector to the caller.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.database.entity.AdminMessageRow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveAdminMessagesFlow(
    private val upstream:Flow<List<AdminMessageRow>>
):Flow<List<IloqMobileApiResult.AdminMessageEntity>> {
    override suspend fun collect(collector: FlowCollector<List<IloqMobileApiResult.AdminMessageEntity>>) {
        upstream.collect(
            ObserveAdminMessagesCollector(collector)
        )
    }
}
