package com.evraren.lock.communication.sdk.internal.nfc.reader.command

/** Commands of an NFC reader's tag interface (writes to page 0x8E, reads from page 0x8D). */
internal interface NfcReaderCommand {
    suspend fun connect()
    suspend fun close()
    /** Writes a packet in numbered chunks. */
    suspend fun writeMessage(packet: ByteArray)
    /** Reads one packet, as long as its length code says. */
    suspend fun readMessage(): ByteArray
    /** Waits until the reader reports the given mode. */
    suspend fun checkAvailableCommand(mode: Byte)
    suspend fun writeMutualRequestCommand(packet: ByteArray)
    suspend fun readMutualResponse(): ByteArray
    /** The reader's opening status, or 0x06 when it gives none in time. */
    suspend fun checkLockOpeningStatus(): Byte
}
