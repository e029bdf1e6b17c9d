package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.database.entity.CertificatePinningData
import com.evraren.mobile.sdk.data.database.entity.copydefault

/**
 * Holds no state and only groups the result types, which are referenced as IloqMobileApiResult.X.
 */
class IloqMobileApiResult {
    enum class NfcDeviceType {
        NFC_LOCK,
        NFC_READER,
        K5_KEY,
        K55S_2_KEY
    }

    /**
     * Most entries have a LockOpenStatus subclass with a matching name, for example RESULT_NO_KEYS
     * and OpenFailedNoKeys. OpenInProgress and OpenSuccessfulRequiresConfirmation have no entry
     * here. An entry added on one side needs its counterpart added by hand.
     */
    enum class LockOpeningResult {
        /**
         * Lock has been opened successfully.
         */
        RESULT_OPEN_OK,

        /**
         * Lock opening has failed.
         */
        RESULT_OPEN_FAILED,

        /**
         * Lock opening has failed because reader PIN needs to first be entered for authentication to succeed.
         */
        RESULT_READER_PIN_REQUIRED,

        /**
         * Unspecified error occurred while opening the lock and reader status is unknown.
         */
        RESULT_READER_OPENING_STATUS_NOT_AVAILABLE,

        /**
         * Lock opening has failed because some time restrictions of the key do not allow it.
         */
        RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED,

        /**
         * The online check of the key packet has failed because the key packet is invalid.
         */
        RESULT_LOCK_ONLINE_CHECK_FAILED_INVALID_KEY_PACKET,

        /**
         * The online check has failed because the connection could not be established.
         */
        RESULT_LOCK_ONLINE_CHECK_FAILED_CONNECTION_FAILURE,

        /**
         * The iloq lock cannot be opened because of inconsistent time settings between the key and the phone
         * or tablet used to communicate with the iloq lock.
         */
        RESULT_TIME_CHANGED,

        /**
         * Lock opening has failed because key does not have keys for the given lock.
         */
        RESULT_NO_KEYS,

        /**
         * Lock opening has failed because user had no access for the given lock.
         */
        RESULT_NO_ACCESS,

        /**
         * The iloq key is expired.
         */
        RESULT_KEY_EXPIRED,

        /**
         * Lock opening has failed because key synchronization is ongoing.
         */
        RESULT_CREDENTIAL_SYNC_RUNNING,

        /**
         * Lock opening has failed because connection with iloq lock could not be established.
         */
        RESULT_CONNECTION_FAILURE,

        /**
         * The iloq lock cannot be opened because the lock group has changed.
         */
        RESULT_LOCK_GROUP_CHANGED,

        /**
         * Lock cannot be opened because operation has been tried too early based on the week calendar day and time
         * settings.
         */
        RESULT_OPEN_FAILED_WEEK_CALENDAR_NOT_YET_VALID,

        /**
         * Lock cannot be opened because operation has been tried too late based on the week calendar day and time
         * settings.
         */
        RESULT_OPEN_FAILED_WEEK_CALENDAR_NOT_ANYMORE_VALID,

        /**
         * Lock cannot be opened because requesting key was on lock's blocked key list.
         */
        RESULT_OPEN_FAILED_KEY_IN_BLOCK_LIST,

        /**
         * Lock cannot be opened because requesting key group was not on lock's allowed key group list.
         */
        RESULT_OPEN_FAILED_KEY_GROUP_NOT_ALLOWED,

        /**
         * Lock cannot be opened because key is not valid based on its own time restriction settings.
         */
        RESULT_OPEN_FAILED_KEY_NOT_VALID,

        /**
         * Lock cannot be opened because there are currently no keys in the lock.
         */
        RESULT_OPEN_FAILED_EMPTY_LOCK,

        /**
         * Lock opening has failed because time restriction marking exceeds the end time or a previous marking
         * exceeds the start time in its corresponding settings.
         */
        RESULT_OPEN_FAILED_TIME_RESTRICTIONS_EXCEED_START_OR_END_TIME_NOT_VALID,

        /**
         * Key was used at a time which does not match its access rights settings.
         */
        RESULT_OPEN_FAILED_NO_VALID_ACCESS_RIGHTS,

        /**
         * Lock opening has failed because conditional opening is required.
         */
        RESULT_OPEN_FAILED_CONDITIONAL_OPENING_REQUIRED
    }

    enum class KeyUpdateResult {
        /**
         * Key packet has been distributed to given iLOQ door lock and lock processing was successful without errors.
         */
        RESULT_UPDATE_OK,

        /**
         * NFC communication is not possible into a connected device e.g. lock, reader or iLOQ K55S 2.0 key.
         */
        RESULT_NFC_DEVICE_NOT_PROVIDED,

