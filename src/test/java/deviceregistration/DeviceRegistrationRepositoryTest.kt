/*
 * Tests that registerDevice signs its payload as a JWT with a key kept in the key store, and that
 * the result checks out with the public key unregisterDevice returns. A key under the token user's
 * alias is preferred over a new one, and deleteDevice removes that key. verifies() checks ES256
 * signatures on its own through the JCA.
 */
package deviceregistration

import app.access.AccessToken
import crypto.KeyStoreWrapper
import java.security.KeyFactory
import java.security.KeyStore
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import jwt.JwtProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.sdk.keystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationRepositoryTest {
    private lateinit var keyStore: KeyStoreWrapper
    private lateinit var repository: DeviceRegistrationRepository
    /**
     * JWT segments use the URL-safe alphabet with no '=' padding.
     */
    private val b64 = Base64.getUrlEncoder().withoutPadding()
    /**
     * The payload's username u1 is what picks the alias device_registration-u1 in the second test.
     */
    private val accessToken = AccessToken("${b64.encodeToString("{}".toByteArray())}.${b64.encodeToString("""{"username":"u1"}""".toByteArray())}.x")

    @Before
    fun setUp() {
        // The key store is installed before KeyStore.getInstance asks for it, and cleared so that
        // aliases from an earlier test do not carry over.
        AndroidKeyStoreStandIn.install()
        AndroidKeyStoreStandIn.clear()
        // A KeyStore must be loaded before use; otherwise calls throw KeyStoreException.
        keyStore = KeyStoreWrapper(KeyStore.getInstance("AndroidKeyStore").apply { load(null) })
        repository = DeviceRegistrationRepository(keyStore, JwtProvider(keyStore))
    }

    private fun verifies(token: String, publicKeyBase64: String): Boolean {
        val (header, payload, signature) = token.split('.')
        val raw = Base64.getUrlDecoder().decode(signature)
        // JWS ES256 carries r||s; the JCA verifier wants the P1363 form of the same bytes.
        val verifier = Signature.getInstance("SHA256withECDSAinP1363Format")
        // The public key arrives as standard Base64 of an X.509 encoding, not in the URL-safe
        // form.
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyBase64))))
        verifier.update("$header.$payload".toByteArray())
        return verifier.verify(raw)
    }

    @Test
    fun registrationTokenIsSignedWithTheDeviceKeyAndVerifiesWithItsPublicKey() = runBlocking {
        val signed = repository.registerDevice(accessToken, """{"challenge":"c1"}""", "cs-user")
        val publicKey = repository.unregisterDevice(accessToken, "cs-user")

        assertTrue(keyStore.aliasExists("device_registration-cs-user"))
        assertEquals("c1", JwtProvider(keyStore).getClaim(signed.value, "challenge"))
        assertTrue(verifies(signed.value, publicKey))
    }

    @Test
    fun keyOfTheTokensUserTakesPrecedenceAndDeleteRemovesIt() = runBlocking {
        // Creating u1's key first means registration must pick it over cs-user.
        keyStore.createKeyPairIfNecessary("device_registration-u1")
        val signed = repository.registerDevice(accessToken, """{"a":1}""", "cs-user")

        assertFalse(keyStore.aliasExists("device_registration-cs-user"))
        assertTrue(verifies(signed.value, keyStore.getPublicKey("device_registration-u1")))
        repository.deleteDevice(accessToken, "cs-user")
        // deleteDevice removes the token user's key, even though cs-user was passed.
        assertFalse(keyStore.aliasExists("device_registration-u1"))
    }
}
