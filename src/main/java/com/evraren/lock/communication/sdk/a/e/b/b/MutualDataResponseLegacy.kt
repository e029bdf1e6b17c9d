/*
 * Holds the values parsed from a lock's answer in the older exchange format, with value equality
 * over all of them. These are the key id, manufacturer info, whether the locking system id
 * matched, the lock counter, and the version and zone numbers.
 */
package com.evraren.lock.communication.sdk.a.e.b.b

class MutualDataResponseLegacy(
    val keyId: String,
    val mcuManuInfo: String,
    val lockingSystemIdOk: Boolean,
    val lockCounter: String,
    private val lockDaylightVersion: Int,
    private val lockSwVersion: Long,
    val blockListVersion: Int,
    val deviceZoneId: Int
) {
    /**
     * Equal only when all eight fields match, the two private version fields included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutualDataResponseLegacy) return false

        if (keyId != other.keyId) return false
        if (mcuManuInfo != other.mcuManuInfo) return false
        if (lockingSystemIdOk != other.lockingSystemIdOk) return false
        if (lockCounter != other.lockCounter) return false
        if (lockDaylightVersion != other.lockDaylightVersion) return false
        if (lockSwVersion != other.lockSwVersion) return false
        if (blockListVersion != other.blockListVersion) return false
        if (deviceZoneId != other.deviceZoneId) return false

        return true
    }

    /**
     * Combines the same eight fields as equals with the 31-multiplier scheme, so hashCode stays
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = keyId.hashCode()
        result = 31 * result + mcuManuInfo.hashCode()
        result = 31 * result + lockingSystemIdOk.hashCode()
        result = 31 * result + lockCounter.hashCode()
        result = 31 * result + lockDaylightVersion.hashCode()
        result = 31 * result + lockSwVersion.hashCode()
        result = 31 * result + blockListVersion.hashCode()
        result = 31 * result + deviceZoneId.hashCode()
        return result
    }

    /**
     * Prints every field, the private ones too.
     */
    override fun toString(): String {
        return "MutualDataResponseLegacy(keyId=$keyId, mcuManuInfo=$mcuManuInfo, lockingSystemIdOk=$lockingSystemIdOk, lockCounter=$lockCounter, lockDaylightVersion=$lockDaylightVersion, lockSwVersion=$lockSwVersion, blockListVersion=$blockListVersion, deviceZoneId=$deviceZoneId)"
    }
}
