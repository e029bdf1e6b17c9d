/*
 * Runs checkClientKey for each task in list order, one at a time, each in a child coroutine of the
 * receiver scope.
 */
package com.evraren.lock.communication.sdk.a.e.b

import com.evraren.lock.communication.sdk.api.data.LockProgrammingTask
import javax.crypto.SecretKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.keyExpiryCheck(
    taskList: List<LockProgrammingTask>,
    opener: NfcLockOpener,
    lockKey: SecretKey,
    sessionKey: SecretKey
) {
    for (task in taskList) {
        // Stops before the next task once the scope is cancelled.
        ensureActive()
        val job = launch {
            opener.checkClientKey(
                task,
                lockKey,
                sessionKey
            )
        }
        // Waiting here keeps the tasks sequential.
        job.join()
    }
}
