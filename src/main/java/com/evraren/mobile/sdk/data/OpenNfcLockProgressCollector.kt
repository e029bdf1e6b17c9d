/*
 * Terminal WorkInfo collector that emits nothing and only calls syncCredentials with the
 * lockGroupId captured at construction.
 */
package com.evraren.mobile.sdk.data

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector

internal class OpenNfcLockProgressCollector(
    private val api:IloqMobileApiImpl,
    private val data: IloqMobileApiResult.LockOpeningResultData
    ):FlowCollector<WorkInfo> {
    override suspend fun emit(value: WorkInfo) {
        // A missing ackResult key defaults to false, so it triggers the sync too.
        val ackPerformed = value.outputData.getBoolean("ackResult", false)
        // Work succeeded without an acknowledgement: resync the lock group's credentials.
        if (value.state == WorkInfo.State.SUCCEEDED && !ackPerformed)api.syncCredentials(
            null,
            data.lockGroupId
        )
    }
}
