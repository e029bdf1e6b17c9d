package com.evraren.lock.communication.sdk.internal.nfc.device

import com.evraren.lock.communication.sdk.a.e.c.DeviceInfoModel

/** The device info read from the lock's tag before the opening round. */
internal class NfcDeviceInfoProvider(private val deviceInfo: DeviceInfoModel) {
    fun readDeviceId(): Long = deviceInfo.serialNumber

    fun readDeviceInfo(): DeviceInfoModel = deviceInfo
}