        /**
         * Either authorizer URL cannot be contacted or BLE or NFC connection cannot be established with the lock.
         */
        RESULT_NETWORK_NOT_AVAILABLE,

        /**
         * BLE connection was suspended between the phone and the lock.
         */
        RESULT_CONNECTION_SUSPENDED,

        /**
         * Key synchronization with the lock has failed.
         */
        RESULT_FAILED,

        /**
         * updateCredentials event (key programming) has been blocked because lock does not currently support additional credentials due to
         * a low amount of lock memory available.
         */
        RESULT_PROGRAMMED_STATUS_MEMORY_FULL,
        /**
         * updateCredentials event (key programming) has been blocked because lock data status is invalid.
         */
        RESULT_PROGRAMMED_STATUS_GENERAL_FAIL,

        /**
         * Key programming (updateCredentials event) into the lock is prohibited because the lock key is in factory state.
         */
        RESULT_FACTORY_STATE_KEY,
    }

    enum class CredentialSyncResult {
        /**
         * Credential synchronization has been successfully completed.
         */
        RESULT_OK,

        /**
         * Credential synchronization has failed.
         */
        RESULT_FAILED,

        /**
         * Credential synchronization has failed because the registration is pending.
         */
        RESULT_REGISTRATION_PENDING,

        /**
         * Credential synchronization has failed because the key is not programmed.
         */
        RESULT_KEY_NOT_PROGRAMMED,

        /**
         * Credential synchronization has failed because certificate pinning verification has failed.
         */
        RESULT_CERTIFICATE_PINNING_FAILURE,

        /**
         * Credential synchronization has failed because the SSL handshake with the authorizer url has failed.
         */
        RESULT_SSL_HANDSHAKE_FAILED
    }

    /**
     * lockGroupId is nullable on the base type even though most subclasses require a non-null
     * value. Only the connection, time-changed, no-keys, no-access, key-expired, sync-running and
     * lock-group-changed failures accept null. Code that reads the base property must therefore
     * handle null.
     */
    sealed class LockOpenStatus(val lockGroupId: String?) {
        /**
         * progress is taken as given; no range is checked here.
         */
        class OpenInProgress(lockGroupId: String, val progress: Int) : LockOpenStatus(lockGroupId)

