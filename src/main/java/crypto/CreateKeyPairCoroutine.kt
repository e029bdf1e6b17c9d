package crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import co.touchlab.kermit.Logger
import java.security.KeyPairGenerator
import kotlinx.coroutines.withContext

/**
 * Asynchronously creates a new KeyPair for the specified `alias` if it does not exist already.
 * The KeyPair is created using the elliptic curve algorithm and the Android keystore 'provider'.
 *
 * @param alias The alias of the KeyPair to be created.
 * @param keyStore The key store where the KeyPair will be stored.
 */
internal suspend fun createKeyPair(keyStore: KeyStoreWrapper, alias: String): Unit =
    withContext(keyStore.dispatcher) {

        // An existing alias is left as it is, so repeated calls keep the same key pair and public
        // key.
        if (!keyStore.keyStore.containsAlias(alias)) {

            Logger.d("CryptographyAndroidImpl") { "Create new key pair for alias \"$alias\"" }

            // The key may only sign and verify. SHA-256 is among its digests, which
            // SHA256withECDSA in signData needs.
            val generatorSpec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            )
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .build()

            // The returned pair is not used, because the key store keeps it under the alias.
            KeyPairGenerator.getInstance("EC", "AndroidKeyStore")
                .also {
                    it.initialize(generatorSpec)
                }.generateKeyPair()

        } else {

            Logger.d("CryptographyAndroidImpl") { "KeyPair for alias \"$alias\" already exists" }

        }
    }
