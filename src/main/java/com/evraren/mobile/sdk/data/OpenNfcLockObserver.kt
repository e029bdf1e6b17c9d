/*
 * Watches a WorkManager job by its id and syncs credentials for the result's lock group when the
 * job finishes without an acknowledgement.
 */
package com.evraren.mobile.sdk.data

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.evraren.mobile.sdk.util.asFlow
import java.util.UUID

// Syncs the credentials again when the work succeeded without an acknowledged result.
internal suspend fun observeOpenNfcLockWork(
    apiImpl: IloqMobileApiImpl,
    id: UUID,
    result: IloqMobileApiResult.LockOpeningResultData,
) {
    WorkManager.getInstance(apiImpl.context).getWorkInfoByIdLiveData(id).asFlow().collect {
        // A missing ackResult key reads as false, so a job that succeeds with no output data also
        // triggers a sync.
        val ackResult = it.outputData.getBoolean("ackResult", false)
        if (it.state == WorkInfo.State.SUCCEEDED && !ackResult) {
            apiImpl.syncCredentials(null, result.lockGroupId)
        }
    }
}
