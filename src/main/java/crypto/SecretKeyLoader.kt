/*
 * Returns the secret key under the alias, or null when there is none; an entry of another kind
 * makes the cast throw.
 */
package crypto

import java.security.KeyStore
import javax.crypto.SecretKey

class SecretKeyLoader(
   private val keyStoreHolder: KeyStoreWrapper,
   private val alias: String
) {
    fun load(): SecretKey? {
        val secretEntry = keyStoreHolder.keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry?
        return secretEntry?.secretKey
    }
}
