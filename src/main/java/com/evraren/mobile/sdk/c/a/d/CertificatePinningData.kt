package com.evraren.mobile.sdk.c.a.d

import io.jsonwebtoken.io.Decoders
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This is the `object` declaration of [com.evraren.mobile.sdk.c.a.d.CertificatePinningData].
 */
internal object CertificatePinningData {

    /**
     * Decrypts this Base64 encoded RSA ciphertext with [privateKey].
     * Returns an empty string when the cipher cannot be set up or decryption fails.
     */
    @JvmStatic
    suspend fun String.decrypt(privateKey: Key): String = withContext(Dispatchers.Default) {
        // Only the five listed crypto exceptions turn into an empty string; any other exception
        // thrown here reaches the caller.
        val result = try {

            // RSA with PKCS#1 padding decrypts one block, so the decoded input must match the
            // key's modulus size: 256 bytes for a 2048-bit key.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")

            cipher.init(Cipher.DECRYPT_MODE, privateKey)

            val base64Data = Decoders.BASE64.decode(this@decrypt)
            val decryptedData = cipher.doFinal(base64Data)
            // Bytes are read with the platform default charset, which is UTF-8 on Android.
            val decryptedBase64Data = String(decryptedData)

            decryptedBase64Data
        } catch (e: NoSuchAlgorithmException) {
            ""
        } catch (e: NoSuchPaddingException) {
            ""
        } catch (e: InvalidKeyException) {
            ""
        } catch (e: IllegalBlockSizeException) {
            ""
        } catch (e: BadPaddingException) {
            ""
        }

        return@withContext result
    }
}
