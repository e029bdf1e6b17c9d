package com.evraren.lock.communication.sdk.internal.nfc.reader.command

import com.evraren.lock.communication.sdk.a.e.e.d.ReaderWriteChunker

/** Splits a packet into the chunks of at most 61 bytes that one reader write carries. */
internal object PacketSplitter {
    fun split(packet: ByteArray): List<ByteArray> = ReaderWriteChunker.chunk(packet)
}
