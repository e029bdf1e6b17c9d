package com.evraren.lock.communication.sdk.internal.nfc

import com.evraren.lock.communication.sdk.core.protocol.NfcDeviceType

/** What a device's NDEF record says about it: its device type. */
internal class LockTagInfo(val deviceType: NfcDeviceType) {
    companion object {
        /** Throws IllegalArgumentException when the text names no known device. */
        fun parse(deviceId: String): LockTagInfo = LockTagInfo(NfcDeviceType.fromDeviceId(deviceId))
    }
}
