/*
 * Wraps the evraren SDK behind IloqSdkWrapper and shares one lazily created SDK instance across
 * all calls. initialize points that instance at link and service hosts chosen from the current
 * environment. handleIntent pulls the NFC tag out of an intent and reads the device's serial
 * number through it. Lock opening, registration, user setup and data updates are forwarded to the
 * SDK, and their results are mapped to the wrapper's own result types.
 */
package com.amazon.kfb.install.service.iloqsdk

import android.app.Application
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.core.content.IntentCompat
import com.amazon.kfb.install.business.environment.Env
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.evraren.sdk.plus.api.IloqSdkPlusApi
import com.evraren.sdk.plus.api.createSdkInstance
import com.evraren.sdk.plus.api.data.DeviceInfoReadResult
import com.evraren.sdk.plus.api.data.DeviceRegistrationState
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import com.evraren.sdk.plus.api.logging.SdkLogger
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class IloqSdkWrapperImpl(
    private val application: Application,
    private val environmentManager: EnvironmentManager,
) : IloqSdkWrapper {

    private companion object {
        /** Setting (Java system property): when set, the base URL the SDK's non-PROD link and service hosts are reached at. */
        const val SDK_URL_SETTING = "kfb.sdk.url"
    }

    /**
     * Volatile, so the unlocked fast-path read in getSdk sees an instance published by another
     * thread.
     */
    @Volatile
    private var sdk: IloqSdkPlusApi? = null
    private val mutex = Mutex()

    /**
     * Returns null when the intent carries no NFC tag, so the SDK is never created or called for
     * such intents.
     */
    override suspend fun handleIntent(intent: Intent): String? {
        val tag = IntentCompat.getParcelableExtra(
            intent,
            NfcAdapter.EXTRA_TAG,
            Tag::class.java,
        ) ?: return null
        return getDsn(tag)
    }

    override suspend fun initialize() {
        val environmentSetup = createEnvironmentSetup()
        getSdk().setupEnvironment(environment = environmentSetup)
    }

    /**
     * The flow is cold: the SDK is fetched and openLock is called only when a collector
     * subscribes, and again on each new collection; onlyDeviceState is passed through as openTime.
     */
    override fun openLock(
        tag: Tag,
        intent: Intent,
        onlyDeviceState: Int,
        accessToken: String,
    ) = flow {
        getSdk()
            .openLock(
                tag = tag,
                intent = intent,
                openTime = onlyDeviceState,
                accessToken = accessToken,
            )
            .map { result -> result.toIloqLockOpenResult() }
            .collect { result ->
                emit(result)
            }
    }

    override suspend fun registerDevice(
        lantaZoId: String,
        accessToken: String,
        forceRegistration: Boolean,
    ) = getSdk()
        .registerDevice(
            lantaZoId = lantaZoId,
            accessToken = accessToken,
            forceRegistration = forceRegistration,
        )
        .toIloqOperationResult(DeviceRegistrationState::toIloqDeviceRegistrationState)

    override suspend fun removeAllUserData() {
        getSdk().removeAllUserData()
    }

    override suspend fun setUser(accessToken: String) = getSdk()
        .setUser(
            accessToken = accessToken,
        )
        .toIloqOperationResult { Unit }

    override suspend fun updateLantaZoData(accessToken: String) = getSdk()
        .updateLantaZoData(
            accessToken = accessToken,
        )
        .toIloqOperationResult { Unit }

    private fun createEnvironmentSetup() =
        if (environmentManager.env == Env.PROD.instance) {
            EnvironmentSetup(
                linkUrl = "https://5serieslink-us-east-1.evraren.com",
                serviceUrls = listOf(
                    "https://5seriesplus-us-east-1.evraren.com",
                ),
            )
        } else {
            // An empty property counts as unset; when it is set, the one URL serves as both the
            // link URL and the single service URL.
            val url = System.getProperty(SDK_URL_SETTING)?.takeIf { it.isNotEmpty() }
            EnvironmentSetup(
                linkUrl = url ?: "https://5serieslink-staging-eu-central-1.evraren.com",
                serviceUrls = listOf(
                    url ?: "https://5seriesplus-staging2-us-west-2.evraren.com",
                ),
            )
        }

    private suspend fun getDsn(tag: Tag): String? {
        val result = getSdk().readDeviceInfo(
            tag = tag,
        )

        // A non-Success result, or a Success whose info is null, both yield null.
        return if (result is DeviceInfoReadResult.Success) {
            result.info?.serialNumber
        } else {
            null
        }
    }

    // Creates the SDK instance lazily; the mutex keeps concurrent callers from creating it twice.
    private suspend fun getSdk(): IloqSdkPlusApi {
        val existingSdk = sdk
        if (existingSdk != null) {
            return existingSdk
        }

        // sdk is read again under the lock, so a caller that waited while another created the
        // instance reuses it instead of making a second one.
        return mutex.withLock {
            sdk ?: createSdkInstance(
                context = application,
                logger = SdkLogger { false },
            ).also { newInstance ->
                sdk = newInstance
            }
        }
    }
}
