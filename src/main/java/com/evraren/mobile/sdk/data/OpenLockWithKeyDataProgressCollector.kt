/*
 * Converts each number from an upstream flow into an OpenInProgress status, truncating with toInt,
 * for example 99.9 to 99.
 */
package com.evraren.mobile.sdk.data

import kotlinx.coroutines.flow.FlowCollector

class OpenLockWithKeyDataProgressCollector(private val collector: FlowCollector<IloqMobileApiResult.LockOpenStatus.OpenInProgress>) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        collector.emit(
            IloqMobileApiResult.LockOpenStatus.OpenInProgress("", value.toInt())
        )
    }

}
