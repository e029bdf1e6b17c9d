package app.flow

import android.content.Intent
import android.nfc.Tag
import api.EnvironmentUrlResolver
import app.datecache.AppConfig
import app.keys.DeviceRegistrationService
import app.keys.UserService
import app.services.CustomerSystemService
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi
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
import com.evraren.sdk.plus.api.data.LockOpenResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class IloqSdkPlusApiImpl(
    private val lantaZoService: CustomerSystemService,
    deviceRegistrationService: DeviceRegistrationService,
    userDataService: UserService,
    private val baseUrlProvider: EnvironmentUrlResolver,
    private val iloqLockCommunicationSdkApi: IloqLockCommunicationSdkApi,
    private val iloqMobileKeyUpdater: IloqMobileKeyUpdater,
    private val externalScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mobileClientIdProvider: AppConfig,
) : IloqSdkPlusApi, IloqSdkPlusApiBase(
    userDataService = userDataService,
    lantaZoService = lantaZoService,
    deviceRegistrationService = deviceRegistrationService,
    baseUrlProvider = baseUrlProvider,
) {


    override fun openLock(
        tag: Tag,
        intent: Intent,
        keyId: Int,
        accessToken: String,
    ): Flow<LockOpenResult> = notInBuild("lock opening")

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
                                    // A lock whose programming state cannot be read is reported as
                                    // factory state.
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
     * The flow is cold, so each collection runs a new key update. It emits exactly one status.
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
     * This is a one-to-one mapping with no else branch, so a new updater result must be mapped
     * before this compiles.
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
