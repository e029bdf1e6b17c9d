package com.evraren.lock.communication.sdk.api.data

/**
 * Contains information about an NFC device.
 *
 * @property deviceType Type of the connected NFC device.
 * @property serialNumber Serial number of the connected NFC device.
 * @property swVersion Encoded firmware version of the connected NFC device in
 * decimal format (eg. 010000 -> major 01, minor 00, patch 00).
 * @property programmedState Indicates whether the device has been programmed to
 * a lock system.
 */
public data class NfcDeviceInfo(
    val deviceType: NfcDeviceType,
    val serialNumber: String,
    val swVersion: Long,
    val programmedState: NfcProgrammingState,
)
