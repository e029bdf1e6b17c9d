package com.evraren.lock.communication.sdk.a.e.e.d

object ReaderWriteChunker{

    // Splits the bytes into consecutive chunks of at most 61 bytes each
    @JvmStatic
    fun chunk(packet: ByteArray): List<ByteArray> {
        val packetBytes = packet.asList()
        // 130 bytes give chunks of 61, 61 and 8; empty input gives an empty list.
        return packetBytes.chunked(61) { toBytes(it) }
    }
    private fun toBytes(chunk: List<Byte>): ByteArray = chunk.toByteArray()
}
