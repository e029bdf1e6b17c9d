/*
 * Cold flow turning a numeric source into OpenInProgress statuses; each collect re-collects the
 * source through OpenLockProgressCollector, passing errors and completion straight through.
 */
package com.evraren.mobile.sdk.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OpenLockProgressFlow<E>( private val source: Flow<E>): Flow<IloqMobileApiResult.LockOpenStatus.OpenInProgress> where E: Number{

    override suspend fun collect(collector: FlowCollector<IloqMobileApiResult.LockOpenStatus.OpenInProgress>) {
        source.collect(OpenLockProgressCollector(collector))
    }
}