        class OpenSuccessful(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailed(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedReaderPinRequired(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedReaderStatusNotAvailable(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedTimeRestrictionsExceeded(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedOnlineCheckFailedInvalidKeyPacket(lockGroupId: String) :
            LockOpenStatus(lockGroupId)

        class OpenFailedOnlineCheckFailedConnectionFailure(lockGroupId: String?) :
            LockOpenStatus(lockGroupId)

        class OpenFailedTimeChanged(lockGroupId: String?) : LockOpenStatus(lockGroupId)
        class OpenFailedNoKeys(lockGroupId: String?) : LockOpenStatus(lockGroupId)
        class OpenFailedNoAccess(lockGroupId: String?) : LockOpenStatus(lockGroupId)
        class OpenFailedKeyExpired(lockGroupId: String?) : LockOpenStatus(lockGroupId)
        class OpenFailedCredentialSyncRunning(lockGroupId: String?) : LockOpenStatus(lockGroupId)
        class OpenFailedConnectionFailure(lockGroupId: String?) : LockOpenStatus(lockGroupId)
        class OpenFailedLockGroupChanged(lockGroupId: String?) : LockOpenStatus(lockGroupId)
        class OpenFailedWeekCalendarNotYetValid(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedWeekCalendarNotAnymoreValid(lockGroupId: String) :
            LockOpenStatus(lockGroupId)

        class OpenFailedKeyInBlockList(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedKeyGroupNotAllowed(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedKeyNotValid(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedEmptyLock(lockGroupId: String) : LockOpenStatus(lockGroupId)
        class OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid(lockGroupId: String) :
            LockOpenStatus(lockGroupId)

        class OpenFailedNoValidAccessRights(lockGroupId: String) : LockOpenStatus(lockGroupId)
        /**
         * serialNumber is carried so the caller can act on the conditional opening for this
         * specific lock.
         */
        class OpenFailedConditionalOpeningRequired(
            lockGroupId: String,
            val serialNumber: Long
        ) : LockOpenStatus(lockGroupId)

        /**
         * The only success variant that carries data. openId, serialNumber and timeStamp are all
         * required, so a confirmation cannot be built without them.
         */
        class OpenSuccessfulRequiresConfirmation(
            lockGroupId: String,
            val openId: String,
            val serialNumber: Long,
            val timeStamp: Long
        ) : LockOpenStatus(lockGroupId)
    }

    /**
     * The object variants are singletons, so match them with `is` or ===. Only the invalid-code
     * failure carries state. retryCount is stored as given with no bounds check.
     */
    sealed class AuthenticationResult {
        object AuthenticationOk : AuthenticationResult()

        class AuthenticationFailedInvalidOneTimeCode(val retryCount: Int) : AuthenticationResult()
        object AuthenticationFailedOneTimeCodeExpired : AuthenticationResult()
        object AuthenticationFailedNoInternet : AuthenticationResult()
        object AuthenticationFailed : AuthenticationResult()
    }

    /**
     * lockGroupId may be null, which matches the LockOpenStatus variants that allow a missing
     * group.
     */
    data class LockOpeningResultData(
        val lockGroupId: String?,
        val result: LockOpeningResult
    )

    data class AdminMessageEntity(
        val dateTime: String,
        val message: String,
        val lockGroupId: String
    ) {
        /**
         * Throws NullPointerException if any of the three getters returns null, so callers must
         * pass a fully populated record. Values map in order: getEntries() becomes dateTime,
         * CertificatePinningData() becomes message, and valueOf() becomes lockGroupId.
         */
        constructor(adminMessage: CertificatePinningData) : this(
            adminMessage.getEntries()!!,
            adminMessage.CertificatePinningData()!!,
            adminMessage.valueOf()!!
        )
    }

    data class KeyExpiryResult(val lockGroupId: String, val validDue: Long)

    data class SyncKeyResult(val lockGroupId: String, val result: CredentialSyncResult)

    data class ValidateKeyResult(
        val lockGroupId: String,
        val isKeyValid: Boolean,
        val result: CredentialSyncResult
    )

    /**
     * Equality and hashCode cover every property, including activationCode and the two defaulted
     * flags. Two entities for the same lockGroupId therefore compare unequal if any flag differs.
     */
    data class LockGroupEntity(
        val lockGroupId: String,
        val firstName: String,
        val lastName: String,
        val lockGroupName: String,
        val lockGroupContactPerson: String,
        val lockGroupAdmin: String,
        val authorizerUrl: String,
        val activationCode: String?,
        val isAuthorized: Boolean,
        val isKeyExpirationEnabled: Boolean,
        val isKeyExpired: Boolean,
        val isGpsEnabled: Boolean = false,
        val isConditionalOpeningRequired: Boolean = false
    ) {
        /**
         * Only getEntries() is forced with !!, so a record without it throws. The six other string
         * fields fall back to "" on null, so blank text here can mean a missing value.
         * getAgreeTime() is passed through unchanged and may leave activationCode null. All flags
         * except isAuthorized default to false.
         */
        constructor(
            lockGroup: copydefault,
            isAuthorized: Boolean,
            isKeyExpirationEnabled: Boolean = false,
            isKeyExpired: Boolean = false,
            isGpsEnabled: Boolean = false,
            isConditionalOpeningRequired: Boolean = false
        ) : this(
            lockGroup.getEntries()!!,
            lockGroup.values() ?: "",
            lockGroup.CertificatePinningData() ?: "",
            lockGroup.getSha256Hash() ?: "",
            lockGroup.component1() ?: "",
            lockGroup.component2() ?: "",
            lockGroup.ConditionalOpeningData() ?: "",
            lockGroup.getAgreeTime(),
            isAuthorized,
            isKeyExpirationEnabled,
            isKeyExpired,
            isGpsEnabled,
            isConditionalOpeningRequired
        )
    }

    /**
     * openId and lockGroupId are both required. ConfirmationType.NO_CONFIRMATION is used to report
     * locks that need neither an opening nor a closing confirmation.
     */
    data class LockOpenCloseConfirmationData(
        val openConfirmed: ConfirmationType,
        val openId: String,
        val lockGroupId: String
    )

    enum class ConfirmationType {
        /**
         * If opening confirmation is required and delivered, iloq lock will be opened.
         */
        OPEN_CONFIRMATION,

        /**
         * If closing confirmation is required and delivered, iloq lock will be closed.
         */
        CLOSE_CONFIRMATION,

        /**
         * Lock settings do not require opening or closing confirmation
         */
        NO_CONFIRMATION
    }

    /**
     * These exceptions keep only a message and no cause, so any underlying exception is not
     * chained through them.
     */
    class InvalidOneTimeCodeException(message: String) : Exception(message)
    class RegistrationLinkParsingException(message: String) : Exception(message)
    class NfcDeviceNotProvidedException(errorMessage: String) : Exception(errorMessage)
    class RegistrationNotFoundException(message: String) : Exception(message)
    class CredentialSyncOngoingException(errorMessage: String) : Exception(errorMessage)
    data class LockInfo(
        val serialNumber: Long,
        val swVersion: Long,
        val iLoqPacketType: Long,
        val programmedState: Int
    )
}
