package crypto

import crypto.DatabaseCipher.Companion.getOrCreateSecretKey
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asynchronously encrypts the given `data` using the AES/CBC/PKCS7Padding algorithm with the secret key stored in the
 * key store with the `DatabasePasswordAlias` alias.
 *
 * @param data The byte array to be encrypted.
 * @param cipherHolder The cipher holder instance.
 * @return The IV followed by the encrypted bytes.
 */
internal suspend fun encryptAes(cipherHolder: DatabaseCipher, data: ByteArray) =
    withContext(Dispatchers.IO) {
        // No IV is passed, so the cipher makes one. It is read before doFinal and put first,
        // matching the split in decryptAes.
        cipherHolder.cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(cipherHolder))
        (cipherHolder.cipher.iv + cipherHolder.cipher.doFinal(data))
    }
