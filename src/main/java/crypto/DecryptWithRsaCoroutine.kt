/*
 * Decrypts a Base64-encoded string with the RSA private key stored under one fixed key-store alias
 * and returns it as UTF-8 text. Runs on the wrapper's dispatcher, which the wrapper limits to one
 * operation at a time, so it does not overlap other key operations. Each listed exception kind is
 * logged as a warning and yields null; any other exception propagates.
 */
package crypto

import co.touchlab.kermit.Logger
import java.util.Base64
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.withContext

/**
 * Decrypts the given [alias] using RSA algorithm and the specified [keyStore].
 *
 * @param keyStore The keystore containing the private key for decryption.
 * @param alias The alias to decrypt.
 * @return The decrypted alias as a string, or null if an error occurs.
 */
internal suspend fun decryptWithRsa(
    keyStore: KeyStoreWrapper,
    alias: String
): String? {
    return withContext(keyStore.dispatcher) {
        try {
            // The key always comes from the fixed alias; the parameter called alias is the
            // ciphertext. A missing entry gives null, so the let block is skipped.
            val privateKey = keyStore.keyStore.getKey(
                "key_alias_lock_authentication_decrypt", null
            ) as PrivateKey?
            privateKey?.let {
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.DECRYPT_MODE, privateKey)
                // The input must be valid Base64, or the decoder throws IllegalArgumentException,
                // which is caught below.
                val bytes = cipher.doFinal(Base64.getDecoder().decode(alias))
                // Leaves the withContext block with the text, skipping the trailing null.
                return@withContext String(bytes, Charsets.UTF_8)
            }
        } catch (e: KeyStoreException) {
            Logger.w("CryptographyAndroidImpl", e) { "decryptWithRSA failed with keyStoreException." }
        } catch (e: NoSuchAlgorithmException) {
            Logger.w("CryptographyAndroidImpl", e) { "decryptWithRSA failed with NoSuchAlgorithmException." }
        } catch (e: UnrecoverableKeyException) {
            Logger.w("CryptographyAndroidImpl", e) { "decryptWithRSA failed with UnrecoverableKeyException." }
        } catch (e: NoSuchPaddingException) {
            Logger.w("CryptographyAndroidImpl", e) { "decryptWithRSA failed with NoSuchPaddingException." }
        } catch (e: InvalidKeyException) {
            Logger.w("CryptographyAndroidImpl", e) { "decryptWithRSA failed with InvalidKeyException." }
        } catch (e: IllegalBlockSizeException) {
            Logger.w("CryptographyAndroidImpl", e) { "decryptWithRSA failed with IllegalBlockSizeException." }
        } catch (e: BadPaddingException) {
            Logger.w("CryptographyAndroidImpl", e) { "decryptWithRSA failed with BadPaddingException." }
        } catch (e: IllegalArgumentException) {
            Logger.w("CryptographyAndroidImpl", e) { "decryptWithRSA failed with IllegalArgumentException." }
        }

        // Reached when no key exists or after a caught exception was logged.
        return@withContext null
    }
}
