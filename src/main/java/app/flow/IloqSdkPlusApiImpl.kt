package app.flow

import android.content.Intent
import android.nfc.Tag
import api.EnvironmentUrlResolver
import app.keys.DeviceRegistrationService
import app.keys.UserService
import app.services.CustomerSystemService
import com.evraren.sdk.plus.api.IloqSdkPlusApi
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

    override suspend fun readDeviceInfo(tag: Tag): DeviceInfoReadResult = notInBuild("device info reading")

    /**
     * The key updater is not in the build yet (IloqSdkPlusApiLockCalls.kt, README part "sdk").
     */
    override suspend fun updateKeyPacketForKey(
        intent: Intent,
        token: String,
    ): Flow<KeyUpdateStatus> = notInBuild("key update")
}
