package com.evraren.mobile.sdk.data.d.b.a

/**
 * The mutual data response.
 * Contains the nonce provided by the lock and some information about the lock.
 *
 * @property lockNonce The nonce provided by the lock.
 * @property cMac The CMAC provided by the lock.
 * @property mutualRequestHex The mutual request as hex.
 * @property mutualResponseMessageHex The mutual response message as hex.
 * @property deviceType The device type.
 * @property serialNumber The serial number.
 * @property localTimeOffset The local time offset.
 * @property lockCounter The lock counter.
 * @property lockDaylightVersion The current daylight savings time version.
 * @property lockSwVersion Lock sw version.
 * @property blockListVersion The version for the lock block list.
 * @property deviceZoneId The zone ID of the lock.
 */
internal data class MutualDataResponse(

    val lockNonce: String,
    val cMac: String,
    val mutualRequestHex: String,
    val mutualResponseMessageHex: String,
    val deviceType: Byte,
    val serialNumber: Long,
    val localTimeOffset: Int,
    val lockCounter: String,
    val lockDaylightVersion: Int,
    val lockSwVersion: Long,
    val blockListVersion: Int,
    val deviceZoneId: Int
) {
    override fun toString(): String =
        "MutualDataResponse(lockNonce=$lockNonce, cMac=$cMac, mutualRequestHex=$mutualRequestHex, " +
            "mutualResponseMessageHex=$mutualResponseMessageHex, deviceType=$deviceType, " +
            "serialNumber=$serialNumber, localTimeOffset=$localTimeOffset, lockCounter=$lockCounter, " +
            "lockDaylightVersion=$lockDaylightVersion, lockSwVersion=$lockSwVersion, " +
            "blockListVersion=$blockListVersion, deviceZoneId=$deviceZoneId)"
}
