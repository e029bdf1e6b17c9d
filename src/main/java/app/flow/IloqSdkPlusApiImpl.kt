/*
 * Implements the SDK's lock opening, device info reading and key update on top of an NFC
 * communication layer, a lock programming service and a mobile key updater. To open a lock,
 * resolveLockType reads the tag and builds a LockData (type plus eligibility), with help from
 * finishResolve and the stored lock record. The lock programming service then opens the lock, and
 * runPostLockOpenSync may enqueue a network-bound LockOpenSyncWorker tagged "lockOpenSync".
 * readDeviceInfo maps the same NFC read into the public DeviceInfo types. updateKeyPacketForKey
 * runs the key updater with the region's programming URL and the user's tokens, and turns its
 * result into a KeyUpdateStatus.
 */
package app.flow

import android.content.Intent
import android.nfc.Tag
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import api.EnvironmentUrlResolver
import app.datecache.AppConfig
import app.keypackage.LockEligibility
import app.keypackage.lockEligibilityOf
import app.keys.DeviceRegistrationService
import app.keys.LockProgrammingService
import app.keys.LockService
import app.keys.UserService
import app.lantazo.LockDataEntity
import app.services.CustomerSystemService
import co.touchlab.kermit.Logger
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfo
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfoReadResult
import com.evraren.lock.communication.sdk.api.data.NfcDeviceType
import com.evraren.lock.communication.sdk.api.data.NfcProgrammingState
import com.evraren.mobile.keyupdater.AuthenticationData
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdater
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdaterImpl
import com.evraren.sdk.plus.api.IloqSdkPlusApi
import com.evraren.sdk.plus.api.data.DeviceInfo
import com.evraren.sdk.plus.api.data.DeviceInfoReadResult
import com.evraren.sdk.plus.api.data.KeyUpdateFailureReason
import com.evraren.sdk.plus.api.data.KeyUpdateStatus
import com.evraren.sdk.plus.api.data.LockOpenFailureReason
import com.evraren.sdk.plus.api.data.LockOpenResult
import com.evraren.sdk.plus.api.data.LockType
import com.evraren.sdk.plus.internal.lock.LockOpenSyncWorker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * deviceRegistrationService and userDataService are only handed to IloqSdkPlusApiBase.
 * lantaZoService and baseUrlProvider go to the base and are also kept here, where baseUrlProvider
 * supplies key programming URLs.
 */
