package com.amazon.kfb.install.activityflows.lockbox.initialisation

/**
 * Outcome of requesting an iLOQ token and setting up the SDK with it: the access point
 * configuration on success, the failure otherwise.
 */
sealed class IloqInitialisationResult {
    data class Success(val configuration: IloqAccessPointConfiguration) : IloqInitialisationResult()
    data class Error(val exception: Throwable) : IloqInitialisationResult()
}
