/*
 * Performs one key-data NFC lock opening and emits one mapped status once openNfcLockSuspend
 * returns; unlike OpenLockNfcStatusBlock, its provider is typed KeyDataProvider.
 */
package com.evraren.mobile.sdk.data

import android.nfc.Tag
import com.evraren.mobile.sdk.data.nfc.communicator.LockCommunicator
import kotlinx.coroutines.flow.FlowCollector

internal class OpenLockWithKeyDataNfcStatusBlock(
    private val api:IloqMobileApiImpl,
    private val tag: Tag,
    private val lockCommunicator: LockCommunicator,
    private val openTimeInSeconds: Int,
    private val keyDataProvider: KeyDataProvider
) {
    suspend operator fun invoke(
        collector: FlowCollector<IloqMobileApiResult.LockOpenStatus>
    ) {
        // A throw here skips the emit and reaches the invoker.
        val result = api.openNfcLockSuspend(
            tag, lockCommunicator, openTimeInSeconds, keyDataProvider
        )

        collector.emit(
            api.lockOpenerResultToApiOpenStatus(result)
        )
    }
}
