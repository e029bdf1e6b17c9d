package crypto

/** The key store as the registration and token signers see it; KeyStoreWrapper is bound under it too. */
interface SessionStore : CryptoManager
