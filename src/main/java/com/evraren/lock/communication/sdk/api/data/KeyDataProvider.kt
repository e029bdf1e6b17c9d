package com.evraren.lock.communication.sdk.api.data

import javax.crypto.SecretKey

/** Locking system type used when it is not known */
const val UNKNOWN_LOCKING_SYSTEM_TYPE = -1

/**
 * Callbacks the SDK invokes while talking to a lock. Suspending members may do network or storage
 * work. onLockProgrammingStarted and getMobileClientId are plain functions and cannot suspend.
 */
interface KeyDataProvider {
    /**
     * Nullable, so an implementation can report that no matching ID is known.
     */
    suspend fun getFnKeyId(keyId: String): String?

    suspend fun onKeyIdIdentified(keyId: String, lockLocalTimeOffset: Int, lockSerialNumber: String): KeyData?

    /**
     * Decides if audit trail should be fetched from lock
     */
    suspend fun shouldFetchAuditTrail(serialNumber: String, keyId: String): Boolean

    /**
     * Returns Unit?, so null is a permitted answer as well as Unit.
     */
    suspend fun onKeyIdNotFoundInPrimaryList(keyId: String): Unit?

    suspend fun isKeyProgrammingPacketValid(logicalKeyId: String, keyId: String): KeyProgrammingPacketValidity

    /**
     * Null means no secret is available for this key ID, as with getClientCMACSecret.
     */
    suspend fun getClientDeriveSecret(keyId: String): SecretKey?

    suspend fun getClientCMACSecret(keyId: String): SecretKey?

    /** Get the time from secure source  */
    suspend fun getTrustedTime(): Long


    /**
     * Called per key ID, so the allowed time difference can depend on the key.
     */
    suspend fun isTimeDiffOk(keyId: String): Boolean

    /** Returns list of key IDs  */
    suspend fun getIdList(): List<String>

    /** Returns programming task for block list update  */
    suspend fun getBlockListProgrammingTasks(
        keyId: String,
        deviceZoneId: Int,
        blockListVersionInLock: Int,
        lockingSystemType: Int = UNKNOWN_LOCKING_SYSTEM_TYPE
    ): List<String>

    /** Returns lock token  */
    suspend fun getLockToken(): String?

    /** Returns programming task for the lock  */
    suspend fun getLockProgrammingTask(serialNumber: String, keyId: String): LockProgrammingTask?

    /** Returns programming task for single log fetch  */
    suspend fun getLogReadProgrammingTask(keyId: String): String?

    /**
     * This function is invoked from the communication SDK when a single log is read from the lock.
     */
    suspend fun onSingleLog(
        logPacket: String,
        keyId: String,
        type: LogType,
        serialNumber: String,
        locationResult: LocationResult?
    ): Unit?

    fun onLockProgrammingStarted(logicalLockId: String, serialNumber: String)

    /**
     * Same LocationResult type that onSingleLog receives with each log.
     */
    suspend fun getLocationResult(): LocationResult

    fun getMobileClientId(): String

    suspend fun isLockOpenConfirmationRequired(serialNumber: String, keyId: String): Boolean
}
