/*
 * Runs DeviceRegistrationServiceImpl end to end with real repositories, a SQLite database and an
 * SdkRestStandInServer. Registration fails until the user's customer systems have been fetched. It
 * then succeeds, and the server holds the device's public key. Marking another system as
 * registered by another device removes that system's key packets. A state refresh succeeds while
 * the server is reachable and fails once the URLs point to an unused port.
 */
package app.keys

import api.EnvironmentUrlResolver
import api.UserAgentProvider
import app.access.AccessToken
import app.access.Registered
import app.cash.sqldelight.EnumColumnAdapter
import app.database.schema.DatabaseSchema
import app.datecache.ContextPreferencesStores
import app.datecache.PreferencesHolder
import app.datecache.SynchronizedDeviceId
import app.datecache.TrustedTimeClock
import app.http.client.createClient
import app.lantazo.*
import app.numeric.NumberConverter
import app.remote.AssociationApiImpl
import app.remote.AuthTokenRemoteDataSourceImpl
import app.remote.DeviceRegistrationRemoteDataSource
import app.remote.KeysRemoteDatasource
import app.residential.ChangeStore
import app.residential.ForeignKeyCallback
import app.residential.RecordStore
import app.residential.RecordUpdater
import app.residential.RegistrationState
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import crypto.KeyStoreWrapper
import device.DeviceDetailsProvider
import deviceregistration.DeviceRegistrationRepository
import driver.SqliteDriver
import io.ktor.client.engine.okhttp.OkHttp
import java.security.KeyStore
import java.util.Base64
import jwt.JwtProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdkstub.SdkRestStandInServer
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import ui.AssociationRepositoryImpl
import ui.DeviceRegistrationRepositoryImpl
import ui.GeneralError
import ui.IloqAuthTokenRepository
import ui.KeysRepository

@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationServiceImplTest {
    /**
     * Port 0 lets the server choose a free port, and baseUrl() returns the address used below.
     */
    private val server = SdkRestStandInServer.start(0)
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun stop() {
        // The service's background work is cancelled before the server stops, so that work makes
        // no calls to a closed server.
        scope.cancel()
        server.stop()
    }

    @Test
    fun deviceIsRegisteredInTheUsersCustomerSystemAndOtherDevicesSystemsLoseTheirKeyPackets() = runBlocking {
        // install runs before the AndroidKeyStore key store is loaded, and clear empties it, so
        // every run starts with no keys.
        AndroidKeyStoreStandIn.install()
        AndroidKeyStoreStandIn.clear()
        val context = RuntimeEnvironment.getApplication()
        val database = Database(
            SqliteDriver(DatabaseSchema, context, null, callback = ForeignKeyCallback()),
            KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
            TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
            AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
            BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
        )
        // u1 is the username claim carried by the access token built below.
        database.saveUser(UserEntity("u1"))
        // The server reports two systems for u1: cs1 with cs user id csu1 and cs2 with csu2, both
        // in eu-central-1, which matches the regional URL path below.
        server.associations["u1"] = mutableListOf(
            SdkRestStandInServer.Association("cs1", "Home", "csu1", "eu-central-1"),
            SdkRestStandInServer.Association("cs2", "Office", "csu2", "eu-central-1"),
        )
        val store = ChangeStore(database)
        // The link service and the regional service are served by the same server, under /link and
        // /eu-central-1.
        val resolver = EnvironmentUrlResolver(store).apply {
            environmentSetup = EnvironmentSetup("${server.baseUrl()}/link", listOf("${server.baseUrl()}/eu-central-1"))
        }
        val preferences = ContextPreferencesStores.createContextStore(context)
        val clock = TrustedTimeClock(PreferencesHolder(preferences)) { System.currentTimeMillis() }
        val client = createClient(OkHttp.create(), UserAgentProvider(DeviceDetailsProvider()), clock)
        val keyStore = KeyStoreWrapper(KeyStore.getInstance("AndroidKeyStore").apply { load(null) })
        val jwt = JwtProvider(keyStore)
        // The same DeviceRegistrationRepository instance is passed as both signer arguments of
        // DeviceRegistrationRepositoryImpl.
        val signer = DeviceRegistrationRepository(keyStore, jwt)
        val keys = KeysRepository(RecordStore(database), KeysRemoteDatasource(client, resolver), keyStore, clock)
        val associations = AssociationRepositoryImpl(store, AssociationApiImpl(client, resolver), jwt)
        val records = RecordUpdater(database)
        val service: DeviceRegistrationService = DeviceRegistrationServiceImpl(
            DeviceRegistrationRepositoryImpl(
                DeviceRegistrationRemoteDataSource(client, resolver), records, signer, DeviceDetailsProvider(),
                { System.currentTimeMillis() }, signer, keys, clock, SynchronizedDeviceId(preferences),
            ),
            IloqAuthTokenRepository(AuthTokenRemoteDataSourceImpl(client, resolver), signer, associations, clock, jwt),
            associations, keys, scope,
        )
        val b64 = Base64.getUrlEncoder().withoutPadding()
        // The token has an empty JSON header, a payload carrying username u1 and the signature
        // text x. JwtProvider reads claims without checking the signature.
        val accessToken = AccessToken("${b64.encodeToString("{}".toByteArray())}.${b64.encodeToString("""{"username":"u1"}""".toByteArray())}.x")

        // Until updateCustomerSystems runs, the fresh database knows nothing about cs1, so
        // registration fails with this error.
        assertEquals(GeneralError("User is not associated with this customer system"), service.registerDevice(accessToken, "cs1", false).exceptionOrNull())
        associations.updateCustomerSystems(accessToken).getOrThrow()
        val registered = service.registerDevice(accessToken, "cs1", false).getOrThrow()
        assertEquals(Registered("cs1", DeviceDetailsProvider().getDeviceName()), registered)
        // The server holds the key under the alias device_registration-csu1, which is built from
        // the cs user id of cs1.
        assertEquals(keyStore.getPublicKey("device_registration-csu1"), server.deviceKeys["u1"]?.publicKey)

        // Key packets are kept only for the systems where no other device holds the registration.
        database.saveKeyPacket("k1", "l1", "cs1", 0, 0, 0)
        // k2 belongs to cs2, the system that is marked next as registered by another device.
        database.saveKeyPacket("k2", "l2", "cs2", 0, 0, 0)
        records.update(DeviceRegistrationStateEntity("cs2", RegistrationState.OTHER_DEVICE_REGISTERED, "Tablet", null))
        // cs2's packets are removed in the background after that state change. The loop polls
        // every 20 ms, and withTimeout throws if packets are still there after 5 s.
        withTimeout(5_000) { while (database.keyPacketsByLantaZoId("cs2").executeAsList().isNotEmpty()) delay(20) }
        // cs1 stays registered to this device, so its packet is kept.
        assertTrue(database.keyPacketsByLantaZoId("cs1").executeAsList().isNotEmpty())

        assertEquals(Result.success(Unit), service.updateRegistrationState(accessToken, "cs1"))
        // A refresh that cannot reach the server fails (the cached lock token needs no call).
        resolver.environmentSetup = EnvironmentSetup("http://127.0.0.1:1/link", listOf("http://127.0.0.1:1/eu-central-1"))
        // No server listens on port 1 of localhost, so the refresh returns a failed Result rather
        // than throwing.
        assertTrue(service.updateRegistrationState(accessToken, "cs1").isFailure)
    }
}
