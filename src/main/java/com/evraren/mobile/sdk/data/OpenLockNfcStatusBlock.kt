/*
 * Runs one NFC lock opening and reports its outcome as a single lock open status, converting the
 * suspended call's result through lockOpenerResultToApiOpenStatus.
 */
package com.evraren.mobile.sdk.data

import android.nfc.Tag
import com.evraren.mobile.sdk.data.nfc.LockKeyDataProvider
import com.evraren.mobile.sdk.data.nfc.communicator.LockCommunicator
import kotlinx.coroutines.flow.FlowCollector

internal class OpenLockNfcStatusBlock(
    private val api: IloqMobileApiImpl,
    private val tag: Tag,
    private val lockCommunicator: LockCommunicator,
    private val openTimeInSeconds: Int,
    private val keyDataProvider: LockKeyDataProvider
) {
    suspend operator fun invoke(
        collector: FlowCollector<IloqMobileApiResult.LockOpenStatus>
    ) {
        // If this call throws, nothing is emitted and the exception propagates to the invoker.
        val result = api.openNfcLockSuspend(
            tag, lockCommunicator, openTimeInSeconds, keyDataProvider
        )

        collector.emit(
            api.lockOpenerResultToApiOpenStatus(result)
        )
    }
}
