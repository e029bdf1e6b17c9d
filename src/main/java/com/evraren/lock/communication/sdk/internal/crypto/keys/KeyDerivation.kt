package com.evraren.lock.communication.sdk.internal.crypto.keys

import com.evraren.lock.communication.sdk.internal.utils.symmetricencryption.SymmetricEncryptionUtils
import javax.crypto.SecretKey

/** The two AES-256 keys of one lock session, as hex. */
internal data class SessionKeys(val encryptionKey: String, val authenticationKey: String)

internal object KeyDerivation {
    /**
     * Derives the session keys from the key's client derive secret, the lock group id and the
     * lock's random of this session (the CMAC chain of SymmetricEncryptionUtils).
     */
    suspend fun deriveSessionKeys(clientSecret: SecretKey?, lockId: String, lockRandomHex: String): SessionKeys {
        requireNotNull(clientSecret) { "No client derive secret for the key" }
        val secret = SymmetricEncryptionUtils.calculateSessionSecret(clientSecret, lockRandomHex, lockId)
        return SessionKeys(encryptionKey = secret.sessionAesSecret, authenticationKey = secret.sessionCmacSecret)
    }
}
