package com.evraren.lock.communication.sdk.api.data

/**
 * Reasons why a lock opening failed
 */
enum class LockOpenFailureReason {
    /*
     * For "internal/system" error, plus errors not defined in the list
     * */
    GeneralFailure,

    /*
     * Lock PIN pad is active
     * */
    ReaderPinRequired,

    /**
     * Enum ordinals follow declaration order. Inserting an entry shifts the ordinal of every later
     * entry.
     */
    ReaderStatusNotAvailable,

    /*
     * The lock-open key has exceeded the verification time span.
     * */
    TimeRestrictionsExceeded,

    /*
    * Lock-open key can't be verified by online checking call
    * */
    OnlineCheckFailedInvalidKeyPacket,

    /*
    * Online checking call cannot be executed
    * */
    OnlineCheckFailedConnectionFailure,

    /*
     * Time changed
     * */
    TimeChanged,

    /*
     * No keys saved
     * */
    NoKeys,

    /* No access rights */
    NoAccess,

    /*
     * Key item is expired
     * */
    KeyExpired,

    /*
     * Key synchronization in progress
     * */
    CredentialSyncRunning,

    /*
     * Communication with lock failed
     * */
    ConnectionFailure,

    /*
     * Lock group changed
     * */
    LockGroupChanged,

    /*
     * Lock is empty
     * */
    EmptyLock,

    /**
     * A separate value from NoAccess and NoValidAccessRights, so matching only those two misses
     * it.
     */
    KeyGroupNotAllowed,

    /*
    * Credential used for opening is in block list and cant be used
    * */
    KeyInBlockList,

    /*
    * Key is not valid
    * */
    KeyNotValid,

    /*
    * No valid access rights
    * */
    NoValidAccessRights,

    /*
     * The lock-open key has exceeded the verification time span start or end time is not valid
     * */
    TimeRestrictionsExceedStartOrEndTimeNotValid,

    /*
     * Week calendar is not anymore valid
    * */
    WeekCalendarNotAnymoreValid,

    /*
     * Week calendar is not yet valid
     */
    WeekCalendarNotYetValid,

    /**
     * The semicolon ends the constant list, so members can be added after it.
     */
    LockNotSupported;
}
