/*
 * Maps each supported NFC device kind to its device ID string, with a reverse lookup from the ID.
 */
package com.evraren.mobile.sdk.data.nfc

enum class NfcDeviceType(val deviceId: String) {
    NFC_LOCK("com.evraren:nfclock"),
    NFC_READER("com.evraren:nfcreader"),
    K5_KEY("com.evraren:K20"),
    K55S_2_KEY("com.evraren:nfcren");

    companion object {
        /**
         * The match is exact and case-sensitive, and an unknown ID throws
         * IllegalArgumentException.
         */
        fun fromDeviceId(id: String): NfcDeviceType {
            return NfcDeviceType.values().firstOrNull { it.deviceId == id }
                ?: throw IllegalArgumentException("can not create NfcDeviceType, invalid device ID")
        }
    }
}
