/*
 * Pairs each NFC device type with a fixed ID string, and fromDeviceId looks up the type that
 * belongs to a given ID.
 */
package com.evraren.lock.communication.sdk.core.protocol

enum class NfcDeviceType(private val deviceId: String) {
    NFC_LOCK("com.evraren:nfclock"),
    NFC_READER("com.evraren:nfcreader"),
    K5_KEY("com.evraren:K20"),
    K55S_2_KEY("com.evraren:nfcren");

    val id: String
        get() = deviceId

    companion object {
        fun fromDeviceId(deviceId: String): NfcDeviceType {
            // The match is exact and case-sensitive, so "com.evraren:k20" fails. An unknown ID
            // throws IllegalArgumentException rather than returning null.
            return entries.find{ it.id == deviceId } ?: throw IllegalArgumentException("can not create NfcDeviceType, invalid device ID")
        }
    }
}
