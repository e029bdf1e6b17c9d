package com.evraren.lock.communication.sdk.core.protocol

/** Checksum of a communication packet: CRC-16/CCITT (polynomial 0x1021, initial value 0xFFFF). */
internal object ChecksumCalculator {
    fun calculate(data: ByteArray): Int {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xff) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
            crc = crc and 0xFFFF
        }
        return crc
    }
}
