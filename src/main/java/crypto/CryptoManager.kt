package crypto

/**
 * Key pairs kept in the platform key store under an alias: created on demand, looked up, read out as
 * a Base64 public key, used to sign and deleted. KeyStoreWrapper is the implementation.
 */
interface CryptoManager {
    suspend fun createKeyPairIfNecessary(alias: String)

    suspend fun aliasExists(alias: String): Boolean

    suspend fun getPublicKey(alias: String): String

    suspend fun deleteKeyPair(alias: String)

    /** DER-encoded ECDSA (SHA-256) signature, or null when the alias holds no private key. */
    suspend fun signData(alias: String, data: ByteArray): ByteArray?
}
