/*
 * Every outcome of a lock opening attempt is modelled as one sealed type, so a `when` over it can
 * be exhaustive with no else branch; each variant is a data class carrying a keyId.
 */
package com.evraren.lock.communication.sdk.internal.model

sealed interface LockResult {
    data class OpenOk(val keyId: String): LockResult
    /**
     * This is the only variant with fields beyond keyId: an openId, a serialNumber and a
     * timeStamp.
     */
    data class OpenOkRequiresConfirmation(val keyId: String, val openId: String, val serialNumber: Long, val timeStamp: Long): LockResult
    data class OpenFailed(val keyId: String): LockResult
    data class LockTimeRestrictionsExceeded(val keyId: String): LockResult
    data class OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid(val keyId: String): LockResult
    data class OpenFailedWeekCalendarNotAnymoreValid(val keyId: String): LockResult
    data class OpenFailedWeekCalendarNotYetValid(val keyId: String): LockResult
    data class OpenFailedNoValidAccessRights(val keyId: String): LockResult
    data class OpenFailedKeyInBlockList(val keyId: String): LockResult
    data class OpenFailedKeyNotValid(val keyId: String): LockResult
    data class OpenFailedEmptyLock(val keyId: String): LockResult
    data class ReaderPinRequired(val keyId: String): LockResult
    data class OpenFailedKeyGroupNotAllowed(val keyId: String): LockResult
    /**
     * NoKeys, KeyExpired, NoAccess, TimeChanged, ConnectionFailure and LockGroupChanged accept a
     * null keyId, so they can be built without a key; all other variants require one.
     */
    data class NoKeys(val keyId: String?): LockResult
    data class KeyExpired(val keyId: String?): LockResult
    data class NoAccess(val keyId: String?): LockResult
    data class TimeChanged(val keyId: String?): LockResult
    data class LockOnlineCheckFailedConnectionFailure(val keyId: String): LockResult
    data class ConnectionFailure(val keyId: String?): LockResult
    data class LockGroupChanged(val keyId: String?): LockResult
    data class LockOnlineCheckFailedInvalidKeyPacket(val keyId: String): LockResult
    data class ReaderOpeningStatusNotAvailable(val keyId: String): LockResult
}
