package crypto

/** The key store as the registration and token signers see it; KeyStoreWrapper is bound under it too. */
interface SessionStore : CryptoManager {
    suspend fun containsEntry(alias: String): Boolean

    /** The Base64 X.509 form of the lock-authentication RSA public key (made when missing). */
    suspend fun getRsaPublicKey(): String

    suspend fun decryptWithRsa(data: String): String?

    suspend fun storeSecretKey(hexKey: String, alias: String)
}
