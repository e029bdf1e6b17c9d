package com.evraren.lock.communication.sdk.internal.nfc

import com.evraren.lock.communication.sdk.a.e.HexCodec

/** Hex text of the lock protocol under the names the openers use (upper-case out, either case in). */
internal object HexUtils {
    fun hexToBytes(hex: String): ByteArray = HexCodec.decode(hex)
    fun bytesToHex(bytes: ByteArray): String = HexCodec.encode(bytes)
    fun fromHex(hex: String): ByteArray = HexCodec.decode(hex)
    fun toHex(bytes: ByteArray): String = HexCodec.encode(bytes)
}
