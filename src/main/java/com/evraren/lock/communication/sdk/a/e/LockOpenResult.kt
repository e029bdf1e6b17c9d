/*
 * The outcome of one opening round. Because the class is sealed, an exhaustive when must handle
 * every variant, and adding a variant forces each such when to change. Every variant is a data
 * class, so equality, hashCode and toString are based on its fields; keyId is null when no key was
 * tried.
 */
package com.evraren.lock.communication.sdk.a.e

/** Outcome of one opening round with a lock or reader; every variant names the key tried, if any. */
internal sealed class LockOpenResult(open val keyId: String?) {
    /**
     * Unlike SuccessfulRequiresConfirmation, this variant carries nothing but the key id, so code
     * that needs openId, systemLockNodeId or displayPin must match that other class.
     */
    data class Successful(override val keyId: String?) : LockOpenResult(keyId)
    /** openId is the lock's log data, systemLockNodeId its serial number and displayPin the trusted time of the open. */
    data class SuccessfulRequiresConfirmation(
        override val keyId: String?,
        val openId: String,
        val systemLockNodeId: Long,
        val displayPin: Long,
    ) : LockOpenResult(keyId)
    /**
     * This and each variant after it hold only keyId, so they differ by class alone: two instances
     * of one variant with equal keyId are equal, and callers tell the variants apart with
     * is-checks.
     */
    data class ConnectionFailed(override val keyId: String?) : LockOpenResult(keyId)
    data class KeyExpired(override val keyId: String?) : LockOpenResult(keyId)
    data class LockGroupChanged(override val keyId: String?) : LockOpenResult(keyId)
    data class OnlineCheckFailed(override val keyId: String?) : LockOpenResult(keyId)
    data class InvalidKeyPacket(override val keyId: String?) : LockOpenResult(keyId)
    data class TimeRestrictionsExceeded(override val keyId: String?) : LockOpenResult(keyId)
    data class NoAccess(override val keyId: String?) : LockOpenResult(keyId)
    data class NoKeys(override val keyId: String?) : LockOpenResult(keyId)
    data class GeneralFailure(override val keyId: String?) : LockOpenResult(keyId)
    data class ReaderStatusNotAvailable(override val keyId: String?) : LockOpenResult(keyId)
    data class ReaderPinRequired(override val keyId: String?) : LockOpenResult(keyId)
    data class TimeChanged(override val keyId: String?) : LockOpenResult(keyId)
    data class EmptyLock(override val keyId: String?) : LockOpenResult(keyId)
    data class KeyGroupNotAllowed(override val keyId: String?) : LockOpenResult(keyId)
    data class KeyInBlockList(override val keyId: String?) : LockOpenResult(keyId)
    data class KeyNotValid(override val keyId: String?) : LockOpenResult(keyId)
    data class NoValidAccessRights(override val keyId: String?) : LockOpenResult(keyId)
    data class TimeRestrictionsStartOrEndTimeNotValid(override val keyId: String?) : LockOpenResult(keyId)
    data class WeekCalendarNoLongerValid(override val keyId: String?) : LockOpenResult(keyId)
    data class WeekCalendarNotYetValid(override val keyId: String?) : LockOpenResult(keyId)
}
