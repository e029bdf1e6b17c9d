/*
 * Wraps a collector so that each value is converted to the legacy API result before it is
 * forwarded. Any value that is not a LockOpenerResult fails the cast.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.nfc.LockOpenerResult
import kotlinx.coroutines.flow.FlowCollector

internal class OpenNfcLockMapCollector(
    private val collector: FlowCollector<Any?>,
    private val apiImpl: IloqMobileApiImpl,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(apiImpl.lockOpenerResultToLegacyApiResult(value as LockOpenerResult))
    }
}
