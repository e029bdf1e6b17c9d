package com.evraren.lock.communication.sdk.internal.nfc

import com.evraren.lock.communication.sdk.core.protocol.CommunicationProtocolUtils

/** Reads communication packets from the lock: length, type byte, payload and open status. */
internal object PacketParser {
    /** Length in bytes of the whole packet whose first block is given. */
    fun readPacketLength(header: ByteArray): Int = CommunicationProtocolUtils.getMessageLength(header)

    fun packetType(packet: ByteArray): Byte = CommunicationProtocolUtils.getStatusByte(packet)

    /** The packet without its length code and checksum, or null when the packet is invalid or has no payload. */
    fun payload(packet: ByteArray): ByteArray? = CommunicationProtocolUtils.parsePacket(packet)

    fun openStatus(status: Byte): OpenResult = CommunicationProtocolUtils.getOpenResult(status)
}
