package crypto

import co.touchlab.kermit.Logger
import java.security.KeyStore
import java.security.Signature
import kotlinx.coroutines.withContext

/**
 * Asynchronously signs the given `data` using the private key associated with the specified `alias` in the key store.
 * The signature is calculated using the SHA-256 with ECDSA algorithm.
 *
 * @param data The byte array containing the data to be signed.
 * @param alias The alias of the private key in the key store.
 * @param keyStore The key store containing the private key.
 * @return The byte array containing the signature, or null if the private key is not found.
 */
internal suspend fun signData(
    keyStore: KeyStoreWrapper,
    alias: String,
    data: ByteArray
): ByteArray? {
    return withContext(keyStore.dispatcher) {

        // A missing alias gives a null entry, which fails this check, so the caller gets null
        // instead of an exception.
        val entry = keyStore.keyStore.getEntry(alias, null)
        if (entry !is KeyStore.PrivateKeyEntry) {

            Logger.v("CryptographyAndroidImpl") { "Not an instance of a PrivateKeyEntry" }

            return@withContext null
        }
        // A fresh Signature per call shares no state between callers. SHA-256 matches a digest
        // allowed in createKeyPair, and the result is DER-encoded.
        Signature.getInstance("SHA256withECDSA").run {

            initSign(entry.privateKey)

            update(data)

            sign()

        }
    }
}
