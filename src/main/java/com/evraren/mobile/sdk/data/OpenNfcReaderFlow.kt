/*
 * Exposes lock opener results as legacy lock-opening result data. Each collect call runs the
 * source through a new OpenNfcReaderCollector, which does the conversion through the impl.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.LockOpenerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenNfcReaderFlow(
    private val source: Flow<LockOpenerResult>,
    private val impl: IloqMobileApiImpl,
) : Flow<IloqMobileApiResult.LockOpeningResultData> {
    override suspend fun collect(
        collector: FlowCollector<IloqMobileApiResult.LockOpeningResultData>,
    ) {
        source.collect(OpenNfcReaderCollector(collector, impl))
    }
}
