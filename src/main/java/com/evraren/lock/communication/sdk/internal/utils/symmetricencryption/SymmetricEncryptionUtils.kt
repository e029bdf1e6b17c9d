/*
 * Derives a pair of session secrets from a SecretKey, an NFC serial number and an API key by
 * chaining four CMAC rounds, and offers a one-shot CMAC over raw bytes. Both strings are
 * lowercased and hex-encoded. Each round's input is the previous output block, then the API key,
 * the serial number and two fixed bytes, so every block depends on all earlier rounds. The
 * derivation runs on the Default dispatcher.
 */
package com.evraren.lock.communication.sdk.internal.utils.symmetricencryption

import com.evraren.lock.communication.sdk.a.e.HexCodec
import javax.crypto.SecretKey
import com.evraren.lock.communication.sdk.internal.crypto.mac.Cmac
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object SymmetricEncryptionUtils {

    suspend fun calculateSessionSecret(
        key: SecretKey,
        nfcSerialNumber: String,
        apiKey: String,
    ): SessionSecret = withContext(Dispatchers.Default) {
        // Because the input is lowercased first, serial numbers that differ only in letter case
        // produce the same secrets.
        val nfcSerialNumberHex: String = HexCodec.encode(nfcSerialNumber.lowercase().encodeToByteArray())
        val apiKeyHex: String = HexCodec.encode(apiKey.lowercase().encodeToByteArray())

        var sessionCmac = ""
        var sessionAes = ""
        // The first round starts from 32 zero hex digits, which is 16 zero bytes.
        var block = "00000000000000000000000000000000"
        val padding0 = HexCodec.encode(byteArrayOf(0))
        val padding2 = HexCodec.encode(byteArrayOf(4))
        // Each round feeds the previous output block back in; rounds 1-2 build the CMAC secret,
        // rounds 3-4 the AES secret.
        for (i in 1..4) {
            val cmacInput = block + apiKeyHex + nfcSerialNumberHex + padding0 + padding2
            block =
                HexCodec.encode(
                    Cmac(16).calculate(
                        key,
                        HexCodec.decode(cmacInput),
                    ),
                ).lowercase()

            when (i) {
                1 -> { sessionCmac = block }
                2 -> { sessionCmac += block }
                3 -> { sessionAes = block }
                4 -> { sessionAes += block }
            }
        }

        return@withContext SessionSecret(sessionCmac, sessionAes)
    }

    /**
     * This is the same Cmac(16) call used in the derivation, applied once to the caller's bytes.
     */
    fun calculateCmac(data: ByteArray, key: SecretKey): ByteArray {
        return Cmac(16).calculate(key, data)
    }
}
