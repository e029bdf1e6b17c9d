package com.evraren.lock.communication.sdk.internal.nfc

/** The lock's responses as the NFC lock opener reads them (see PacketParser). */
internal object ResponseParser {
    fun extractPayload(response: ByteArray): ByteArray? = PacketParser.payload(response)

    fun parseStatus(status: Byte): OpenResult = PacketParser.openStatus(status)

    fun parsePacketType(response: ByteArray): Byte = PacketParser.packetType(response)
}
