/*
 * Forwards each emitted value to a downstream collector after converting it to legacy lock opening
 * data.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.LockOpenerResult
import kotlinx.coroutines.flow.FlowCollector

internal class LockOpenerResultCollector1<T>(
    private val collector: FlowCollector<IloqMobileApiResult.LockOpeningResultData>,
    private val impl: IloqMobileApiImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not a LockOpenerResult.
        collector.emit(impl.lockOpenerResultToLegacyApiResult(value as LockOpenerResult))
    }
}
