/*
 * Lists the outcomes of an open attempt: OpenOk for success, and failures split by cause, such as
 * time restrictions, week calendar validity, key status or the online check.
 */
package com.evraren.lock.communication.sdk.internal.nfc

enum class OpenResult {
    OpenOk,
    OpenFailed,
    OpenFailedTimeRestrictionsExceeded,
    OnlineCheckFailedInvalidKeyPacket,
    OnlineCheckFailedConnectionFailure,
    OpenFailedWeekCalendarNotYetValid,
    OpenFailedWeekCalendarNotAnymoreValid,
    OpenFailedKeyInBlockList,
    OpenFailedKeyGroupNotAllowed,
    OpenFailedKeyNotValid,
    OpenFailedEmptyLock,
    OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid,
    OpenFailedNoValidAccessRights,
}
