/*
 * Runs device registration end to end against a local REST server. The database, a URL resolver
 * pointed at that server, a clock, an HTTP client, the key store, a JWT signer and the keys
 * repository are wired into DeviceRegistrationRepositoryImpl. An auth token is fetched first, then
 * three phases run in order: registering when the server has no key, meeting another device's key
 * with and without force, and removing the key. The server's deviceKeys map and this device's key
 * store carry state from one phase to the next, so the phases cannot be reordered.
 */
package ui

import api.EnvironmentUrlResolver
import api.UserAgentProvider
import app.access.AccessToken
import app.access.NoDeviceRegistered
import app.access.OtherDeviceRegistered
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdkstub.SdkRestStandInServer
import stubs.sdk.keystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationRepositoryImplTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server, and
     * stop() shuts it down afterwards.
     */
    private val server = SdkRestStandInServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun deviceKeyIsRegisteredStoredAndRemovedWithASignedChallenge() = runBlocking {
        // Done before KeyStore.getInstance("AndroidKeyStore") below; clear() empties keys left by
        // earlier tests, so the first phase starts with no device key.
        AndroidKeyStoreStandIn.install()
        AndroidKeyStoreStandIn.clear()
        val app = RuntimeEnvironment.getApplication()
        val database = Database(
            SqliteDriver(DatabaseSchema, app, null, callback = ForeignKeyCallback()),
            KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
            TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
            AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
            BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
        )
        // The user row comes first, then a customer system for u1 with ids csu1 and cs1; these
        // same ids are passed to checkRegistrationState and register below.
        database.saveUser(UserEntity("u1"))
        database.updateLantaZo("csu1", "eu-central-1", "u1", "Home", "cs1")
        val resolver = EnvironmentUrlResolver(ChangeStore(database)).apply {
            environmentSetup = EnvironmentSetup("${server.baseUrl()}/link", listOf("${server.baseUrl()}/eu-central-1"))
        }
        val preferences = ContextPreferencesStores.createContextStore(app)
        val clock = TrustedTimeClock(PreferencesHolder(preferences)) { System.currentTimeMillis() }
        val client = createClient(OkHttp.create(), UserAgentProvider(DeviceDetailsProvider()), clock)
        // The standard KeyStore API needs load(null) before any key can be read or written.
        val keyStore = KeyStoreWrapper(KeyStore.getInstance("AndroidKeyStore").apply { load(null) })
        val jwt = JwtProvider(keyStore)
        val signer = DeviceRegistrationRepository(keyStore, jwt)
        val mobileClientId = SynchronizedDeviceId(preferences)
        // The same signer is passed in two constructor slots.
        val repository = DeviceRegistrationRepositoryImpl(
            DeviceRegistrationRemoteDataSource(client, resolver), RecordUpdater(database), signer, DeviceDetailsProvider(),
            { System.currentTimeMillis() }, signer, KeysRepository(RecordStore(database), KeysRemoteDatasource(client, resolver), keyStore, clock),
            clock, mobileClientId,
        )
        val b64 = Base64.getUrlEncoder().withoutPadding()
        // The token is a JWT-shaped string of three dot-separated parts, the first two base64url
        // without padding; its payload names username u1, which is also the key of the server's
        // deviceKeys entry checked below.
        val accessToken = AccessToken("${b64.encodeToString("{}".toByteArray())}.${b64.encodeToString("""{"username":"u1"}""".toByteArray())}.x")
        // An auth token for cs1 is needed first; its plainToken goes to the state checks and its
        // signedToken to register.
        val token = AuthTokenRemoteDataSourceImpl(client, resolver).let { tokens ->
            IloqAuthTokenRepository(tokens, signer, AssociationRepositoryImpl(ChangeStore(database), AssociationApiImpl(client, resolver), jwt), clock, jwt)
        }.getAuthToken(accessToken, "cs1", false).getOrThrow()
        val deviceName = DeviceDetailsProvider().getDeviceName()

        // No key on the server: this device's key is set there and the state stored as registered.
        assertEquals(Registered("cs1", deviceName), repository.checkRegistrationState(false, accessToken, token.plainToken, "cs1", "csu1").getOrThrow())
        // The device key is kept under an alias built from the customer system user id csu1, and
        // the same public key must now sit on the server.
        assertEquals(keyStore.getPublicKey("device_registration-csu1"), server.deviceKeys["u1"]?.publicKey)
        assertEquals(mobileClientId.key.first(), server.deviceKeys["u1"]?.mobileClientId)
        // executeAsOne also shows that exactly one registration state row was stored.
        assertEquals(RegistrationState.REGISTERED, database.getDeviceRegistrationStates().executeAsOne().registrationState)

        // Another device's key is only recorded, unless registration is forced.
        server.deviceKeys["u1"] = SdkRestStandInServer.DeviceKey("OTHER", "Tablet", "client-2", "2020-01-01T00:00:00Z")
        assertEquals(OtherDeviceRegistered("cs1", "Tablet"), repository.checkRegistrationState(false, accessToken, token.plainToken, "cs1", "csu1").getOrThrow())
        // With force set to true, the test expects this device's key to replace the other device's
        // entry on the server.
        repository.checkRegistrationState(true, accessToken, token.plainToken, "cs1", "csu1").getOrThrow()
        assertEquals(keyStore.getPublicKey("device_registration-csu1"), server.deviceKeys["u1"]?.publicKey)

        // Removal answers the server's challenge signed with the device key, and forgets the mobile client id.
        assertEquals(NoDeviceRegistered("cs1"), repository.register(accessToken, token.signedToken, "cs1", "csu1").getOrThrow())
        assertNull(server.deviceKeys["u1"])
        assertNull(mobileClientId.key.first())
    }
}
