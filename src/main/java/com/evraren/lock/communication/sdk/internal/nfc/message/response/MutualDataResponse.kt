package com.evraren.lock.communication.sdk.internal.nfc.message.response

import com.evraren.lock.communication.sdk.internal.nfc.HexUtils

/**
 * An NFC reader's answer to the mutual request: 0xD2, device type, serial number (4), reader
 * nonce (16), block list version (2), CMAC (16) under the key's client CMAC secret over the request
 * followed by bytes 1 to 23 of the answer.
 */
class MutualDataResponse(private val request: ByteArray, private val response: ByteArray) {
    init {
        require(response.size >= 40 && response[0] == 0xD2.toByte()) { "Not a reader's mutual response" }
    }

    fun macDataPrefix(): String = HexUtils.bytesToHex(request)
    fun macDataSuffix(): String = HexUtils.bytesToHex(response.copyOfRange(1, 24))
    fun mac(): String = HexUtils.bytesToHex(response.copyOfRange(24, 40))
    fun deviceType(): Byte = response[1]
    fun lockId(): Long = response.copyOfRange(2, 6).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xff) }
    fun readerNonce(): String = HexUtils.bytesToHex(response.copyOfRange(6, 22))
    fun blockListVersion(): Int = ((response[22].toInt() and 0xff) shl 8) or (response[23].toInt() and 0xff)
}
