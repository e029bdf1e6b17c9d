package crypto

import java.security.KeyStore
import java.util.Base64
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Wrapper class for the Android KeyStore instance.
 *
 * This class holds the Android KeyStore together with the dispatcher on which key operations run.
 *
 * @param keyStore The Android KeyStore instance.
 */
class KeyStoreWrapper(val keyStore: KeyStore) : CryptoManager, SessionStore {

    // Dispatcher with limited parallelism to ensure one key operation at a time
    val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    override suspend fun createKeyPairIfNecessary(alias: String) = createKeyPair(this, alias)

    override suspend fun aliasExists(alias: String): Boolean = AliasExistsCheck(this, alias).exists()

    override suspend fun getPublicKey(alias: String): String = getPublicKey(this, alias)

    override suspend fun deleteKeyPair(alias: String) = deleteKeyPair(this, alias)

    override suspend fun signData(alias: String, data: ByteArray): ByteArray? = signData(this, alias, data)

    override suspend fun containsEntry(alias: String): Boolean = withContext(dispatcher) { EntryExistsCheck(this@KeyStoreWrapper, alias).exists() }

    override suspend fun getRsaPublicKey(): String =
        withContext(dispatcher) { Base64.getEncoder().encodeToString(RsaPublicKeyLoader(this@KeyStoreWrapper).load()) }

    override suspend fun decryptWithRsa(data: String): String? = decryptWithRsa(this, data)

    override suspend fun storeSecretKey(hexKey: String, alias: String) = storeSecretKey(this, hexKey, alias)

    /** The client secrets of the lock authentication stored for [id] (storeSecretKey's aliases); null while none is. */
    suspend fun retrieveClientCmacSecretKey(id: String): javax.crypto.SecretKey? =
        withContext(dispatcher) { keyStore.getKey("key_alias_client_cmac_secret_key_$id", null) as javax.crypto.SecretKey? }

    suspend fun retrieveClientDeriveSecretKey(id: String): javax.crypto.SecretKey? =
        withContext(dispatcher) { keyStore.getKey("key_alias_client_derive_secret_key_$id", null) as javax.crypto.SecretKey? }

    companion object {
        // Converts hex string to byte array
        internal fun String.hexToBytes(): ByteArray {
            // Each byte takes two hex digits in either case: "1aFf" gives 0x1A and 0xFF, stored as
            // 26 and -1. Each step reads two characters, so the length must be even.
            val bytes = ByteArray(length / 2)
            var i = 0
            while (i < length) {
                val high = this[i].digitToIntOrNull(16) ?: throw IllegalStateException("Invalid hex character: ${this[i]}")
                val low = this[i + 1].digitToIntOrNull(16) ?: throw IllegalStateException("Invalid hex character: ${this[i + 1]}")
                bytes[i / 2] = ((high shl 4) + low).toByte()
                i += 2
            }
            return bytes
        }
    }
}
