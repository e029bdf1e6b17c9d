package app.residential

import androidx.datastore.preferences.core.stringPreferencesKey

/** The passphrase the residential database is encrypted with. */
interface PassphraseProvider {
    suspend fun loadOrCreatePassphrase(): String
}

object PassphraseKeys {
    val encryptedPassphrase = stringPreferencesKey("encrypted_passphrase")
}
