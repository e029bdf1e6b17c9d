/*
 * Drives IloqSdkWrapper, taken from the global Koin graph, against an SdkRestStandInServer started
 * for each test, and checks both the wrapper's return values and the rows it leaves in the
 * ResidentialDb SQLite database. start() and stop() bracket every test: they set aside and later
 * restore the process-wide WorkManager, reset the key store, start the server and point
 * kfb.sdk.url at its eu-central-1 path. Most tests call initialize, setUser and updateLantaZoData
 * in that order before the step under test, and syncedPhoneKey() adds server data and device
 * registration on top so the opening tests start from a synced phone key. The lock tests build
 * StandInNfcDevice tags with matching NDEF intents and then read back what each device recorded.
 */
package com.amazon.kfb.install.service.iloqsdk

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.robolectric.RuntimeEnvironment
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.activityflows.hub.Screens
import com.amazon.kfb.install.business.environment.EnvironmentManager
import crypto.KeyStoreWrapper
import java.security.KeyStore
import java.time.Instant
import java.util.concurrent.ExecutorService
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import sdkstub.SdkRestStandInServer
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import stubs.sdk.nfc.StandInNfcDevice

/**
 * The lock SDK's jobs through the wrapper that the app's Koin graph builds, against the SDK's REST stand-in: the
 * wrapper creates the SDK on first use and points it at kfb.sdk.url (a DEVO environment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class IloqSdkJobTest {
    companion object {
        // The app reads its environment when it starts, before @Before.
        @JvmStatic
        @BeforeClass
        fun environment() {
            // The property name comes from EnvironmentManager, so the app and the test agree on
            // the key.
            System.setProperty(EnvironmentManager.ENVIRONMENT_SETTING, "DEVO")
        }

        @JvmStatic
        @AfterClass
        fun clearEnvironment() {
            // Cleared after the class so that test classes running later in the same JVM do not
            // start in DEVO.
            System.clearProperty(EnvironmentManager.ENVIRONMENT_SETTING)
        }
    }

    private lateinit var server: SdkRestStandInServer
    /**
     * Resolved from the global Koin context on every access, never cached, so each test gets the
     * wrapper of its own application's graph; stopKoin() in stop() ends that graph.
     */
    private val wrapper: IloqSdkWrapper get() = GlobalContext.get().get()
    /**
     * The username u1 matches the key of the association and of the user data put on the server,
     * which is how the server finds this user's customer systems.
     */
    private val token = jwt("""{"username":"u1"}""")
    /**
     * Reflective handle on WorkManagerImpl's private static sDelegatedInstance, read and written
     * with a null receiver because the field is static.
     */
    private val workManagerOfProcess = Class.forName("androidx.work.impl.WorkManagerImpl").getDeclaredField("sDelegatedInstance").apply { isAccessible = true }
    private var earlierWorkManager: Any? = null

    @Before
    fun start() {
        Screens.freshProcess()
        // The WorkManager an earlier test's process set up is set aside: the SDK's module sets up this process's own,
        // over this process's connectivity.
        earlierWorkManager = workManagerOfProcess.get(null)
        // Clearing the field means the next WorkManager lookup builds a new instance for this
        // test.
        workManagerOfProcess.set(null, null)
        AndroidKeyStoreStandIn.install()
        // Clearing right after install makes sure no key left by an earlier test, such as a device
        // registration key, is found.
        AndroidKeyStoreStandIn.clear()
        // baseUrl() is read only after start, so every URL below follows whichever port the server
        // ends up on.
        server = SdkRestStandInServer.start(0)
        // Links u1 to customer system cs1, with customer-system user csu1 in region eu-central-1;
        // csu1 reappears in the key alias and cs1 in every table check.
        server.associations["u1"] = mutableListOf(SdkRestStandInServer.Association("cs1", "Home", "csu1", "eu-central-1"))
        // The path ends in the same region the association names, and the server is started before
        // this property is set.
        System.setProperty("kfb.sdk.url", "${server.baseUrl()}/eu-central-1")
    }

    @After
    fun stop() {
        // This process's WorkManager ends with it (its work, its threads); the earlier one is set back.
        if (WorkManager.isInitialized()) WorkManager.getInstance(RuntimeEnvironment.getApplication()).run {
            // Waits for the cancellation to finish before the executors are shut down, so no work
            // is left running against them.
            cancelAllWork().result.get()
            // The cast requires both executors to be ExecutorService; if either is not, the
            // teardown throws ClassCastException.
            listOf(configuration.executor, configuration.taskExecutor).forEach { (it as ExecutorService).shutdown() }
        }
        // The default instance is cleared as well, so neither static field still holds this test's
        // WorkManager when the earlier one is put back.
        workManagerOfProcess.declaringClass.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        workManagerOfProcess.set(null, earlierWorkManager)
        // Koin is stopped before the server, so the wrapper graph is gone by the time its
        // endpoints close.
        stopKoin()
        System.clearProperty("kfb.sdk.url")
        server.stop()
    }

    /**
     * Builds a three-part token: the header {} and the given claims, each base64url-encoded
     * without padding, then the literal x as the last segment.
     */
    private fun jwt(claims: String): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        return "${b64.encodeToString("{}".toByteArray())}.${b64.encodeToString(claims.toByteArray())}.x"
    }

    /**
     * Returns column 0 of each result row as a string, in cursor order, and an empty list when
     * there are no rows; both the cursor and the database are closed by use.
     */
    private fun rows(sql: String, vararg args: String): List<String> {
        val path = RuntimeEnvironment.getApplication().getDatabasePath("ResidentialDb").path
        // Opened read-only, so these checks never change what the wrapper has stored.
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, arrayOf(*args)).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }
    }

    @Test
    fun sdkIsCreatedAndReachesTheServersOfTheEnvironmentOnlyOnceItIsSet() = runBlocking {
        wrapper.setUser(token)
        // Before initialize has set the environment, the update is expected to fail even though
        // setUser has already been called.
        assertTrue(wrapper.updateLantaZoData(token) is IloqOperationResult.Error)
        wrapper.initialize()
        assertEquals(IloqOperationResult.Success(Unit), wrapper.updateLantaZoData(token))
        // The single row cs1 comes from the association registered in start().
        assertEquals(listOf("cs1"), rows("SELECT lantaZoId FROM lantaZoEntity"))
    }

    @Test
    fun userIsSetFromTheAccessTokenAndATokenWithoutUserIsRefused() = runBlocking {
        wrapper.initialize()
        assertEquals(IloqOperationResult.Success(Unit), wrapper.setUser(token))
        // The second token carries only a sub claim, so it has no username to take the user from.
        assertTrue(wrapper.setUser(jwt("""{"sub":"x"}""")) is IloqOperationResult.Error)
        // Only u1 is stored, which shows the refused token neither added a row nor replaced the
        // first user.
        assertEquals(listOf("u1"), rows("SELECT userId FROM UserEntity"))
    }

    @Test
    fun deviceIsRegisteredWithItsKeyStoreKey() = runBlocking {
        wrapper.initialize()
        wrapper.setUser(token)
        wrapper.updateLantaZoData(token)
        assertEquals(
            IloqOperationResult.Success(IloqDeviceRegistrationState.REGISTERED),
            wrapper.registerDevice("cs1", token, false),
        )
        // load(null) is the usual way to open the AndroidKeyStore provider, which takes no input
        // stream.
        val keyStore = KeyStoreWrapper(KeyStore.getInstance("AndroidKeyStore").apply { load(null) })
        // The alias is device_registration- followed by csu1, the customer-system user id from the
        // association, and the key must equal the public key the server stored for u1.
        assertEquals(keyStore.getPublicKey("device_registration-csu1"), server.deviceKeys["u1"]?.publicKey)
    }

    @Test
    fun systemDataIsSyncedIntoTheDatabase() = runBlocking {
        // User data for u1 with one phone key and no roles; its firstName is what the final query
        // expects to find.
        server.userData["u1"] = mutableListOf(
            Json.parseToJsonElement(
                """{"id":"csu1","lantaZoId":"cs1","lantaZoName":"Home","email":"u1@example.com","firstName":"Ann",
                "lastName":"Lee","language":"en","phoneNumber":"+358","state":"Active",
                "keys":[{"keyId":"k1","type":"PhoneKey","roleIds":["r1"]}],"roles":[]}"""
            ).jsonObject
        )
        wrapper.initialize()
        wrapper.setUser(token)
        assertEquals(IloqOperationResult.Success(Unit), wrapper.updateLantaZoData(token))
        assertEquals(listOf("Ann"), rows("SELECT firstName FROM lantaZoDataEntity WHERE lantaZoId = ?", "cs1"))
    }

    @Test
    fun removingAllUserDataRemovesTheUserAndTheirCustomerSystems() = runBlocking {
        wrapper.initialize()
        wrapper.setUser(token)
        wrapper.updateLantaZoData(token)
        wrapper.removeAllUserData()
        assertEquals(emptyList<String>(), rows("SELECT userId FROM UserEntity"))
        // Both tables are checked, so removal has to clear the user and the customer systems, not
        // only one of them.
        assertEquals(emptyList<String>(), rows("SELECT lantaZoId FROM lantaZoEntity"))
    }

    @Test
    fun aLockboxTagGivesItsSerialNumber() = runBlocking {
        // The serial 1000002 should come back from handleIntent as the decimal string 1000002,
        // without initialize or a user being needed.
        val lockbox = StandInNfcDevice("com.evraren:nfclock", 1000002L, 2150, 0x86)

        assertEquals("1000002", wrapper.handleIntent(nfcIntent(lockbox, lockbox.tag())))
    }

    @Test
    fun aLockIsNotOpenedWithoutAKeyOfTheUserForIt() = runBlocking {
        wrapper.initialize()
        wrapper.setUser(token)
        wrapper.updateLantaZoData(token)
        // The lock holds lockGroup and a secret, but the user data synced here has no keys at all.
        val lock = StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150, 0x86, lockGroup, ByteArray(16) { it.toByte() })
        val tag = lock.tag()

        // last() waits for the flow to complete; withTimeout throws if that takes more than 20
        // seconds.
        val result = withTimeout(20_000) { wrapper.openLock(tag, nfcIntent(lock, tag), 5, token).last() }

        assertEquals(IloqLockOpenResult.Failed("NoKeys", false), result)
        // An empty openings list shows the lock was never asked to open.
        assertEquals(emptyList<StandInNfcDevice.Opening>(), lock.openings)
    }

    /**
     * Shared by the server's lock group, the synced key's keyId and the locks built in the opening
     * tests, so they all name the same group.
     */
    private val lockGroup = "6f1c2a9e-3b47-4d2a-9c1e-0a5b7d3e8f21"
    /**
     * Bytes 0 to 15 map to it*7+3, giving 3, 10, 17 up to 108; this secret goes to the server in
     * syncedPhoneKey and to locks that should accept the key.
     */
    private val secret = ByteArray(16) { (it * 7 + 3).toByte() }

    /** The user's phone key of the system's lock group, synced once this phone is registered there. */
    private fun syncedPhoneKey() = runBlocking {
        // The group lists serial 1000001, the serial of every lock opened after this helper runs.
        server.lockGroups["cs1"] = mutableListOf(SdkRestStandInServer.LockGroup(lockGroup, listOf(1000001L)))
        // The server holds the same secret for cs1 that the matching locks hold.
        server.lockSecrets["cs1"] = secret
        // The key's keyId is the lock group, and role r1 is Active, so the synced phone key
        // belongs to that group.
        server.userData["u1"] = mutableListOf(
            Json.parseToJsonElement(
                """{"id":"csu1","lantaZoId":"cs1","lantaZoName":"Home","email":"u1@example.com","firstName":"Ann",
                "lastName":"Lee","language":"en","phoneNumber":"+358","state":"Active",
                "keys":[{"keyId":"$lockGroup","type":"PhoneKey","roleIds":["r1"]}],
                "roles":[{"id":"r1","accessPoints":[],"privatePremise":null,"userRights":[],"permissions":[],"linkedRoles":[],
                "type":"Basic","name":"Resident","validityPeriod":{"state":"Active","from":"","to":null}}]}"""
            ).jsonObject
        )
        wrapper.initialize()
        wrapper.setUser(token)
        wrapper.updateLantaZoData(token)
        // Registration comes after the first update, because cs1 must already be known, and before
        // the second update, which then runs for a registered phone.
        wrapper.registerDevice("cs1", token, false)
        // Only the second update is asserted; the earlier calls' results go unchecked here.
        assertEquals(IloqOperationResult.Success(Unit), wrapper.updateLantaZoData(token))
    }

    /**
     * Carries the tag and the lock's NDEF message in the same extras an ACTION_NDEF_DISCOVERED
     * dispatch uses.
     */
    private fun nfcIntent(lock: StandInNfcDevice, tag: Tag) = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
        .putExtra(NfcAdapter.EXTRA_TAG, tag)
        .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(lock.ndefMessage))

    @Test
    fun aLockThatHoldsAnotherSecretForItsGroupRefusesTheSyncedKey() = runBlocking {
        syncedPhoneKey()
        // Same serial and group as the server's, but with a different 16-byte secret from the one
        // synced to the phone.
        val lock = StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150, 0x86, lockGroup, ByteArray(16))
        val tag = lock.tag()

        val result = withTimeout(20_000) { wrapper.openLock(tag, nfcIntent(lock, tag), 5, token).last() }

        assertTrue("$result", result is IloqLockOpenResult.Failed)
        // single() requires exactly one recorded opening, and a non-zero status shows the lock
        // refused it rather than never being reached.
        assertTrue("${lock.openings}", lock.openings.single().status != 0)
    }

    @Test
    fun aKeyDueForRenewalIsRenewedWithTheUsersTokenWhenALockIsOpened() = runBlocking {
        syncedPhoneKey()
        // The stored key packet ran out a day ago, and the key is due for renewal (fetched before the phone last started).
        val dayAgo = System.currentTimeMillis() - 86_400_000
        val expired = StandInNfcDevice.keyPacket(
            secret, lockGroup, lockGroup, StandInNfcDevice.lockTime(dayAgo - 86_400_000), StandInNfcDevice.lockTime(dayAgo),
        )
        val path = RuntimeEnvironment.getApplication().getDatabasePath("ResidentialDb").path
        // Opened read-write because the test rewrites stored rows; neither UPDATE has a WHERE
        // clause, so every row in each table is changed.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("UPDATE KeyPacketDataEntity SET keyPacketContent = ?, packetValidTo = ?", arrayOf(expired, Instant.ofEpochMilli(dayAgo).toString()))
            db.execSQL("UPDATE KeyPacketEntity SET keyRefreshTimeStamp = ?", arrayOf(Long.MAX_VALUE))
        }
        val lock = StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150, 0x86, lockGroup, secret)
        val tag = lock.tag()

        // first { it.isFinished } takes the first final status and cancels the rest of the flow,
        // unlike last(), which waits for completion.
        val result = withTimeout(20_000) { wrapper.openLock(tag, nfcIntent(lock, tag), 5, token).first { it.isFinished } }

        assertEquals(IloqLockOpenResult.Successful, result)
        // Status 0 from the lock shows it was opened with the renewed packet, since the stored one
        // has expired.
        assertEquals(0, lock.openings.single().status)
    }

    @Test
    fun theSyncAfterAnOpeningSendsTheLocksLogToTheServerOnceThePhoneIsOnline() = runBlocking {
        syncedPhoneKey()
        val lock = StandInNfcDevice("com.evraren:nfclock", 1000001L, 2150, 0x86, lockGroup, secret)
        val tag = lock.tag()
        assertEquals(IloqLockOpenResult.Successful, withTimeout(20_000) { wrapper.openLock(tag, nfcIntent(lock, tag), 5, token).first { it.isFinished } })
        val sync = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("lockOpenSync")
        // ENQUEUED shows the sync is waiting; nothing is posted before the network change below.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), sync.get().map { it.state })

        // The phone's network becomes a validated internet connection, as its default network callbacks hear.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // WorkManager reads the network state, then registers its callback, on its own threads after the enqueue: a change
        // between the two is lost, so the network changes once it listens.
        Screens.waitFor { shadowOf(connectivity).networkCallbacks.any { it.javaClass.name.startsWith("androidx.work.") } }
        val capabilities = ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Sets the capabilities on the active network so that later queries of ConnectivityManager
        // match what the callbacks are told.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Every registered callback, WorkManager's included, gets the change directly; the !!
        // throws if there is no active network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }

        // The test polls until the AuditTrailEntity table is empty, then checks the server for a
        // post to cs1 whose path contains audit-trails.
        Screens.waitFor { rows("SELECT packet FROM AuditTrailEntity").isEmpty() }
        assertTrue("${server.posted}", server.posted.any { it.first == "cs1" && "audit-trails" in it.second })
    }
}
