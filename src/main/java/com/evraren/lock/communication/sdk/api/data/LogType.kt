package com.evraren.lock.communication.sdk.api.data

/**
 * Type of a LogPackage for relaying log information to the library.
 */
public enum class LogType {
    /**
     * Audit trail is related to a lock opening operation.
     */
    SINGLE_AUDIT_TRAIL,

    /**
     * Audit trail is related to a full log access operation.
     */
    FULL_AUDIT_TRAIL,

    /**
     * Lock programming packet to relay to the lock via the library.
     */
    LOCK_PROGRAMMING_PACKET,
}
