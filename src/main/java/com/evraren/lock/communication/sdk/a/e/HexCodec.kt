package com.evraren.lock.communication.sdk.a.e

/** Hex text of the lock protocol: encode gives upper-case pairs, decode takes either case. */
internal object HexCodec {
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xff) }

    fun decode(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "Hex text must have an even length, was ${hex.length}" }
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
