/*
 * Emits the result of the supplied reader's readLockInfo into the flow.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.nfc.LockInfoReader
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitLockInfo(lockInfoReader: LockInfoReader) {
    emit(lockInfoReader.readLockInfo())
}
