/*
 * Checks the CMAC helper against fixed expected tags and checks that session secrets derived from
 * one key ignore the letter case of the serial and API key but change when the serial changes.
 */
package com.evraren.lock.communication.sdk.internal.utils.symmetricencryption

import com.evraren.lock.communication.sdk.a.e.HexCodec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class SymmetricEncryptionUtilsTest {
    /**
     * The expected CMAC tags below hold only for these exact key bytes, so changing the key string
     * breaks the first test.
     */
    private val key = SecretKeySpec(HexCodec.decode("2b3f4c92420bce57e3989dce43c2c7c5"), "AES")

    @Test
    fun cmacIsAesCmacOfRfc4493() {
        // An empty message is the edge case where no full block of input exists, so it is asserted
        // on its own beside the one-block message.
        assertEquals("BB1D6929E95937287FA37D129B756746", HexCodec.encode(SymmetricEncryptionUtils.calculateCmac(ByteArray(0), key)))
        assertEquals(
            "070A16B46B4D4144F79BDD9DD04A287C",
            HexCodec.encode(SymmetricEncryptionUtils.calculateCmac(HexCodec.decode("6bc1bee22e409f96e93d7e117393172a"), key)),
        )
    }

    @Test
    fun sessionSecretsIgnoreCaseOfSerialAndApiKeyAndDifferPerSerial() = runBlocking {
        val secret = SymmetricEncryptionUtils.calculateSessionSecret(key, "AB12", "Key-1")

        // Upper-case and lower-case spellings of the same serial and API key must give an equal
        // secret object, which relies on the secret's equals comparing its fields.
        assertEquals(secret, SymmetricEncryptionUtils.calculateSessionSecret(key, "ab12", "KEY-1"))
        // Both secrets are expected as 64-character strings.
        assertEquals(64, secret.sessionCmacSecret.length)
        assertEquals(64, secret.sessionAesSecret.length)
        // Changing only the last character of the serial must give a different secret.
        assertNotEquals(secret, SymmetricEncryptionUtils.calculateSessionSecret(key, "ab13", "key-1"))
    }
}
