package com.evraren.sdk.plus.api.data

/**
 * What an NFC device tells about itself; every kind carries its serial number and software version.
 */
sealed class DeviceInfo(open val serialNumber: String, open val swVersion: String) {
    data class K5Key(override val serialNumber: String, override val swVersion: String) : DeviceInfo(serialNumber, swVersion)
    data class K55S2Key(override val serialNumber: String, override val swVersion: String) : DeviceInfo(serialNumber, swVersion)
    data class Reader(override val serialNumber: String, override val swVersion: String) : DeviceInfo(serialNumber, swVersion)
    data class Lock(
        override val serialNumber: String,
        override val swVersion: String,
        val programmingState: ProgrammingState,
    ) : DeviceInfo(serialNumber, swVersion)

    enum class ProgrammingState { FACTORY, PROGRAMMED }
}
