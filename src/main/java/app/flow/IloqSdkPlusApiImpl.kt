package app.flow

import android.content.Intent
import android.nfc.Tag
import api.EnvironmentUrlResolver
import app.keys.DeviceRegistrationService
import app.keys.UserService
import app.services.CustomerSystemService
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi
import com.evraren.lock.communication.sdk.api.data.NfcDeviceInfoReadResult
import com.evraren.lock.communication.sdk.api.data.NfcDeviceType
import com.evraren.lock.communication.sdk.api.data.NfcProgrammingState
import com.evraren.sdk.plus.api.IloqSdkPlusApi
import com.evraren.sdk.plus.api.data.DeviceInfo
import com.evraren.sdk.plus.api.data.DeviceInfoReadResult
import com.evraren.sdk.plus.api.data.KeyUpdateStatus
import com.evraren.sdk.plus.api.data.LockOpenResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class IloqSdkPlusApiImpl(
    private val lantaZoService: CustomerSystemService,
    deviceRegistrationService: DeviceRegistrationService,
    userDataService: UserService,
    private val baseUrlProvider: EnvironmentUrlResolver,
    private val iloqLockCommunicationSdkApi: IloqLockCommunicationSdkApi,
    private val externalScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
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
     * The key updater is not in the build yet (IloqSdkPlusApiLockCalls.kt, README part "sdk").
     */
    override suspend fun updateKeyPacketForKey(
        intent: Intent,
        token: String,
    ): Flow<KeyUpdateStatus> = notInBuild("key update")
}
