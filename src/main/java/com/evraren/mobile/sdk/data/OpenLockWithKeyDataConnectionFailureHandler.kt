package com.evraren.mobile.sdk.data

import kotlinx.coroutines.flow.FlowCollector

internal class OpenLockWithKeyDataConnectionFailureHandler {
    // The caught exception is not passed on; the failure is reported without a cause.
    suspend operator fun invoke(
        collector: FlowCollector<IloqMobileApiResult.LockOpenStatus>,
        logException: Throwable
    ) {
        // Every exception, whatever its type, produces this same status with a null cause.
        collector.emit(
            IloqMobileApiResult.LockOpenStatus.OpenFailedConnectionFailure(null)
        )
    }
}
