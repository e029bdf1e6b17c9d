/*
 * Represents each outcome of opening a lock as a subclass of one sealed class, so a when over a
 * result can cover every case without an else branch. Only InProgress carries a progress value,
 * and only SuccessfulRequiresConfirmation carries the open id, serial number and timestamp.
 */
package com.evraren.sdk.plus.api.data

/**
 * Each subclass overrides both properties and passes them to this constructor.
 * SuccessfulRequiresConfirmation is not a data class, so it compares by reference.
 */
sealed class LockOpenResult(
    open val lockType: LockType,
    open val keyId: String?,
) {

    /**
     * Opening in progress.
     */
    data class InProgress(
        override val lockType: LockType,
        override val keyId: String?,
        val progress: Int,
    ) : LockOpenResult(lockType, keyId)

    /**
     * Lock opening successful.
     */
    data class Successful(
        override val lockType: LockType,
        override val keyId: String?,
    ) : LockOpenResult(lockType, keyId)

    /**
     * Lock opening successful but requires confirming after open.
     */
    class SuccessfulRequiresConfirmation(
        override val lockType: LockType,
        override val keyId: String?,
        val openId: String,
        val serialNumber: Long,
        val timeStamp: Long,
    ) : LockOpenResult(lockType, keyId)

    /**
     * Lock opening failed.
     */
    data class Failed(
        override val lockType: LockType,
        override val keyId: String?,
        val reason: LockOpenFailureReason,
    ) : LockOpenResult(lockType, keyId)

    /**
     * Lock opening cancelled.
     */
    data class Cancelled(
        override val lockType: LockType,
        override val keyId: String?,
    ) : LockOpenResult(lockType, keyId)
}
