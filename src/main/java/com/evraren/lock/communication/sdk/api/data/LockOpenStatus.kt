package com.evraren.lock.communication.sdk.api.data

/**
 * States of a lock opening action.
 *
 * @property keyId Key identification string the lock was opened with.
 */
public sealed class LockOpenStatus(
    public open val keyId: String?,
) {
    /**
     * Opening of the lock succeeded without callback required.
     *
     * @property keyId Key identification string the lock was opened with.
     */
    public data class Successful(
        override val keyId: String?,
    ) : LockOpenStatus(keyId)

    /**
     * Opening of the lock succeeded and requires a callback to the cloud to
     * acknowledge the successful opening.
     *
     * @property keyId Key identification string the lock was opened with.
     * @property openId Open identification string that needs to be relayed
     * back to the cloud in the acknowledge call.
     * @property serialNumber Serial number of the lock as 32bit unsigned int.
     * @property timeStamp Time stamp of the opening.
     */
    public class SuccessfulRequiresConfirmation(
        override val keyId: String?,
        public val openId: String,
        public val serialNumber: Long,
        public val timeStamp: Long,
    ) : LockOpenStatus(keyId)

    /**
     * Opening of the lock failed.
     *
     * @property keyId Key identification string the lock was opened with.
     * @property reason Reason the lock opening failed.
     */
    public data class Failed(
        override val keyId: String?,
        public val reason: LockOpenFailureReason,
    ) : LockOpenStatus(keyId)

    /**
     * Lock opening in progress.
     *
     * @property keyId Key identification string the lock was opened with.
     * @property progress Progress of the lock opening.
     */
    public data class InProgress(
        override val keyId: String?,
        public val progress: Int,
    ) : LockOpenStatus(keyId)
}