internal class IloqSdkPlusApiImpl(
    private val lantaZoService: CustomerSystemService,
    deviceRegistrationService: DeviceRegistrationService,
    userDataService: UserService,
    private val baseUrlProvider: EnvironmentUrlResolver,
    private val lockProgrammingService: LockProgrammingService,
    private val iloqLockCommunicationSdkApi: IloqLockCommunicationSdkApi,
    private val lockService: LockService,
    private val iloqMobileKeyUpdater: IloqMobileKeyUpdater,
    private val workManager: WorkManager,
    private val externalScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mobileClientIdProvider: AppConfig,
) : IloqSdkPlusApi, IloqSdkPlusApiBase(
    userDataService = userDataService,
    lantaZoService = lantaZoService,
    deviceRegistrationService = deviceRegistrationService,
    baseUrlProvider = baseUrlProvider,
) {


    /**
     * Reads the tag once and folds the answer into LockData. Only NFC_LOCK needs the stored lock,
     * looked up by serial number and taken as the first value of that flow. A read error gives
     * eligibility Unknown rather than NotSupported, so callers can tell a failed read from an
     * unsupported device.
     */
    private suspend fun resolveLockType(
        tag: Tag,
    ): LockData = when (val result = iloqLockCommunicationSdkApi.readNfcDeviceInfo(tag)) {
        is NfcDeviceInfoReadResult.Success -> {
            when (result.info.deviceType) {
                // Keys are never treated as openable, so they get NotSupported regardless of their
                // software version.
                NfcDeviceType.K5_KEY, NfcDeviceType.K55S_2_KEY -> {
                    LockData(
                        type = LockType.Unknown,
                        eligibility = LockEligibility.NotSupported,
                    )
                }

                // Readers are reported as Online and Supported without any version or programming
                // state check.
                NfcDeviceType.NFC_READER -> {
                    LockData(
                        type = LockType.Online,
                        eligibility = LockEligibility.Supported,
                    )
                }

                NfcDeviceType.NFC_LOCK -> {
                    val onlineLock = lockService.getLock(result.info.serialNumber).first()
                    finishResolve(
                        onlineLock = onlineLock,
                        info = result.info,
                    )
                }
            }
        }

        NfcDeviceInfoReadResult.NotSupportedIloqDevice,
        NfcDeviceInfoReadResult.NotSupportedDevice,
            -> {
            LockData(
                type = LockType.Unknown,
                eligibility = LockEligibility.NotSupported,
            )
        }

        NfcDeviceInfoReadResult.ReadError -> {
            LockData(
                type = LockType.Unknown,
                eligibility = LockEligibility.Unknown,
            )
        }
    }

    /**
     * A missing record, or a type string that is not an exact LockType constant name, gives
     * Unknown; only the parse failure is logged.
     */
    private suspend fun finishResolve(
        onlineLock: LockDataEntity?,
        info: NfcDeviceInfo,
    ): LockData {
        val type = if (onlineLock == null) {
            LockType.Unknown
        } else {
            try {
                LockType.valueOf(onlineLock.type)
            } catch (e: IllegalArgumentException) {
                Logger.e(throwable = e) { "Failed to parse lock type." }
                LockType.Unknown
            }
        }
        // Eligibility comes from the software version first, and only a Supported result is
        // refined. For example, a supported version with FACTORY gives FactoryState, while
        // PROGRAMMED or NOT_AVAILABLE stays Supported. Any other eligibility passes through
        // unchanged.
        var eligibility = lockEligibilityOf(info.swVersion)
        if (eligibility == LockEligibility.Supported) {
            eligibility = if (info.programmedState == NfcProgrammingState.FACTORY) {
                LockEligibility.FactoryState
            } else {
                LockEligibility.Supported
            }
        }
        return LockData(type, eligibility)
    }

    /**
     * The flow is cold: each collection reads the tag and attempts the open again, then emits
     * exactly one result.
     */
    override fun openLock(
        tag: Tag,
        intent: Intent,
        keyId: Int,
        accessToken: String,
    ): Flow<LockOpenResult> = flow {
        val lockData = resolveLockType(tag)
        val result = lockProgrammingService.openLock(
            tag = tag,
            intent = intent,
            keyId = keyId,
            lockData = lockData,
            accessToken = accessToken,
        )
        // The sync is scheduled before the result reaches the collector, which may stop at the first finished value.
        runPostLockOpenSync(result = result, accessToken = accessToken)
        emit(result)
    }

    @VisibleForTesting
    internal suspend fun runPostLockOpenSync(result: LockOpenResult, accessToken: String?) {
        // Only InProgress and a ConnectionFailure skip the sync. Every other result, including
        // other failures and success, goes on to the work check.
        if (result is LockOpenResult.InProgress ||
            (result is LockOpenResult.Failed && result.reason == LockOpenFailureReason.ConnectionFailure)
        ) {
            Logger.withTag("IloqSdkPlusApiImpl").w { "openLockStatus is $result > don't do post lock open sync" }
        } else {
            // first() takes the current snapshot of works with the sync tag. The check is only as
            // good as the tag: a work with another tag would not be seen.
            val workInfoList =
                workManager.getWorkInfosByTagFlow("lockOpenSync").first() ?: emptyList()
            // Any work that is enqueued, blocked or running counts as active, so a new request
            // waits until all tagged works have finished, failed or been cancelled.
            val isAnyWorkRunning = workInfoList.any { !it.state.isFinished }
            if (isAnyWorkRunning) {
                // Don't start a new work if there is already active lock open sync running...
                Logger.withTag("IloqSdkPlusApiImpl").w { "There is already active post lock open work running. Don't start work." }
            } else {
                Logger.withTag("IloqSdkPlusApiImpl").w { "No active lock open works. Start work." }
                // The token may be null and is then stored as a null value under "accessToken" for
                // the worker to read.
                val inputData = workDataOf("accessToken" to accessToken)
                // Above API level R the request is expedited, and runs as normal work when the
                // expedited quota is used up. Both branches require a connected network and add
                // the same tag that the check above looks for.
                val request = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    OneTimeWorkRequestBuilder<LockOpenSyncWorker>()
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        ).setInputData(inputData)
                        .addTag("lockOpenSync")
                        .build()
                } else {
                    OneTimeWorkRequestBuilder<LockOpenSyncWorker>()
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        ).setInputData(inputData)
                        .addTag("lockOpenSync")
                        .build()
                }
                // The enqueue is not unique, so avoiding duplicates rests only on the check above;
                // two calls that check before either enqueues could both start a work.
                workManager.enqueue(request)
            }
        }
    }

    /**
     * Maps each NFC read outcome one-to-one to the public result, and each software version is
     * handed on as its toString form.
     */
    override suspend fun readDeviceInfo(tag: Tag): DeviceInfoReadResult =
        when (val result = iloqLockCommunicationSdkApi.readNfcDeviceInfo(tag)) {
            NfcDeviceInfoReadResult.NotSupportedIloqDevice -> {
                DeviceInfoReadResult.NotSupportedIloqDevice
            }

            NfcDeviceInfoReadResult.NotSupportedDevice -> {
                DeviceInfoReadResult.NotSupportedDevice
            }

            NfcDeviceInfoReadResult.ReadError -> DeviceInfoReadResult.ReadError
            is NfcDeviceInfoReadResult.Success ->
                DeviceInfoReadResult.Success(
                    when (result.info.deviceType) {
                        NfcDeviceType.K5_KEY ->
                            DeviceInfo.K5Key(
                                serialNumber = result.info.serialNumber,
                                swVersion = result.info.swVersion.toString(),
                            )

                        NfcDeviceType.K55S_2_KEY ->
                            DeviceInfo.K55S2Key(
                                serialNumber = result.info.serialNumber,
                                swVersion = result.info.swVersion.toString(),
                            )

                        NfcDeviceType.NFC_READER ->
                            DeviceInfo.Reader(
                                serialNumber = result.info.serialNumber,
                                result.info.swVersion.toString(),
                            )

                        NfcDeviceType.NFC_LOCK ->
                            DeviceInfo.Lock(
                                serialNumber = result.info.serialNumber,
                                swVersion = result.info.swVersion.toString(),
                                programmingState = when (result.info.programmedState) {
                                    // NOT_AVAILABLE is reported as FACTORY here, whereas
                                    // finishResolve only treats FACTORY as factory state.
                                    NfcProgrammingState.FACTORY,
                                    NfcProgrammingState.NOT_AVAILABLE,
                                        -> DeviceInfo.ProgrammingState.FACTORY

                                    NfcProgrammingState.PROGRAMMED -> DeviceInfo.ProgrammingState.PROGRAMMED
                                },
                            )
                    }
                )
        }

    /**
     * Cold flow that runs the update once per collection and emits one status. The client id comes
     * from AppConfig, which loads a stored id or generates one.
     */
    override suspend fun updateKeyPacketForKey(
        intent: Intent,
        token: String,
    ): Flow<KeyUpdateStatus> = flow {
        val status = iloqMobileKeyUpdater.updateKey(
            clientId = mobileClientIdProvider.loadOrGenerateId()!!,
            accessToken = token,
            intent = intent,
        ).toKeyUpdateStatus()
        emit(status)
    }

    /**
     * The key updater's form for a key of a customer system: the hub is the key programming gateway of the
     * system's region (the environment's setup), registered with the user's access token and the phone's
     * mobile client id.
     */
    private suspend fun IloqMobileKeyUpdater.updateKey(clientId: String, accessToken: String, intent: Intent) =
        updateKeyPacketForKey(
            intent = intent,
            getServerUrl = { customerCode -> baseUrlProvider.resolveKeyProgrammingUrl(customerCode) },
            getAuthenticationData = { AuthenticationData(cognitoToken = accessToken, iloqToken = clientId) },
        )

    /**
     * Only RESULT_UPDATE_OK maps to Successful. Every other constant becomes Failed, with the
     * KeyUpdateFailureReason of the same meaning.
     */
    private fun IloqMobileKeyUpdaterImpl.KeyUpdateResult.toKeyUpdateStatus(): KeyUpdateStatus =
        when (this) {
            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_UPDATE_OK -> {
                KeyUpdateStatus.Successful
            }

            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_NFC_DEVICE_NOT_PROVIDED -> {
                KeyUpdateStatus.Failed(reason = KeyUpdateFailureReason.NfcDeviceNotProvided)
            }

            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_NETWORK_NOT_AVAILABLE -> {
                KeyUpdateStatus.Failed(reason = KeyUpdateFailureReason.NetworkNotAvailable)
            }

            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_CONNECTION_SUSPENDED -> {
                KeyUpdateStatus.Failed(reason = KeyUpdateFailureReason.ConnectionSuspended)
            }

            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL -> {
                KeyUpdateStatus.Failed(reason = KeyUpdateFailureReason.ProgrammedStatusMemoryFull)
            }

            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL -> {
                KeyUpdateStatus.Failed(reason = KeyUpdateFailureReason.ProgrammedStatusGeneralFail)
            }

            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_FACTORY_STATE_KEY -> {
                KeyUpdateStatus.Failed(reason = KeyUpdateFailureReason.FactoryStateKey)
            }

            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_NOT_AUTHENTICATED -> {
                KeyUpdateStatus.Failed(reason = KeyUpdateFailureReason.NotAuthenticated)
            }
        }
}
