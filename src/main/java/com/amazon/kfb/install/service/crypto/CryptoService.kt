/*
 * Decrypts byte arrays with AES in CBC mode and PKCS7 padding, using a key and IV decoded from
 * Base64 constants on every call. No cipher state is kept between calls. Any failure is logged and
 * gives back an empty array instead of an exception.
 */
package com.amazon.kfb.install.service.crypto

import android.util.Base64
import com.amazon.kfb.install.logging.LogUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CryptoService : ICryptoService {

    /***
     * Decrypts data
     * The function needs a secret key and initialization vector (IV).
     *
     * @param dataToDecrypt
     */
    override fun decrypt(dataToDecrypt: ByteArray): ByteArray {
        // Stays empty if any step below throws, so callers get an empty array on failure.
        var decrypted = ByteArray(0)
        try {
            val secretKey = SecretKeySpec(Base64.decode("BASE64_SECRET_KEY_PLACEHOLDER", Base64.NO_WRAP), ALGORITHM)
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(Base64.decode("BASE64_IV_PLACEHOLDER", Base64.NO_WRAP)))
            // Wrong key, wrong IV or bad padding throws here and is caught below.
            decrypted = cipher.doFinal(dataToDecrypt)
        } catch (e: Exception) {
            LogUtils.error(TAG, "decryption exception", e)
        }
        return decrypted
    }

    private companion object {
        private const val TAG = "CryptoService"
        private const val ALGORITHM = "AES"
        private const val CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding"
    }
}
