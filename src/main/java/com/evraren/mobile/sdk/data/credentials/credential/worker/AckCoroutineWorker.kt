/*
 * Background job that reads a lock group id from its input, has the shared API provider sync logs
 * for it, and returns success with that call's result as output data.
 */
package com.evraren.mobile.sdk.data.credentials.credential.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.evraren.mobile.sdk.data.IloqMobileApiProvider

class AckCoroutineWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The input must hold lockGroupId, which AckWorkScheduler supplies.
        val lockGroupId = inputData.getString("lockGroupId")!!
        val iloqMobileApiProvider = IloqMobileApiProvider.getInstance(applicationContext)

        val ackResult = iloqMobileApiProvider.syncLogs(lockGroupId)

        return Result.success(workDataOf("ackResult" to ackResult))
    }
}
