/*
 * Adapts numeric progress into OpenInProgress statuses, truncating each value with toInt, so 42.7
 * is reported as 42.
 */
package com.evraren.mobile.sdk.data

import kotlinx.coroutines.flow.FlowCollector

class OpenLockProgressCollector(private val collector: FlowCollector<IloqMobileApiResult.LockOpenStatus.OpenInProgress>): FlowCollector<Number>{
    override suspend fun emit(value: Number) {
        collector.emit(
            IloqMobileApiResult.LockOpenStatus.OpenInProgress("", value.toInt())
        )
    }

}
