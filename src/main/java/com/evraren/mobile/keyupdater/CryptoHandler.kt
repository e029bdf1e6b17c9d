package com.evraren.mobile.keyupdater

import com.evraren.lock.communication.sdk.a.e.HexCodec

/** Hex text of the key's and the server's packets (upper-case out, either case in). */
object CryptoHandler {
    fun hexStringToByteArray(hex: String): ByteArray = HexCodec.decode(hex)

    fun bytesToHex(bytes: ByteArray): String = HexCodec.encode(bytes)
}
