/*
 * Produces and manages ES256-signed tokens for device registration, keeping signing keys in a
 * SessionStore under aliases prefixed with "device_registration-". Each operation first derives an
 * alias from the access token's username claim. If a key already exists under that alias, it is
 * used; otherwise the alias built from the caller's aliasId is used. Registration and challenge
 * signing create the key pair on demand, unregistering returns the public key, and deletion
 * removes the key pair.
 */
package deviceregistration

import app.access.AccessToken
import app.access.SignedToken
import crypto.SessionStore
import jwt.JwtProvider
import jwt.SigningAlgorithm
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class DeviceRegistrationRepository(
    private val cryptographyProvider: SessionStore,
    private val jwtProvider: JwtProvider
) : IloqAuthTokenSignerProvider, IloqPublicKeyChallengeSignerProvider {

    /**
     * Builds a store alias from any string, so "alice" becomes "device_registration-alice"; user
     * aliases and device aliases share this prefix.
     */
    fun String.toRegistrationKey() = "device_registration-$this"

    suspend fun createSignedToken(claims: String, aliasId: String): SignedToken {

        val alias = aliasId.toRegistrationKey()

        // Ensures a key pair exists under the alias before signing, so a new aliasId has a key to
        // sign with.
        cryptographyProvider.createKeyPairIfNecessary(alias)
        val signedManagedClaims = jwtProvider.sign(claims, alias, SigningAlgorithm.ES256)

        return SignedToken(value = signedManagedClaims)
    }

    override suspend fun registerDevice(
        accessToken: AccessToken,
        claims: String,
        aliasId: String,
    ): SignedToken {

        val userKey = accessToken.resolveUserKey()


        return if (cryptographyProvider.aliasExists(userKey)) {
            cryptographyProvider.createKeyPairIfNecessary(userKey)
            // The user key is already a registration key, so it is signed with directly.
            SignedToken(value = jwtProvider.sign(claims, userKey, SigningAlgorithm.ES256))
        } else {
            // The device alias is used only when the user's alias has no key.
            createSignedToken(claims, aliasId)
        }
    }

    override suspend fun unregisterDevice(accessToken: AccessToken, aliasId: String): String =
        accessToken.resolveUserKey().let { userKey ->
            if (cryptographyProvider.aliasExists(userKey)) {
                // Returns the public key without removing anything; deleteDevice does the removal.
                cryptographyProvider.getPublicKey(userKey)
            } else {
                cryptographyProvider.getPublicKey(aliasId.toRegistrationKey())
            }
        }


    suspend fun AccessToken.resolveUserKey(): String {

        // A missing username claim ends in an IllegalStateException from error().
        val user = jwtProvider.getClaim(token, "username")
            ?: error("Could not parse user id from access token $this")

        val registrationKey = user.toRegistrationKey()

        return registrationKey
    }

    /** A JWT whose claim is the challenge, signed as [registerDevice] signs. */
    override suspend fun sign(accessToken: AccessToken, challenge: String, deviceName: String): String =
        registerDevice(accessToken, buildJsonObject { put("challenge", challenge) }.toString(), deviceName).value

    override suspend fun deleteDevice(accessToken: AccessToken, key: String) {
        val userKey = accessToken.resolveUserKey()
        if (cryptographyProvider.aliasExists(userKey)) {
            cryptographyProvider.deleteKeyPair(userKey)
        } else {
            cryptographyProvider.deleteKeyPair(key.toRegistrationKey())
        }
    }
}
