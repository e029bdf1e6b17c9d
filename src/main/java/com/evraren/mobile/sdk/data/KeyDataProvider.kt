/*
 * Supplies lock openers with key packets, secrets, time values and programming tasks, and records
 * acknowledgements and opening events. IloqMobileApiImpl passes either an IloqLockOpener built
 * from its own services or a caller's implementation to KstaLockOpener, LegacyLockOpener and
 * IloqNfcReaderOpener.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.location.LocationResult
import javax.crypto.SecretKey

interface KeyDataProvider {
    /**
     * getOnionKey and sendLockProgrammingStarted are the only members callable outside a
     * coroutine.
     */
    fun getOnionKey(): String?

    suspend fun getIloqLocalTime(): Long
    suspend fun getTrustedTime(): Long
    suspend fun getLockToken(): String
    suspend fun isTimeDiffOk(keyId: String): Boolean
    suspend fun isLockOpenConfirmationRequired(serialNumber: Long, keyId: String): Boolean
    suspend fun getLogReadProgrammingTask(keyId: String): String?
    suspend fun isKeyProgrammingPacketValid(
        lnKeyId: String,
        keyId: String
    ): KeyProgrammingPacketValidity

    // List of all key ids stored on the device.
    suspend fun getIdList(): List<String>
    suspend fun getFnKeyId(keyId: String): String
    suspend fun getKeyData(
        keyId: String,
        lockLocalTimeOffset: Int,
        lockSerialNumber: String
    ): KeyData

    suspend fun getLockProgrammingTask(
        serialNumber: String,
        keyId: String,
        keyRefreshTimestamp: String,
        iLoqLocalTime: Long
    ):LockProgrammingTask

    /**
     * locationResult is nullable, so an acknowledgement can be saved without a location.
     */
    suspend fun saveACKToDb(
        logPacket: String,
        keyId: String,
        type: AckType,
        locationResult: LocationResult?,
    )

    /**
     * lockingSystemType defaults to -1 when callers omit it.
     */
    suspend fun getBlockListProgrammingTasks(
        keyId: String,
        deviceZoneId: Int,
        blockListVersionInLock: Int,
        lockingSystemType: Int = -1
    ): List<String>

    suspend fun shouldFetchAuditTrail(
        serialNumber: String,
        keyId: String
    ): Boolean

    suspend fun updateLockGroupFavouriteAtTimestamp(keyId: String)
    fun sendLockProgrammingStarted(
        logicalLockId: String?,
        serialNumber: String
    )

    suspend fun deleteCachedPrgPacket(
        serialNumber: String,
        keyId: String
    )

    suspend fun getClientDeriveSecret(keyId: String): SecretKey

    suspend fun getClientCMACSecret(keyId: String): SecretKey
}
