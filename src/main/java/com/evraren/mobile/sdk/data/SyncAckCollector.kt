/*
 * Watches work status updates. When one has succeeded with an ackResult output that is false or
 * absent, it starts a credential sync for the lock group, passing null as the first argument.
 */
package com.evraren.mobile.sdk.data

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector

internal class SyncAckCollector(
    private val impl: IloqMobileApiImpl,
    private val lockGroupId: String,
) : FlowCollector<WorkInfo> {
    override suspend fun emit(info: WorkInfo) {
        val ackResult = info.outputData.getBoolean("ackResult", false)

        if (info.state == WorkInfo.State.SUCCEEDED && !ackResult) {
            impl.syncCredentials(null, lockGroupId)
        }
    }
}
