package crypto

import crypto.DatabaseCipher.Companion.getOrCreateSecretKey
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asynchronously decrypts the given `data` using the AES/CBC/PKCS7Padding algorithm with the secret key stored in the
 * key store with the `DatabasePasswordAlias` alias.
 *
 * @param data The encrypted byte array to be decrypted.
 * @param cipherHolder The cipher holder instance.
 * @return The decrypted byte array.
 */
internal suspend fun decryptAes(data: ByteArray, cipherHolder: DatabaseCipher) = withContext(Dispatchers.IO) {
    // The first block holds the IV, the rest is the ciphertext
    val iv = data.copyOfRange(fromIndex = 0, toIndex = cipherHolder.cipher.blockSize)
    // With a 16-byte block, 48 bytes of input split into a 16-byte IV and 32 bytes of ciphertext.
    // Input shorter than one block makes copyOfRange throw.
    val encryptedData = data.copyOfRange(fromIndex = cipherHolder.cipher.blockSize, data.size)
    cipherHolder.cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(cipherHolder), IvParameterSpec(iv))
    cipherHolder.cipher.doFinal(encryptedData)
}
