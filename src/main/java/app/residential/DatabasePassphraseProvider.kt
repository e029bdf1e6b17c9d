/*
 * Keeps one SQLCipher passphrase in DataStore. The first call makes a random passphrase, encrypts
 * it with the DatabaseCipher and stores the ciphertext Base64-encoded under
 * PassphraseKeys.encryptedPassphrase. Later calls reverse those steps and return the same string.
 */
package app.residential

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datecache.PreferenceStore
import crypto.DatabaseCipher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.security.SecureRandom
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Stores the SQLCipher passphrase encrypted and Base64-encoded in DataStore.
 */
class DatabasePassphraseProvider(
    private val dataStore: DataStore<Preferences>,
    private val secureRandomProvider: PreferenceStore,
    private val crypto: DatabaseCipher,
    ) : PassphraseProvider {
        /**
         * Loads and decrypts the stored passphrase, or generates, encrypts and stores a new one.
         */
    @OptIn(ExperimentalEncodingApi::class)
    override suspend fun loadOrCreatePassphrase(): String {
        val storedValue = dataStore.data.map { it[PassphraseKeys.encryptedPassphrase] }.first()
        // A missing entry skips straight to making a new passphrase.
        if (storedValue != null) {
            val decoded = Base64.Default.decode(storedValue)
            val decrypted = crypto.decrypt(decoded)
            // If decryption yields null, control falls through and a fresh passphrase overwrites
            // the stored entry.
            if (decrypted != null) {
                return decrypted.decodeToString()
            }
        }
        val passwordBytes = ByteArray(32).also {
            SecureRandom().nextBytes(it)
        }
        // Replace zero bytes with non-zero random bytes
        passwordBytes.indices.forEach { i ->
            if (passwordBytes[i] == 0.toByte()) {
                // Draws one byte at a time until it is non-zero; each draw succeeds with chance
                // 255/256.
                var newByte: Byte
                do {
                    val tempArray = ByteArray(1)
                    SecureRandom().nextBytes(tempArray)
                    newByte = tempArray[0]
                } while (newByte == 0.toByte())
                passwordBytes[i] = newByte
            }
        }
        // The passphrase is the Base64 text, not the raw bytes: 32 bytes give 44 characters with
        // padding.
        val passphrase = Base64.Default.encode(passwordBytes)
        val encrypted = crypto.encrypt(passphrase.encodeToByteArray())
        dataStore.edit { prefs -> prefs[PassphraseKeys.encryptedPassphrase] = Base64.Default.encode(encrypted) }
        return passphrase
    }
}
