/*
 * Stores, loads and deletes two AES secrets per id in the Android Keystore, one under a derive
 * alias and one under a CMAC alias, each ending with the given id. Both store methods decode a hex
 * string and save it through one shared path. Loads run on the IO dispatcher and give null when
 * the alias is absent. Deletes ignore every error. The object keeps no state of its own; storing
 * again with the same id replaces the earlier entry.
 */
package com.evraren.mobile.sdk.internal.keystore

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import com.evraren.mobile.sdk.internal.hex2byteArray
import java.security.KeyStore
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ClientSecretKeyStore {

    /**
     * Throws when the decoded secret is not an accepted AES size.
     */
    fun storeDeriveSecret(secret: String, iloqId: String) {
        storeSecret(secret, "key_alias_client_derive_secret_$iloqId")
    }

    /**
     * An entry that exists but is not a secret-key entry makes the cast throw instead of returning
     * null.
     */
    suspend fun loadCmacSecret(iloqId: String): SecretKey? = withContext(Dispatchers.IO) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android Keystore has to be loaded, with no stream or password, before any lookup.
        keyStore.load(null)
        val entry = keyStore.getEntry("key_alias_client_cmac_secret_$iloqId", null)
        (entry as KeyStore.SecretKeyEntry?)?.secretKey
    }

    /**
     * A missing alias or a keystore failure both end quietly, so callers cannot tell whether
     * anything was removed.
     */
    fun deleteCmacSecret(iloqId: String) {
        val alias = "key_alias_client_cmac_secret_$iloqId"
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val containsAlias = keyStore.containsAlias(alias)
            if (containsAlias) {
                keyStore.deleteEntry(alias)
            }
        } catch (e: Exception) {
            // Failures while deleting are ignored
        }
    }

    fun storeCmacSecret(secret: String, iloqId: String) {
        storeSecret(secret, "key_alias_client_cmac_secret_$iloqId")
    }

    suspend fun loadDeriveSecret(iloqId: String): SecretKey? = withContext(Dispatchers.IO) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val entry = keyStore.getEntry("key_alias_client_derive_secret_$iloqId", null)
        (entry as KeyStore.SecretKeyEntry?)?.secretKey
    }

    /**
     * The second parameter is the full alias, not an id.
     */
    private fun storeSecret(secret: String, iloqId: String) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val secretBytes = secret.hex2byteArray()
        // Multiplying the byte count by 8 gives bits: a 32-character hex string decodes to 16
        // bytes, which is 128 bits.
        if (supportedAesKeySizes().contains(secretBytes.size shl 3)) {
            val key = SecretKeySpec(secretBytes, "AES")
            // CBC without padding needs input in whole 16-byte blocks. Randomized encryption is
            // off, so callers may pass their own IV.
            keyStore.setEntry(
                iloqId,
                KeyStore.SecretKeyEntry(key),
                KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(false)
                    .setRandomizedEncryptionRequired(false)
                    .build(),
            )
        } else {
            throw Exception("Secret cannot be stored to keyStore. Key size is ${secretBytes.size.shl(3)} bits")
        }
    }

    /**
     * Mirrors deleteCmacSecret for the derive alias.
     */
    fun deleteDeriveSecret(iloqId: String) {
        val alias = "key_alias_client_derive_secret_$iloqId"
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val containsAlias = keyStore.containsAlias(alias)
            if (containsAlias) {
                keyStore.deleteEntry(alias)
            }
        } catch (e: Exception) {
            // Failures while deleting are ignored
        }
    }

}
