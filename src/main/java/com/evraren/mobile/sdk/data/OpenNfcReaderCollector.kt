/*
 * Turns each lock opener result into legacy lock-opening result data through the impl and forwards
 * it to the wrapped collector in order.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.LockOpenerResult
import kotlinx.coroutines.flow.FlowCollector

class OpenNfcReaderCollector(
    private val collector: FlowCollector<IloqMobileApiResult.LockOpeningResultData>,
    private val impl: IloqMobileApiImpl,
) : FlowCollector<LockOpenerResult> {
    override suspend fun emit(value: LockOpenerResult) {
        val data = impl.lockOpenerResultToLegacyApiResult(value)

        collector.emit(data)
    }
}
