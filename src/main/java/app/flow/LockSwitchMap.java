/*
 * Fills three int tables once at class load, each sized by its enum's value count and indexed by
 * position. A switch can then read table[value.ordinal()] and jump to a 1-based case number.
 * Support states, lock-open failure reasons and key update results each get their own table,
 * stored in its static field only after all its entries are written. Every write sits in its own
 * NoSuchFieldError catch, so a constant absent from the enum at runtime leaves its slot at 0
 * instead of aborting class initialization.
 */
package app.flow;

import com.evraren.lock.communication.sdk.api.data.LockOpenFailureReason;
import com.evraren.lock.communication.sdk.api.data.NfcDeviceType;
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdaterImpl;

import support.SupportState;

// Ordinal lookup tables used by switches over lock, device and key update enums.
public abstract class LockSwitchMap {
    /**
     * Indexed by SupportState position; holds case numbers 1 to 5.
     */
    public static final int[] $SwitchMap$support$SupportState;
    /**
     * Indexed by LockOpenFailureReason ordinal; holds case numbers 1 to 22, one for each listed
     * reason.
     */
    public static final int[] $SwitchMap$com$iloq$lock$communication$sdk$api$data$LockOpenFailureReason;
    /**
     * Indexed by KeyUpdateResult ordinal; holds case numbers 1 to 8.
     */
    public static final int[] $SwitchMap$com$iloq$mobile$keyupdater$IloqMobileKeyUpdaterImpl$KeyUpdateResult;

    static {
        // This table is filled at fixed indices 2, 0, 1, 4 and 3 rather than by ordinal, giving
        // cases 1 through 5 in that order. It therefore needs the enum to have at least five
        // constants. With fewer, a write throws ArrayIndexOutOfBoundsException, which the
        // NoSuchFieldError catches do not take.
        int[] supportStateMap = new int[SupportState.values().length];
        try {
            supportStateMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SupportState notSupported = SupportState.NotSupported;
            supportStateMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SupportState notSupported = SupportState.NotSupported;
            supportStateMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SupportState notSupported = SupportState.NotSupported;
            supportStateMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SupportState notSupported = SupportState.NotSupported;
            supportStateMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        // The device-type table gives case 1 to K5_KEY, 2 to K55S_2_KEY, 3 to the reader and 4 to
        // the lock.
        int[] deviceTypeMap = new int[NfcDeviceType.values().length];
        try {
            deviceTypeMap[NfcDeviceType.K5_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            deviceTypeMap[NfcDeviceType.K55S_2_KEY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            deviceTypeMap[NfcDeviceType.NFC_READER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            deviceTypeMap[NfcDeviceType.NFC_LOCK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Any slot left at 0 matches no case, so a switch reading it takes its default branch.
        $SwitchMap$support$SupportState = supportStateMap;
        // Worked case: if GeneralFailure has ordinal 3, slot 3 gets 1, so a switch on
        // failureReasonMap[reason.ordinal()] takes case 1. A reason not written below reads 0 and
        // goes to the default branch.
        int[] failureReasonMap = new int[LockOpenFailureReason.values().length];
        try {
            failureReasonMap[LockOpenFailureReason.GeneralFailure.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.ReaderPinRequired.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.ReaderStatusNotAvailable.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.TimeRestrictionsExceeded.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.OnlineCheckFailedInvalidKeyPacket.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.OnlineCheckFailedConnectionFailure.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.TimeChanged.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.NoKeys.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.NoAccess.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.KeyExpired.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.CredentialSyncRunning.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.ConnectionFailure.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.LockGroupChanged.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.EmptyLock.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.KeyGroupNotAllowed.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.KeyInBlockList.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.KeyNotValid.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.NoValidAccessRights.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.TimeRestrictionsExceedStartOrEndTimeNotValid.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.WeekCalendarNotAnymoreValid.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.WeekCalendarNotYetValid.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            failureReasonMap[LockOpenFailureReason.LockNotSupported.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$iloq$lock$communication$sdk$api$data$LockOpenFailureReason = failureReasonMap;
        // Eight update results get cases 1 to 8 in listing order, from RESULT_UPDATE_OK through
        // RESULT_NOT_AUTHENTICATED.
        int[] updateResultMap = new int[IloqMobileKeyUpdaterImpl.KeyUpdateResult.values().length];
        try {
            updateResultMap[IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_UPDATE_OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            updateResultMap[IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_NFC_DEVICE_NOT_PROVIDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            updateResultMap[IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_NETWORK_NOT_AVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            updateResultMap[IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_CONNECTION_SUSPENDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            updateResultMap[IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            updateResultMap[IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            updateResultMap[IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_FACTORY_STATE_KEY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            updateResultMap[IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_NOT_AUTHENTICATED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$iloq$mobile$keyupdater$IloqMobileKeyUpdaterImpl$KeyUpdateResult = updateResultMap;
    }
}
