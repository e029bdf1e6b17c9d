/*
 * Opens an encrypted SharedPreferences file under a master key that MasterKeyFactory creates from
 * an alias. If opening fails with any exception, the file is deleted and created again empty,
 * giving up its stored data to get a usable store.
 */
package com.amazon.kfb.install.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
import androidx.security.crypto.MasterKey
import com.amazon.kfb.install.logging.LogUtils

class EncryptedSharedPreferencesFactory(
    private val context: Context,
    private val masterKeyFactory: MasterKeyFactory
) {

    /**
     * Any exception thrown while opening becomes null.
     */
    private fun createPreferencesOrNull(context: Context, filename: String, key: MasterKey): SharedPreferences? = try {
        createEncryptedPreferences(context, filename, key)
    } catch (e: Exception) {
        null
    }

    /**
     * Preference names are encrypted with AES256-SIV and values with AES256-GCM.
     */
    private fun createEncryptedPreferences(context: Context, filename: String, key: MasterKey): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            filename,
            key,
            AES256_SIV,
            AES256_GCM
        )

    fun getPreferences(
        filename: String,
        keyAlias: String
    ): SharedPreferences {
        val key = masterKeyFactory.createMasterKey(keyAlias)

        return createPreferencesOrNull(context, filename, key)
            ?: kotlin.run {
                LogUtils.logError(
                    "Cannot retrieve preferences encrypted with current master key. " +
                            "Deleting and recreating."
                )
                // Deleting first discards the data that could not be read. A failure in the second
                // create is not caught and reaches the caller.
                context.deleteSharedPreferences(filename)
                createEncryptedPreferences(context, filename, key)
            }
    }
}
