package com.evraren.mobile.keyupdater

import android.content.Intent

/**
 * Entry point returned by getKeyUpdaterSdkInstance. Both overloads read the tag and device type
 * from an ACTION_NDEF_DISCOVERED intent. The one-argument form handles K20 and Snoopy keys. The
 * callback form handles only NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY and returns
 * RESULT_NFC_DEVICE_NOT_PROVIDED for any other type instead of throwing.
 */
interface IloqMobileKeyUpdater {

    /**
     * Retrieve from intent information that is in tag.
     * This is implementation of [NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY] and [NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY] keys type.
     * @param intent Intent from ACTION_NDEF_DISCOVERED
     * @return [IloqMobileKeyUpdaterImpl.KeyUpdateResult] depending on the result of key update process, or exception thrown in case of error.
     * @see updateKeyPacketForKey
     */
    suspend fun updateKeyPacketForKey(intent: Intent): IloqMobileKeyUpdaterImpl.KeyUpdateResult

    /**
     * Retrieve from intent information that is in tag.
     * Custom function getServerUrl provide appId as parameter and should return serverUrl in return.
     * Custom function getAuthenticationData provide appId as parameter and should return [AuthenticationData] in return.
     * This is implementation of [NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY] keys type.
     * @param intent Intent from ACTION_NDEF_DISCOVERED
     * @param getServerUrl Function to retrieve [String] serverUrl from tag location. The only parameter is the appId that is received from tag.
     * @param getAuthenticationData Function to retrieve [AuthenticationData] from tag location. The only parameter is the appId that is received from tag.
     * @return [IloqMobileKeyUpdaterImpl.KeyUpdateResult] depending on the result of key update process, or exception thrown in case of error.
     * @see updateKeyPacketForKey
     */
    suspend fun updateKeyPacketForKey(
        intent: Intent,
        getServerUrl: suspend (appId: String) -> String,
        getAuthenticationData: suspend (appId: String) -> AuthenticationData?
    ): IloqMobileKeyUpdaterImpl.KeyUpdateResult
}
