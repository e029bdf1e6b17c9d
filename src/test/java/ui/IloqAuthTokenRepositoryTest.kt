/*
 * Checks that customer systems are synced from the link service into the database and observed as
 * a flow. It also checks that an auth token for a customer system carries the expected claims, is
 * reused until force is set, and fails on an empty access token. Last, it checks that an empty
 * list from the server clears the stored systems. The server's associations map is seeded before
 * the first sync and emptied before the last one. Its userAgents list shows which token calls
 * actually reached the server.
 */
package ui

import api.EnvironmentUrlResolver
import api.UserAgentProvider
import app.access.AccessToken
import app.access.LantaZoModel
import app.cash.sqldelight.EnumColumnAdapter
import app.database.schema.DatabaseSchema
import app.datecache.ContextPreferencesStores
import app.datecache.PreferencesHolder
import app.datecache.TrustedTimeClock
import app.http.client.createClient
import app.lantazo.*
import app.numeric.NumberConverter
import app.remote.AssociationApiImpl
import app.remote.AuthTokenRemoteDataSourceImpl
import app.residential.ChangeStore
import app.residential.ForeignKeyCallback
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import crypto.KeyStoreWrapper
import device.DeviceDetailsProvider
import deviceregistration.DeviceRegistrationRepository
import driver.SqliteDriver
import io.ktor.client.engine.okhttp.OkHttp
import java.security.KeyStore
import java.util.Base64
import jwt.JwtProvider
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdkstub.SdkRestStandInServer

@RunWith(RobolectricTestRunner::class)
class IloqAuthTokenRepositoryTest {
    private val server = SdkRestStandInServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun customerSystemsComeFromTheLinkServiceAndTheirLockTokenIsCachedAndSignedWithTheDeviceKey() = runBlocking {
        AndroidKeyStoreStandIn.install()
        AndroidKeyStoreStandIn.clear()
        val database = Database(
            SqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), null, callback = ForeignKeyCallback()),
            KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
            TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
            AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
            BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
        )
        database.saveUser(UserEntity("u1"))
        // Fields go in the order id, name, user id, region, the same order as LantaZoModel at the
        // assertion below.
        server.associations["u1"] = mutableListOf(SdkRestStandInServer.Association("cs1", "Home", "csu1", "eu-central-1"))
        val store = ChangeStore(database)
        // One ChangeStore serves both the resolver and the association repository.
        val resolver = EnvironmentUrlResolver(store).apply {
            environmentSetup = EnvironmentSetup("${server.baseUrl()}/link", listOf("${server.baseUrl()}/eu-central-1"))
        }
        val clock = TrustedTimeClock(PreferencesHolder(ContextPreferencesStores.createContextStore(RuntimeEnvironment.getApplication()))) {
            System.currentTimeMillis()
        }
        val client = createClient(OkHttp.create(), UserAgentProvider(DeviceDetailsProvider()), clock)
        val keyStore = KeyStoreWrapper(KeyStore.getInstance("AndroidKeyStore").apply { load(null) })
        val jwt = JwtProvider(keyStore)
        val associations = AssociationRepositoryImpl(store, AssociationApiImpl(client, resolver), jwt)
        val tokens = IloqAuthTokenRepository(
            AuthTokenRemoteDataSourceImpl(client, resolver), DeviceRegistrationRepository(keyStore, jwt), associations, clock, jwt,
        )
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val accessToken = AccessToken("${b64.encodeToString("{}".toByteArray())}.${b64.encodeToString("""{"username":"u1"}""".toByteArray())}.x")

        // This runs before the token request, so cs1 is stored by the time the token is asked for.
        associations.updateCustomerSystems(accessToken).getOrThrow()
        assertEquals(listOf(LantaZoModel("cs1", "Home", "csu1", "eu-central-1")), associations.observeCustomerSystems().first())

        val token = tokens.getAuthToken(accessToken, "cs1", false).getOrThrow()
        // getClaim reads a named claim from a token, so the plain token must name cs1 in its
        // lantaZoId claim.
        assertEquals("cs1", jwt.getClaim(token.plainToken, "lantaZoId"))
        // The signed token wraps the plain token as its authorizationToken claim, signed with the
        // device key.
        assertEquals(token.plainToken, jwt.getClaim(token.signedToken, "authorizationToken"))
        // An unforced second call is expected to return the cached token; the count of 1 just
        // after this shows it never reached the server.
        assertEquals(token.plainToken, tokens.getAuthToken(accessToken, "cs1", false).getOrThrow().plainToken)
        assertEquals(1, server.userAgents.size)
        // force = true skips the cache, so a second request is recorded.
        tokens.getAuthToken(accessToken, "cs1", true).getOrThrow()
        assertEquals(2, server.userAgents.size)

        // The failure comes back inside the Result, not as a thrown exception, even with force
        // set.
        assertEquals(AuthFailedInput, tokens.getAuthToken(AccessToken(""), "cs1", true).exceptionOrNull())
        // An empty server list followed by a sync must leave the stored systems empty, not keep
        // the old ones.
        server.associations["u1"] = mutableListOf()
        associations.updateCustomerSystems(accessToken).getOrThrow()
        assertEquals(emptyList<LantaZoModel>(), associations.observeCustomerSystems().first())
    }
}
