package com.evraren.lock.communication.sdk.api.data

/**
 * Result of reading information from an NFC device.
 */
public sealed class NfcDeviceInfoReadResult {
    /**
     * Information was read successfully.
     *
     * @property info Representation of the read information.
     */
    public data class Success(val info: NfcDeviceInfo) : NfcDeviceInfoReadResult()

    /**
     * Device the information was read from is not a supported lock of the system.
     */
    public data object NotSupportedIloqDevice : NfcDeviceInfoReadResult()

    /**
     * Device the information was read from is not a supported device.
     */
    public data object NotSupportedDevice : NfcDeviceInfoReadResult()

    /**
     * Information for the device could not be read.
     */
    public data object ReadError : NfcDeviceInfoReadResult()
}
