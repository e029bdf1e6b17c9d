/*
 * Computes AES-CMAC tags with Bouncy Castle: each call builds a fresh CMac over AES, keyed with
 * the key's raw encoded bytes, and returns only the first macSizeBytes bytes of the tag.
 */
package com.evraren.lock.communication.sdk.internal.crypto.mac

import javax.crypto.SecretKey
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.macs.CMac
import org.bouncycastle.crypto.params.KeyParameter

/** AES-CMAC (RFC 4493) truncated to [macSizeBytes]; the lock protocol uses the full 16 bytes. */
internal class Cmac(private val macSizeBytes: Int) {
    fun calculate(key: SecretKey, data: ByteArray): ByteArray {
        val mac = CMac(AESEngine.newInstance(), macSizeBytes * 8)
        mac.init(KeyParameter(key.encoded))
        mac.update(data, 0, data.size)
        return ByteArray(macSizeBytes).also { mac.doFinal(it, 0) }
    }

    companion object {
        /**
         * Takes data before key, the reverse of the instance method, and always yields the full
         * 16-byte tag.
         */
        fun calculate(data: ByteArray, key: SecretKey): ByteArray = Cmac(16).calculate(key, data)
    }
}
