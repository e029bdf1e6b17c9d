// Stand-in for a physical key (an "nfcren" key, external NDEF record com.evraren:nfcren) as the key updater meets
// it: a StandInNfcDevice whose controller behind the NTAG I2C pass-through holds the key's memory. Session
// registers at page 0xEC (NS_REG 0x29 while the key has blocks for the phone, else 0x21), SRAM writes
// (0xA2 0xF0 and a 64-byte block) and reads (FAST_READ 0x3A of pages 0xF0-0xFF). Packets are communication packets
// (length code in hex characters, packet, CRC-16 over the lower-case hex text of all before it). Get commands
// (0x8a server URL, 0x8c customer code; command byte, three bytes, sequence number) are answered with the command
// byte, the sequence number and the text; a key in factory state has no customer code (erased memory, 0xFF).
// A programming packet (type 0x82) stores its key data in the key's memory, which holds `capacity` records;
// the key answers with a programming answer (0x82, status 0 stored, 2 memory full, 1 broken packet) and an ack
// (0x19). The records are in `keyData`.
package stubs.sdk.nfc

import java.io.ByteArrayOutputStream

class StandInNfcKey @JvmOverloads constructor(
    serialNumber: Long,
    private val customerCode: String?,
    private val serverUrl: String,
    private val capacity: Int = 8,
) : StandInNfcDevice("com.evraren:nfcren", serialNumber, 0x0100) {
    /** The key data records in the key's memory, in order. */
    val keyData = mutableListOf<ByteArray>()

    private val inbox = ByteArrayOutputStream()
    private val outbox = ArrayDeque<ByteArray>()

    override fun passThrough(data: ByteArray): ByteArray? = when {
        data.size == 2 && data[0] == 0x30.toByte() && data[1] == 0xEC.toByte() ->
            ByteArray(16).also { it[0] = 0x41; it[6] = if (outbox.isEmpty()) 0x21 else 0x29 }
        data.size == 2 + SRAM_SIZE && data[0] == 0xA2.toByte() && data[1] == 0xF0.toByte() -> {
            take(data.copyOfRange(2, data.size))
            byteArrayOf(0x0A)
        }
        data.size == 3 && data[0] == 0x3A.toByte() -> outbox.removeFirstOrNull() ?: ByteArray(SRAM_SIZE)
        else -> null
    }

    private fun take(block: ByteArray) {
        inbox.write(block)
        val received = inbox.toByteArray()
        val length = (((received[0].toInt() and 0xff) shl 8) or (received[1].toInt() and 0xff)) / 2
        if (received.size < length) return
        inbox.reset()
        val packet = received.copyOf(length)
        if (length < 5 || !checksum(packet.copyOf(length - 2)).contentEquals(packet.copyOfRange(length - 2, length))) {
            return give(PROGRAMMING, byteArrayOf(1))
        }
        when (packet[2]) {
            GET_SERVER_URL -> give(GET_SERVER_URL, byteArrayOf(packet[6]) + serverUrl.toByteArray())
            GET_CUSTOMER_CODE -> give(GET_CUSTOMER_CODE, byteArrayOf(packet[6]) + (customerCode?.toByteArray() ?: ByteArray(8) { -1 }))
            PROGRAMMING -> {
                val status = if (keyData.size >= capacity) 2 else 0.also { keyData += packet.copyOfRange(3, length - 2) }
                give(PROGRAMMING, byteArrayOf(status.toByte()))
            }
            else -> give(PROGRAMMING, byteArrayOf(1))
        }
        give(ACK, byteArrayOf())
    }

    /** Queues a packet of the key for the phone, in SRAM blocks. */
    private fun give(type: Byte, body: ByteArray) {
        val length = (body.size + 5) * 2
        val head = byteArrayOf((length shr 8).toByte(), length.toByte(), type) + body
        (head + checksum(head)).toList().chunked(SRAM_SIZE).forEach { outbox.add(it.toByteArray().copyOf(SRAM_SIZE)) }
    }

    private companion object {
        const val SRAM_SIZE = 64
        const val GET_SERVER_URL = 0x8a.toByte()
        const val GET_CUSTOMER_CODE = 0x8c.toByte()
        const val PROGRAMMING = 0x82.toByte()
        const val ACK = 0x19.toByte()

        fun checksum(data: ByteArray): ByteArray {
            var crc = 0xFFFF
            for (b in data.joinToString("") { "%02x".format(it) }.toByteArray()) {
                crc = crc xor ((b.toInt() and 0xff) shl 8)
                repeat(8) { crc = (if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1) and 0xFFFF }
            }
            return byteArrayOf((crc shr 8).toByte(), crc.toByte())
        }
    }
}
