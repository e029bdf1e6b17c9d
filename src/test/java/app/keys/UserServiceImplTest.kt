package app.keys

import app.access.AccessToken
import app.cash.sqldelight.EnumColumnAdapter
import app.data.UserRepositoryImpl
import app.database.schema.DatabaseSchema
import app.lantazo.*
import app.numeric.NumberConverter
import app.residential.ForeignKeyCallback
import crypto.KeyStoreWrapper
import driver.SqliteDriver
import java.security.KeyStore
import java.util.Base64
import jwt.JwtProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.sdk.keystore.AndroidKeyStoreStandIn
import ui.AuthTokenRepository

@RunWith(RobolectricTestRunner::class)
class UserServiceImplTest {
    private val b64 = Base64.getUrlEncoder().withoutPadding()
    /**
     * Builds an unsigned three-part token: a base64url "{}" header, the given claims as the
     * payload and "x" as the signature. URL-safe encoding without padding gives the JWT segment
     * form.
     */
    private fun tokenOf(claims: String) = AccessToken("${b64.encodeToString("{}".toByteArray())}.${b64.encodeToString(claims.toByteArray())}.x")

    @Test
    fun theTokensUserReplacesAnyOtherAndRemovingUsersTakesTheirSystemsAndTokens() = runBlocking {
        AndroidKeyStoreStandIn.install()
        val database = Database(
            SqliteDriver(DatabaseSchema, RuntimeEnvironment.getApplication(), null, callback = ForeignKeyCallback()),
            KeysAdapters(), RoleEntityAdapters(EnumColumnAdapter()), PremisesUserRoleAdapters(EnumColumnAdapter()),
            TimeAdapterHolder(NumberConverter.INSTANCE), DatabaseAdapters(), PremisesUsersAdapters(NumberConverter.INSTANCE),
            AdapterValidityGuard(), AccessesAdapterGuard(), RegistrationStateAdapters(EnumColumnAdapter()),
            BlocklistDataEntityAdapters(NumberConverter.INSTANCE),
        )
        // Counts clearTokens calls: 1 after the user switch and 2 after removeAllUsers.
        var tokensCleared = 0
        val tokens = object : AuthTokenRepository {
            // Throws if reached, so the test also shows that registering and removing users never
            // fetch an auth token.
            override suspend fun getAuthToken(accessToken: AccessToken, lantaZoId: String, force: Boolean) = error("not used")
            override suspend fun clearTokens() { tokensCleared++ }
        }
        val jwt = JwtProvider(KeyStoreWrapper(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }))
        val service: UserService = UserServiceImpl(UserRepositoryImpl(database), tokens, jwt)

        assertEquals(RegistrationResult.SUCCESS, service.registerUser(tokenOf("""{"username":"u1"}""")))
        database.updateLantaZo("csu1", "eu-central-1", "u1", "Home", "cs1")
        // Registers u1 again after cs1 was linked to them; the assertion below shows that cs1
        // survives.
        assertEquals(RegistrationResult.SUCCESS, service.registerUser(tokenOf("""{"username":"u1"}""")))
        assertEquals(listOf("cs1"), database.getCustomerSystems().executeAsList().map { it.lantaZoId })

        // A payload with only sub and no username claim is refused as an invalid access token.
        assertEquals(RegistrationResult.FAILED_INVALID_ACCESS_TOKEN, service.registerUser(tokenOf("""{"sub":"u2"}""")))
        // u2 replaces u1: only u2 remains, u1's customer systems go with it, and tokens are
        // cleared once.
        assertEquals(RegistrationResult.SUCCESS, service.registerUser(tokenOf("""{"username":"u2"}""")))
        assertEquals(listOf("u2"), database.getUsers().executeAsList())
        assertEquals(emptyList<LantaZoEntity>(), database.getCustomerSystems().executeAsList())
        assertEquals(1, tokensCleared)

        // Removing all users clears tokens a second time, and isUserInDatabase then no longer
        // finds u2.
        service.removeAllUsers()
        assertEquals(false, service.isUserInDatabase(tokenOf("""{"username":"u2"}""")))
        assertEquals(2, tokensCleared)
    }
}
