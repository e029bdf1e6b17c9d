/*
 * Presents a stream of lock opener results as legacy lock-opening result data. Each collect call
 * collects the source again, using a fresh OpenNfcLockApplyCollector that wraps the downstream
 * collector.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.LockOpenerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenNfcLockApplyFlow(
    private val source: Flow<LockOpenerResult>,
    private val impl: IloqMobileApiImpl,
) : Flow<IloqMobileApiResult.LockOpeningResultData> {
    override suspend fun collect(
        collector: FlowCollector<IloqMobileApiResult.LockOpeningResultData>,
    ) {
        source.collect(OpenNfcLockApplyCollector(collector, impl))
    }
}
