/*
 * Creates the lock SDK directly through createSdkInstance, against an SdkRestStandInServer and a
 * KeyProgrammingHubStandIn that are started for each test, and updates a StandInNfcKey passed in
 * as an NFC intent. registeredSdk() sets up the environment with the hub's eu-central-1 gateway,
 * the user u1, the customer systems and device registration in cs1. Each test places pending key
 * data in hub.keyJobs for cs1, then checks the first KeyUpdateStatus, the data written to the key
 * and what is left on or answered by the hub.
 */
package com.amazon.kfb.install.service.iloqsdk

import android.content.Intent
import android.nfc.NfcAdapter
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.evraren.sdk.plus.api.IloqSdkPlusApi
import com.evraren.sdk.plus.api.createSdkInstance
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import com.evraren.sdk.plus.api.data.KeyUpdateFailureReason
import com.evraren.sdk.plus.api.data.KeyUpdateStatus
import com.evraren.sdk.plus.api.logging.SdkLogger
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdkstub.KeyProgrammingHubStandIn
import sdkstub.SdkRestStandInServer
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import stubs.sdk.nfc.StandInNfcKey

/**
 * Updating a physical key through the lock SDK, created as the app creates it, against the SDK's REST stand-in and
 * its key programming hub: the key's customer system names the hub of its region, which sends the system's pending
 * key data to the key over NFC.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class KeyUpdateJobTest {
    /**
     * Started before the hub in start(), because the hub is handed this server.
     */
    private lateinit var server: SdkRestStandInServer
    /**
     * Holds the pending key data for each customer system and records its answers; both are read
     * by the tests.
     */
    private lateinit var hub: KeyProgrammingHubStandIn
    /**
     * Built the same way as in the wrapper tests: header {}, the claims, then the literal x, so
     * the username u1 matches the server association.
     */
    private val token = jwt("""{"username":"u1"}""")

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        AndroidKeyStoreStandIn.clear()
        server = SdkRestStandInServer.start(0)
        server.associations["u1"] = mutableListOf(SdkRestStandInServer.Association("cs1", "Home", "csu1", "eu-central-1"))
        // Stopped before the server in stop(), the reverse of the start order.
        hub = KeyProgrammingHubStandIn.start(0, server)
    }

    @After
    fun stop() {
        // Koin is stopped even though the SDK here is created directly, because the application is
        // declared in @Config.
        stopKoin()
        hub.stop()
        server.stop()
    }

    private fun jwt(claims: String): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        return "${b64.encodeToString("{}".toByteArray())}.${b64.encodeToString(claims.toByteArray())}.x"
    }

    /** The SDK with its environment, the user's customer systems and this phone registered in cs1. */
    private fun registeredSdk(): IloqSdkPlusApi = runBlocking {
        // The logger lambda returns false for every call.
        createSdkInstance(context = RuntimeEnvironment.getApplication(), logger = SdkLogger { false }).apply {
            // Every URL points at region eu-central-1, the region of the cs1 association, and the
            // key gateway URL comes from the hub for that region.
            setupEnvironment(
                EnvironmentSetup(
                    linkUrl = "${server.baseUrl()}/eu-central-1",
                    serviceUrls = listOf("${server.baseUrl()}/eu-central-1"),
                    keyProgrammingGatewayBaseUrls = listOf(hub.baseUrl("eu-central-1")),
                )
            )
            // The order matters: the user comes first, then the customer systems, then
            // registration in cs1, which must already be known; none of their results are checked
            // here.
            setUser(token)
            updateLantaZoData(token)
            registerDevice(lantaZoId = "cs1", accessToken = token, forceRegistration = false)
        }
    }

    /**
     * Calls key.tag() each time, so every intent gets its tag from the key's current state.
     */
    private fun intentOf(key: StandInNfcKey) = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
        .putExtra(NfcAdapter.EXTRA_TAG, key.tag())
        .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(key.ndefMessage))

    @Test
    fun keyIsUpdatedWithThePendingKeyDataOfItsCustomerSystem() = runBlocking {
        val sdk = registeredSdk()
        // Key 2000001 carries customer code cs1, which links it to the hub's pending list for cs1.
        val key = StandInNfcKey(2000001, customerCode = "cs1", serverUrl = "https://keys.example/hub")
        hub.keyJobs["cs1"] = mutableListOf("access-1".toByteArray(), "access-2".toByteArray())

        // first() takes only the first emitted status.
        assertEquals(KeyUpdateStatus.Successful, sdk.updateKeyPacketForKey(intentOf(key), token).first())
        assertEquals(listOf("access-1", "access-2"), key.keyData.map { it.decodeToString() })
        // The list for cs1 is empty after success, so both entries were taken off the hub.
        assertEquals(emptyList<ByteArray>(), hub.keyJobs["cs1"])
    }

    @Test
    fun aFullKeyMemoryFailsTheUpdateAndLeavesTheRestPending() = runBlocking {
        val sdk = registeredSdk()
        // With capacity 1, the first of the two pending entries fits and the second does not.
        val key = StandInNfcKey(2000002, customerCode = "cs1", serverUrl = "https://keys.example/hub", capacity = 1)
        hub.keyJobs["cs1"] = mutableListOf("access-1".toByteArray(), "access-2".toByteArray())

        assertEquals(
            KeyUpdateStatus.Failed(KeyUpdateFailureReason.ProgrammedStatusMemoryFull),
            sdk.updateKeyPacketForKey(intentOf(key), token).first(),
        )
        assertEquals(listOf("access-1"), key.keyData.map { it.decodeToString() })
        // The entry that did not fit stays pending on the hub, ready for a later update.
        assertEquals(listOf("access-2"), hub.keyJobs["cs1"]!!.map { it.decodeToString() })
    }

    @Test
    fun aKeyInFactoryStateIsRefusedBeforeTheHubIsReached() = runBlocking {
        val sdk = registeredSdk()
        // A null customer code is what the SDK reports as FactoryStateKey.
        val key = StandInNfcKey(2000003, customerCode = null, serverUrl = "https://keys.example/hub")
        hub.keyJobs["cs1"] = mutableListOf("access-1".toByteArray())

        assertEquals(
            KeyUpdateStatus.Failed(KeyUpdateFailureReason.FactoryStateKey),
            sdk.updateKeyPacketForKey(intentOf(key), token).first(),
        )
        // An empty answers list shows the refusal happened before any exchange with the hub.
        assertEquals(emptyList<Pair<String, String>>(), hub.answers)
    }
}
