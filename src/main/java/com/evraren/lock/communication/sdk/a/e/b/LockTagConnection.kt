package com.evraren.lock.communication.sdk.a.e.b

import android.nfc.Tag
import android.nfc.tech.NfcA
import com.evraren.lock.communication.sdk.internal.nfc.communication.LockCommunications
import com.evraren.lock.communication.sdk.internal.nfc.lock.LockTransceiver
import com.evraren.lock.communication.sdk.internal.nfc.lock.NfcLockConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One connection to a lock's tag, as both openers talk to it. Data goes out in whole SRAM blocks:
 * the last block of a packet is padded with zeros (the packet's length code tells the lock where it ends).
 */
internal class LockTagConnection(
    private val tag: Tag,
    private val communications: LockCommunications,
) : NfcLockConnection, LockTransceiver {

    private val closed = MutableStateFlow(false)

    override suspend fun connect() = communications.connectReader()

    override suspend fun initialize() = communications.checkPTwritePossible()

    override suspend fun exchange(challenge: ByteArray): ByteArray = communications.transceive(blocks(challenge))

    override suspend fun send(packet: ByteArray) = communications.sendData(blocks(packet))

    override suspend fun receive(): ByteArray = communications.readPacket()

    override suspend fun startSession() = connect()

    override suspend fun prepareSession() = initialize()

    override suspend fun transceive(data: ByteArray): ByteArray = exchange(data)

    /** Progress of the lock's long answers, until the connection is closed. */
    fun progressUpdates(): Flow<Int> = channelFlow {
        val progress = launch { communications.observeProgress().collect { send(it) } }
        closed.first { it }
        progress.cancel()
    }

    /** Ends the exchange: the tag connection is released and the progress updates complete. */
    fun close() {
        runCatching { NfcA.get(tag)?.close() }
        closed.value = true
    }

    private fun blocks(data: ByteArray): ByteArray = data.copyOf((data.size + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE)

    private companion object {
        const val BLOCK_SIZE = 64
    }
}
