package com.evraren.lock.communication.sdk.api.data

/**
 * Type of the device the lock system supports with NFC.
 */
public enum class NfcDeviceType {
    /**
     * Identifies an NFC lock.
     */
    NFC_LOCK,

    /**
     * Identifies an NFC reader.
     */
    NFC_READER,

    /**
     * Identifies a K5 key.
     */
    K5_KEY,

    /**
     * Identifies a K55S.2 key.
     */
    K55S_2_KEY,
}
