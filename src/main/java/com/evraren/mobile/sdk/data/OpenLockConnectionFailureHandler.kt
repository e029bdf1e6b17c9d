package com.evraren.mobile.sdk.data

import kotlinx.coroutines.flow.FlowCollector

internal class OpenLockConnectionFailureHandler {
    // The caught exception is not passed on; the failure is reported without a cause.
    suspend operator fun invoke(
        collector: FlowCollector<IloqMobileApiResult.LockOpenStatus>,
        logException: Throwable
    ) {
        // Every exception type maps to this one status, so callers cannot tell causes apart.
        collector.emit(
            IloqMobileApiResult.LockOpenStatus.OpenFailedConnectionFailure(null)
        )
    }
}
