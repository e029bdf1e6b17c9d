package crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * This class represents a database cipher.
 *
 * @property keyStore A KeyStore instance.
 */
class DatabaseCipher(val keyStore: KeyStore) {

    /**
     * A cipher.
     */
    internal val cipher: Cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)

    /** The IV followed by [data] encrypted with the database key. */
    suspend fun encrypt(data: ByteArray): ByteArray = encryptAes(this, data)

    suspend fun decrypt(data: ByteArray): ByteArray? = decryptAes(data, this)

    internal companion object {

        /**
         * Gets or creates a secret key for the database cipher.
         *
         * @return A secret key.
         */
        internal fun getOrCreateSecretKey(holder: DatabaseCipher): SecretKey {
            // If the secret key has already been created, return it.

            (holder.keyStore.getEntry(
                "DatabasePasswordAlias",
                null
            ) as? KeyStore.SecretKeyEntry)?.secretKey?.let {
                // Returning the stored key keeps data encrypted earlier decryptable.
                return it
            }

            // Create a new secret key.
            val keyGenSpec = KeyGenParameterSpec.Builder(
                "DatabasePasswordAlias",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(true)
                .build()

            // Because randomized encryption is required, encrypt init must not pass an IV; the
            // cipher picks one. PKCS7 padding accepts data of any length. A new key cannot decrypt
            // data made under an earlier one.
            return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, holder.keyStore.provider).apply {
                init(keyGenSpec)
            }.generateKey()
        }
    }
}
