/*
 * Defines one key update run in two forms. One takes no arguments, and the other takes callbacks
 * that map the tag's app id to a server URL and to authentication data. The nested exceptions mark
 * distinct failure outcomes.
 */
package com.evraren.mobile.keyupdater

abstract class KeyUpdater {

    abstract suspend fun updateKey(): IloqMobileKeyUpdaterImpl.KeyUpdateResult

    abstract suspend fun updateKey(
        getServerUrl: suspend (appId: String) -> String,
        getAuthenticationData: suspend (appId: String) -> AuthenticationData?
    ): IloqMobileKeyUpdaterImpl.KeyUpdateResult

    class NetworkNotAvailableException(
        errorMessage: String
    ) : Exception(errorMessage)

    class FactoryStateKeyException(
        errorMessage: String
    ) : Exception(errorMessage)

    class ProgrammedStatusGeneralFailException(
        errorMessage: String
    ) : Exception(errorMessage)

    class ProgrammedStatusMemoryFullException(
        errorMessage: String
    ) : Exception(errorMessage)
}
