/*
 * Queues one AckCoroutineWorker run for a single lock group, held back until the device has a
 * network connection, and returns the request id so callers can look up or observe that job.
 */
package com.evraren.mobile.sdk.data.credentials.credential.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.UUID

object AckWorkScheduler {

    @JvmStatic
    fun enqueueAck(
        context: Context,
        lockGroupId: String
    ): UUID {

        // This key must match the one AckCoroutineWorker reads.
        val data = workDataOf(
            "lockGroupId" to lockGroupId
        )

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val ackRequest =
            OneTimeWorkRequestBuilder<AckCoroutineWorker>()
                .setInputData(data)
                .setConstraints(constraints)
                .build()

        WorkManager
            .getInstance(context)
            .enqueue(ackRequest)

        return ackRequest.id
    }
}
