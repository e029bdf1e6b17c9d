package crypto

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import crypto.KeyStoreWrapper.Companion.hexToBytes
import java.security.KeyStore
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.withContext

/**
 * Asynchronously stores the given `hexKey` as a secret key in the key store with the specified alias.
 *
 * @param hexKey The hex string representation of the secret key.
 * @param alias The alias to associate with the secret key in the key store.
 * @throws IllegalStateException if the size of the key is invalid.
 */
/** AES key lengths in bytes that the key store takes. */
private val AesKeySizes = setOf(16, 24, 32)

internal suspend fun storeSecretKey(
    keyStore: KeyStoreWrapper,
    hexKey: String,
    alias: String
) = withContext(keyStore.dispatcher) {
    val encodedKey = hexKey.hexToBytes()
    val size = encodedKey.size
    // Two hex digits make one byte, so 64 digits give 32 bytes. A rejected key is reported in
    // bits, here 256.
    check(AesKeySizes.contains(size)) {
        "Secret cannot be stored to keyStore. Key size is ${size * 8} bits"
    }
    val secretKey = SecretKeySpec(encodedKey, KeyProperties.KEY_ALGORITHM_AES)

    // With no padding, data must fill whole AES blocks. Because randomized encryption is not
    // required, the caller may supply its own IV.
    keyStore.keyStore.setEntry(
        alias,
        KeyStore.SecretKeyEntry(secretKey),
        KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setUserAuthenticationRequired(false)
            .setRandomizedEncryptionRequired(false)
            .build()
    )
}
