/*
 * Runs lockOpener for one programming task with the given lock and session keys, and lets no
 * exception reach the caller.
 */
package com.evraren.lock.communication.sdk.a.e.b

import com.evraren.lock.communication.sdk.api.data.LockProgrammingTask
import javax.crypto.SecretKey

internal suspend fun NfcLockOpener.checkClientKey(
    task: LockProgrammingTask,
    lockKey: SecretKey,
    sessionKey: SecretKey
) {
    try {
        lockOpener(task, lockKey, sessionKey)
    } catch (e: Exception) {
        // Errors of a single task are ignored.
    }
}
