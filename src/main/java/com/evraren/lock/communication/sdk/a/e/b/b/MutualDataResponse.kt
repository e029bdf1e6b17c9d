/*
 * Holds the values read back from a lock after a mutual data exchange and gives them value
 * equality. These include its nonce, CMAC, request and response hex, device type, serial number,
 * time offset, counter, version numbers and zone id. The private fields are still compared in
 * equals and hashCode and printed by toString.
 */
package com.evraren.lock.communication.sdk.a.e.b.b

class MutualDataResponse(
    val lockNonce: String,
    val cMac: String,
    val mutualRequestHex: String,
    val mutualResponseMessageHex: String,
    val deviceType: Byte,
    val serialNumber: Long,
    val localTimeOffset: Int,
    private val lockCounter: String,
    private val lockDaylightVersion: Int,
    private val lockSwVersion: Long,
    val blockListVersion: Int,
    val deviceZoneId: Int
) {
    /**
     * Two responses are equal only when all twelve constructor values match, the private ones
     * included; the hex fields are compared by String content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutualDataResponse) return false

        if (lockNonce != other.lockNonce) return false
        if (cMac != other.cMac) return false
        if (mutualRequestHex != other.mutualRequestHex) return false
        if (mutualResponseMessageHex != other.mutualResponseMessageHex) return false
        if (deviceType != other.deviceType) return false
        if (serialNumber != other.serialNumber) return false
        if (localTimeOffset != other.localTimeOffset) return false
        if (lockCounter != other.lockCounter) return false
        if (lockDaylightVersion != other.lockDaylightVersion) return false
        if (lockSwVersion != other.lockSwVersion) return false
        if (blockListVersion != other.blockListVersion) return false
        if (deviceZoneId != other.deviceZoneId) return false

        return true
    }

    /**
     * Folds the same twelve fields as equals, in the same order, multiplying the running value by
     * 31 before each addition, so equal responses always hash alike; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = lockNonce.hashCode()
        result = 31 * result + cMac.hashCode()
        result = 31 * result + mutualRequestHex.hashCode()
        result = 31 * result + mutualResponseMessageHex.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + serialNumber.hashCode()
        result = 31 * result + localTimeOffset.hashCode()
        result = 31 * result + lockCounter.hashCode()
        result = 31 * result + lockDaylightVersion.hashCode()
        result = 31 * result + lockSwVersion.hashCode()
        result = 31 * result + blockListVersion.hashCode()
        result = 31 * result + deviceZoneId.hashCode()
        return result
    }

    override fun toString(): String {
        // The output includes the nonce, CMAC and both message hex strings in full.
        return "MutualDataResponse(lockNonce=$lockNonce, cMac=$cMac, mutualRequestHex=$mutualRequestHex, mutualResponseMessageHex=$mutualResponseMessageHex, deviceType=$deviceType, serialNumber=$serialNumber, localTimeOffset=$localTimeOffset, lockCounter=$lockCounter, lockDaylightVersion=$lockDaylightVersion, lockSwVersion=$lockSwVersion, blockListVersion=$blockListVersion, deviceZoneId=$deviceZoneId)"
    }
}
