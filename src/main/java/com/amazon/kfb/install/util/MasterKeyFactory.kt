/*
 * Builds a MasterKey kept in the Android keystore under a caller-chosen alias, for 256-bit GCM
 * encryption and decryption without padding.
 */
package com.amazon.kfb.install.util

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import androidx.security.crypto.MasterKey
import java.security.KeyStore

/**
 * Creates a Master Key backed by the Android keystore.
 */

class MasterKeyFactory(private val context: Context) {

    /**
     * KeyGenParameterSpec needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun createMasterKey(keyAlias: String): MasterKey {
        // Loads the AndroidKeyStore; the instance is not kept.
        KeyStore.getInstance("AndroidKeyStore").also { it.load(null) }
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
        // The same alias goes to both the spec and the builder, which MasterKey.Builder requires
        // to match.
        return MasterKey.Builder(context, keyAlias)
            .setKeyGenParameterSpec(keyGenParameterSpec)
            .build()
    }
}
