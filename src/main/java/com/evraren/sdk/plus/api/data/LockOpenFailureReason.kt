/*
 * Names each way opening a lock can fail: connection and online-check failures, lock state or
 * version, key validity and block lists, access rights, PIN need, and time or week-calendar
 * limits.
 */
package com.evraren.sdk.plus.api.data

/** Why opening a lock failed. */
enum class LockOpenFailureReason {
    ConnectionFailure,
    CredentialSyncRunning,
    EmptyLock,
    GeneralFailure,
    KeyExpired,
    KeyGroupNotAllowed,
    KeyInBlockList,
    KeyNotValid,
    LockGroupChanged,
    LockNotSupported,
    LockSwVersionNotSupported,
    NoAccess,
    NoKeys,
    NoValidAccessRights,
    OnlineCheckFailedConnectionFailure,
    OnlineCheckFailedInvalidKeyPacket,
    ReaderPinRequired,
    ReaderStatusNotAvailable,
    TimeChanged,
    TimeRestrictionsExceedStartOrEndTimeNotValid,
    TimeRestrictionsExceeded,
    WeekCalendarNotAnymoreValid,
    WeekCalendarNotYetValid,
}
