package com.evraren.mobile.sdk.data.d.b.a

/**
 * Legacy form of the mutual data response.
 */
internal data class MutualDataResponseLegacy(

    /** The lock group ID. */
    val lockGroupId: String,

    val mcuManuInfo: String,

    /** TRUE if the locking system IDs match. */
    val lockingSystemIdOk: Boolean,

    val lockCounter: String,

    /** The current daylight savings time version. */
    val lockDaylightVersion: Int,

    /** Lock sw version. */
    val lockSwVersion: Long,

    /** The version for the lock block list.*/
    val blockListVersion: Int,

    /** The zone ID of the lock. */
    val deviceZoneId: Int
) {
    override fun toString(): String =
        "MutualDataResponseLegacy(lockGroupId=$lockGroupId, mcuManuInfo=$mcuManuInfo, " +
            "lockingSystemIdOk=$lockingSystemIdOk, lockCounter=$lockCounter, " +
            "lockDaylightVersion=$lockDaylightVersion, lockSwVersion=$lockSwVersion, " +
            "blockListVersion=$blockListVersion, deviceZoneId=$deviceZoneId)"
}
