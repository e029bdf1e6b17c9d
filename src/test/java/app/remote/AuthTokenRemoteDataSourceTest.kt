package app.remote

import api.ApiConfig
import api.UserAgentProvider
import app.access.AccessToken
import app.datecache.ContextPreferencesStores
import app.datecache.PreferencesHolder
import app.datecache.TrustedTimeClock
import app.datecache.TrustedTimeKeys
import app.http.client.createClient
import device.DeviceDetailsProvider
import io.ktor.client.engine.okhttp.OkHttp
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.FetchResult
import network.UnauthorizedError
import network.getOrThrow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdkstub.SdkRestStandInServer

@RunWith(RobolectricTestRunner::class)
class AuthTokenRemoteDataSourceTest {
    private val server = SdkRestStandInServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun lockTokenIsFetchedThroughTheSdkClientWhichSendsItsUserAgentAndKeepsTheServerTime() = runBlocking {
        val preferences = PreferencesHolder(ContextPreferencesStores.createContextStore(RuntimeEnvironment.getApplication()))
        // Device time comes from the wall clock; the DEVICE_TIME entry checked below is present
        // after the request.
        val clock = TrustedTimeClock(preferences) { System.currentTimeMillis() }
        val client = createClient(OkHttp.create(), UserAgentProvider(DeviceDetailsProvider()), clock)
        val urls = object : ApiConfig {
            override suspend fun resolveServiceUrl(serviceName: String) = "${server.baseUrl()}/eu-central-1"
        }
        val api: MessagingApi = AuthTokenRemoteDataSourceImpl(client, urls)

        val token = api.fetchAuthToken(AccessToken("user-1"), "cs1").getOrThrow().authorizationToken
        // Takes the middle segment of the JWT and decodes it as base64url to read its claims as
        // JSON text.
        val claims = Base64.getUrlDecoder().decode(token.split('.')[1]).decodeToString()
        assertTrue(claims, "\"lantaZoId\":\"cs1\"" in claims && "\"sub\":\"user-1\"" in claims)
        // single() also asserts that exactly one request reached the server.
        assertTrue(server.userAgents.single(), server.userAgents.single().startsWith("ExampleClient/1.0.0 (Android/"))
        assertNotNull(preferences.dataStore.data.first()[TrustedTimeKeys.DEVICE_TIME])

        // An empty access token makes the fetch return an error value instead of throwing.
        assertEquals(FetchResult.Error(UnauthorizedError), api.fetchAuthToken(AccessToken(""), "cs1"))
    }
}
