package crypto

import co.touchlab.kermit.Logger
import java.util.Base64
import java.security.KeyStore
import kotlinx.coroutines.withContext

/**
 * Get the public key encoded with [Base64] for the given alias. If the key pair for the alias does
 * not exist, it will be created.
 *
 * @param alias The alias for the key pair.
 * @param keyStore The keyStore instance.
 * @return The encoded public key.
 * @throws IllegalStateException if the public key cannot be obtained for the given alias.
 *
 */
internal suspend fun getPublicKey(keyStore: KeyStoreWrapper, alias: String): String =
    withContext(keyStore.dispatcher) {
        if (!keyStore.keyStore.containsAlias(alias)) {
            // A nested withContext on the same dispatcher runs without re-dispatch, so the
            // single-thread dispatcher does not wait on itself.
            createKeyPair(keyStore, alias)
        }
        val entry = keyStore.keyStore.getEntry(alias, null) as? KeyStore.PrivateKeyEntry
        val publicKey: ByteArray? =
            entry?.certificate?.publicKey?.encoded
                ?:
                run {
                    Logger.e("CryptographyAndroidImpl") { "Cannot get the public key for alias \"${alias}\"" }
                    null
                }


        publicKey?.let {
            // entry cannot be null here, because publicKey was read through it. The encoding is
            // X.509 SubjectPublicKeyInfo.
            Base64.getEncoder()
                .encodeToString(entry!!.certificate.publicKey.encoded)
        } ?: throw IllegalStateException("Cannot get the public key for alias \"${alias}\"")
    }
