package com.amazon.kfb.install.activityflows.lockbox.initialisation

/**
 * Initialiser for the iLOQ SDK
 */
interface IloqSdkInitialiser {

    /**
     * Initialises the iLOQ SDK
     *
     * @param iloqConfiguration Lockbox system configuration
     * @return SDK initialisation result; exceptions thrown during initialisation are returned as an error result
     */
    suspend fun initialiseSdk(
        input: IloqRequestTokenInput,
        iloqConfiguration: IloqAccessPointConfiguration,
    ): IloqInitialisationResult
}
