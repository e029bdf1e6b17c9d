package com.evraren.lock.communication.sdk.a.e.c

data class DeviceInfoModel(
    val serialNumber: Long,
    val swVersion: Long,
    val programmedState: DeviceState
) {
    /**
     * Keyed on swVersion: 2000 or more gives Type1, lower values Type0.
     */
    fun tagType(): NfcTagType {
        return NfcTagType.fromSwVersion(swVersion)
    }

    /** The tag type under the names the openers read (the locking system type they hand on). */
    val lockType: NfcTagType get() = tagType()
    val deviceType: Int get() = tagType().code
}
