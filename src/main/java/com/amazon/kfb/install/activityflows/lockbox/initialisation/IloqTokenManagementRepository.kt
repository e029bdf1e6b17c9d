/*
 * Declares a suspending token request that yields an initialisation result, plus a data clear.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

interface IloqTokenManagementRepository {
    suspend fun requestNewIlockToken(input: IloqRequestTokenInput): IloqInitialisationResult
    fun clearIlockData()
}
