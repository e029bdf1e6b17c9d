/*
 * Returns the encoded RSA public key kept under a fixed alias in the Android key store, and
 * creates the key pair there when no certificate is found or the lookup fails. Lookup errors are
 * logged and treated as a missing key, so they lead to generation instead of reaching the caller.
 * Only the public half is ever returned.
 */
package crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import co.touchlab.kermit.Logger
import java.security.KeyPairGenerator
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException

class RsaPublicKeyLoader(
    private val keyStoreHolder: KeyStoreWrapper
) {
    /**
     * These supply messages to Logger as function references rather than as prebuilt strings.
     */
    private fun keyStoreExceptionMessage() = "getRSAPublicKey failed with KeyStoreException."
    private fun unrecoverableKeyMessage() = "getRSAPublicKey failed with UnrecoverableKeyException."
    private fun noSuchAlgorithmMessage() = "getRSAPublicKey failed with NoSuchAlgorithmException."

    fun load(): ByteArray {
        // Reuse the public key of an existing key pair; otherwise generate a new RSA key pair below.
        val rsaKey = try {
            // A missing alias gives a null certificate, and so a null key.
            keyStoreHolder.keyStore.getCertificate(KEY_ALIAS_LOCK_AUTHENTICATION_DECRYPT)?.publicKey
        } catch (reason: KeyStoreException) {
            Logger.e(TAG, reason, ::keyStoreExceptionMessage)
            null
        } catch (reason: NoSuchAlgorithmException) {
            Logger.e(TAG, reason, ::noSuchAlgorithmMessage)
            null
        } catch (reason: UnrecoverableKeyException) {
            Logger.e(TAG, reason, ::unrecoverableKeyMessage)
            null
        }
        if (rsaKey != null)
            return rsaKey.encoded

        // Errors from generation are not caught and propagate to the caller.
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE)
        val keySpec = KeyGenParameterSpec.Builder(
            KEY_ALIAS_LOCK_AUTHENTICATION_DECRYPT,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            // The key is authorised only for ECB with PKCS#1 padding, so ciphers using it must ask
            // for exactly that transformation.
            setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            setUserAuthenticationRequired(false)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
        }.build()
        // With this spec, generateKeyPair stores the pair under the alias, so later calls take the
        // reuse path.
        generator.initialize(keySpec)
        // For RSA, the encoded form is the X.509 SubjectPublicKeyInfo bytes.
        return generator.generateKeyPair().public.encoded
    }

    private companion object {
        const val TAG = "CryptographyAndroidImpl"
        const val KEY_ALIAS_LOCK_AUTHENTICATION_DECRYPT = "key_alias_lock_authentication_decrypt"
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }
}
