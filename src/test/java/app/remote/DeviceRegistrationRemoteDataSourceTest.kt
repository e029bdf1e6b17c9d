package app.remote

import api.EnvironmentUrlResolver
import app.access.AccessToken
import app.cash.sqldelight.EnumColumnAdapter
import app.database.schema.DatabaseSchema
import app.lantazo.*
import app.numeric.NumberConverter
import app.residential.ChangeStore
import app.residential.ForeignKeyCallback
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import driver.SqliteDriver
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import network.FetchResult
import network.NotFoundError
import network.UnprocessableEntityError
import network.getOrThrow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import request.PublicKeySetRequest
import sdkstub.SdkRestStandInServer

@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationRemoteDataSourceTest {
    private val server = SdkRestStandInServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun deviceKeyIsSetAgainstTheRegionsServiceAndRemovedOnlyWithAChallengeTheServerIssued() = runBlocking {
        val database = Database(
            SqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), null, callback = ForeignKeyCallback()),
            KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
            TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
            AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
            BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
        )
        database.saveUser(UserEntity("u1"))
        // Gives cs1 the region eu-central-1, matching the second URL in the environment setup
        // below.
        database.updateLantaZo("csu1", "eu-central-1", "u1", "Residence", "cs1")
        val resolver = EnvironmentUrlResolver(ChangeStore(database)).apply {
            // The first URL points at port 1 under another region, so the calls below succeed only
            // if the eu-central-1 entry is used.
            environmentSetup = EnvironmentSetup("link", listOf("http://127.0.0.1:1/us-east-1", "${server.baseUrl()}/eu-central-1"))
        }
        // expectSuccess makes Ktor treat non-2xx answers as failures; the data source returns them
        // as the FetchResult.Error values asserted below.
        val client = HttpClient(OkHttp) { expectSuccess = true; install(ContentNegotiation) { json() } }
        val api: DeviceRegistrationApi = DeviceRegistrationRemoteDataSource(client, resolver)
        val token = AccessToken("user-1")

        // Before any key is set, the server answers not found.
        assertEquals(NotFoundError, (api.fetchPublicKey(token, "iloq", "cs1") as FetchResult.Error).error)
        // The challenge is fetched before the key is set and is kept for the removal at the end.
        val challenge = api.fetchPublicKeyChallenge(token, "signed", "cs1").getOrThrow().challenge
        api.setPublicKey(token, "iloq", "cs1", PublicKeySetRequest("KEY", "Phone", "client-1")).getOrThrow()
        assertEquals("client-1", server.deviceKeys["user-1"]?.mobileClientId)
        assertEquals("KEY", api.fetchPublicKey(token, "iloq", "cs1").getOrThrow().publicKey)

        // A challenge the server never issued is answered as UnprocessableEntityError.
        assertEquals(UnprocessableEntityError, (api.registerDevice(token, "signed", "cs1", "forged") as FetchResult.Error).error)
        // The issued challenge removes the stored key, as the next line checks.
        api.registerDevice(token, "signed", "cs1", challenge).getOrThrow()
        assertNull(server.deviceKeys["user-1"])
    }
}
