/*
 * Keeps a derive secret and a CMAC secret for each device as AES entries in the Android key store,
 * under aliases made of a fixed prefix and the device id. Both store methods pass the key string
 * to storeSecret, which converts it to bytes, checks the bit length and imports it. Loads run on
 * the IO dispatcher and yield null for an absent alias. Deletes ignore missing aliases and every
 * exception.
 */
package com.evraren.mobile.sdk.c.d

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import java.security.KeyStore
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores, loads and deletes the client derive and CMAC secrets in the Android key store.
 */

internal object ClientSecretKeyStore {
    @JvmStatic
    @Throws(Exception::class)
    fun storeDeriveSecret(key: String, deviceId: String) {
        // Example: deviceId "d1" gives key_alias_client_derive_secret_d1, so each device id has
        // its own entry.
        val alias = "key_alias_client_derive_secret_$deviceId"
        storeSecret(key, alias)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun storeCmacSecret(key: String, deviceId: String) {
        val alias = "key_alias_client_cmac_secret_$deviceId"
        storeSecret(key, alias)
    }

    @JvmStatic
    suspend fun loadDeriveSecret(deviceId: String) = withContext(Dispatchers.IO) {
        val alias = "key_alias_client_derive_secret_$deviceId"
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // getEntry returns null for an unknown alias, so the nullable cast makes the result null
        // instead of throwing.
        val mac = keyStore.getEntry(alias, null)
        (mac as KeyStore.SecretKeyEntry?)?.secretKey
    }

    @JvmStatic
    suspend fun loadCmacSecret(deviceId: String) = withContext(Dispatchers.IO) {
        val alias = "key_alias_client_cmac_secret_$deviceId"
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val mac = keyStore.getEntry(alias, null)
        (mac as KeyStore.SecretKeyEntry?)?.secretKey
    }

    @JvmStatic
    fun deleteCmacSecret(deviceId: String) {
        val alias = "key_alias_client_cmac_secret_$deviceId"
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // Checking first makes deleting an absent secret a no-op; failures to open the key
            // store are swallowed as well.
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun deleteDeriveSecret(deviceId: String) {
        val alias = "key_alias_client_derive_secret_$deviceId"
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias)
            }
        } catch (e: Exception) {
        }
    }

    @Throws(Exception::class)
    private fun storeSecret(key: String, alias: String) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        // raw holds the bytes produced from key; its size times eight is the bit length checked
        // next, so 32 bytes gives 32 shl 3 = 256 bits.
        val raw = com.evraren.mobile.sdk.c.CertificatePinningData.CertificatePinningData(key)

        // onFailure rethrows the same exception, so callers of the store methods see every
        // failure, including the size rejection below.
        kotlin.runCatching {
            // Only key sizes (in bits) supported by the key store are accepted
            if (raw.size shl 3 in CertificatePinningData.CertificatePinningData()) {
                val keySpec = SecretKeySpec(raw, "AES")

                // With randomized encryption switched off, callers may pass their own IV to CBC;
                // with no padding, inputs must be whole 16-byte blocks.
                val builder =
                    KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setUserAuthenticationRequired(false)
                        .setRandomizedEncryptionRequired(false)

                val entry = KeyStore.SecretKeyEntry(keySpec)

                keyStore.setEntry(
                    alias,
                    entry,
                    builder.build()
                )
            } else {
                throw Exception("Secret cannot be stored to keyStore. Key size is ${raw.size shl 3} bits")
            }
        }
        .onFailure {
            throw it

        }
    }
}
