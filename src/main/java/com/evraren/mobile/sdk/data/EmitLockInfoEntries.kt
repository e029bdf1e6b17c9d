/*
 * Reads the lock info once through the given reader and emits it downstream.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.LockInfoReader
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitLockInfoEntries(
    lockInfoReader: LockInfoReader
) {
    emit(lockInfoReader.readLockInfo())
}
