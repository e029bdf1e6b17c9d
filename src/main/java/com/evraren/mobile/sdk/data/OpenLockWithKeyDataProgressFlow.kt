/*
 * Wraps a numeric flow so collectors receive OpenInProgress statuses; nothing runs until collect,
 * and each collection restarts the source via OpenLockWithKeyDataProgressCollector.
 */
package com.evraren.mobile.sdk.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenLockWithKeyDataProgressFlow<E>( private val source: Flow<E>): Flow<IloqMobileApiResult.LockOpenStatus.OpenInProgress> where E: Number{

    override suspend fun collect(collector: FlowCollector<IloqMobileApiResult.LockOpenStatus.OpenInProgress>) {
        source.collect(OpenLockWithKeyDataProgressCollector(collector))
    }
}
