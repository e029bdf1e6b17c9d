package crypto

import co.touchlab.kermit.Logger
import kotlinx.coroutines.withContext

/**
 * Asynchronously deletes the KeyPair associated with the specified `alias` from the key store.
 *
 * @param alias The alias of the KeyPair to be deleted.
 * @param keyStore The key store from which the KeyPair will be deleted.
 */
internal suspend fun deleteKeyPair(keyStore: KeyStoreWrapper, alias: String) =
    withContext(keyStore.dispatcher) {
        Logger.d("CryptographyAndroidImpl") { "Delete key pair for alias \"${alias}\"" }
        // An absent alias does nothing, yet the deletion is still logged above.
        if (keyStore.keyStore.containsAlias(alias)) {
            keyStore.keyStore.deleteEntry(alias)
        }
    }
