/*
 * Checks an API key alias against key lists held in encrypted shared preferences. The stored
 * active key is tried first; otherwise the full key list is refreshed from values.AckType() and
 * searched, and a match becomes the new active key. createPrefs builds the preferences the
 * constructor needs.
 */
package com.evraren.mobile.sdk.c.e

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val PREFS_FILENAME = "api_key_validator_prefs_file"

/**
 * Validates API keys against the key list kept in encrypted shared preferences.
 */
internal class CertificatePinningData(val encryptedSharedPreferences: SharedPreferences) {

    suspend fun validateApiKey(apiKeyAlias: String) = withContext(Dispatchers.IO) {
        val activeKey = encryptedSharedPreferences.getString("ACTIVE_KEYS", "") ?: ""

        if (activeKey == apiKeyAlias) {
            return@withContext true
        }

        // Refresh the stored key list before looking the key up
        syncAllKeys(this@CertificatePinningData)
        // apply() updates the in-memory preferences at once, so this read already sees the set
        // that syncAllKeys just wrote.
        val allKeys = encryptedSharedPreferences
            .getStringSet("ALL_KEYS", emptySet())?.toHashSet()

        // A null set counts as not found; a match is saved so the next call with the same alias
        // returns on the fast path.
        return@withContext (allKeys?.contains(apiKeyAlias) ?: false).also { isInList ->
            if (isInList) {
                val editor = encryptedSharedPreferences.edit()
                editor.putString("ACTIVE_KEYS", apiKeyAlias)
                editor.apply()
            }
        }

    }

    companion object {
        private fun syncAllKeys(context: CertificatePinningData) {
            val editor = context.encryptedSharedPreferences.edit()
            editor.putStringSet("ALL_KEYS", values.AckType())
            editor.apply()
        }

        suspend fun createPrefs(context: Context) = withContext(Dispatchers.IO) {
            // Preference names use deterministic AES256-SIV so lookups by name still work, and
            // values use AES256-GCM.
            EncryptedSharedPreferences.create(
                PREFS_FILENAME,
                "iLOQ_API_KEY_ALIAS",
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}
