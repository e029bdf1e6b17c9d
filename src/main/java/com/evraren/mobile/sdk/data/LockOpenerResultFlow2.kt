/*
 * Wraps an upstream flow of lock opener results so that collecting it passes each result,
 * converted by impl, to the caller's collector.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.LockOpenerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each lock opener result to the legacy API result
internal class LockOpenerResultFlow2(
    private val flow: Flow<LockOpenerResult>,
    private val impl: IloqMobileApiImpl
) : Flow<IloqMobileApiResult.LockOpeningResultData> {
    /**
     * Each call collects the upstream flow again through a new LockOpenerResultCollector2,
     * converting values one by one.
     */
    override suspend fun collect(collector: FlowCollector<IloqMobileApiResult.LockOpeningResultData>) {
        flow.collect(LockOpenerResultCollector2(
            collector = collector,
            impl = impl
        ))
    }
}
