package com.evraren.mobile.keyupdater

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import androidx.core.content.IntentCompat
import com.evraren.lock.communication.sdk.core.protocol.ChecksumCalculator

/**
 * The key's packets, in the communication packet form of the lock protocol: a length code (two bytes, the
 * packet's length in hex characters), the packet, and a CRC-16 over the lower-case hex text of all before it.
 * A get command is the command's four bytes and a sequence number; the key answers with the command byte, the
 * sequence number and the text asked for. Programming packets come from the server as hex text; the key answers
 * each with a programming answer (type 0x82, then its status) and an ack.
 */
object KeyUpdaterUtils {
    private const val SRAM_SIZE = 64
    private const val PROGRAMMING_ANSWER = 0x82.toByte()
    private const val STATUS_OK = 0x00.toByte()
    private const val STATUS_MEMORY_FULL = 0x02.toByte()

    /** The device type of the key's external NDEF record (e.g. com.evraren:nfcren); empty when it has none. */
    fun readDeviceTypeFromNdefMessage(intent: Intent): String =
        IntentCompat.getParcelableArrayExtra(intent, NfcAdapter.EXTRA_NDEF_MESSAGES, NdefMessage::class.java)
            ?.filterIsInstance<NdefMessage>()?.firstOrNull()?.records
            ?.firstOrNull { it.tnf == NdefRecord.TNF_EXTERNAL_TYPE }
            ?.let { String(it.type, Charsets.UTF_8) } ?: ""

    /** The get command as one SRAM block. */
    fun createGetCommandMessage(command: String, sequence: Int): ByteArray =
        packet(CryptoHandler.hexStringToByteArray(command) + sequence.toByte()).copyOf(SRAM_SIZE)

    fun parseServerUrl(response: ByteArray): String = getText(response)

    fun parseCustomerCode(response: ByteArray): String = getText(response)

    fun getMessageLength(high: Byte, low: Byte): Int = ((high.toInt() and 0xff) shl 8) or (low.toInt() and 0xff)

    /** The server's packet (hex text) in SRAM blocks. */
    fun getDataFromServer(data: String): List<ByteArray> =
        CryptoHandler.hexStringToByteArray(data).toList().chunked(SRAM_SIZE).map { it.toByteArray() }

    /** The key's packet without the padding of its SRAM blocks, as hex text. */
    fun getDataToServer(data: ByteArray): String =
        CryptoHandler.bytesToHex(data.copyOf(packetLength(data)?.takeIf { it <= data.size } ?: data.size))

    /** The status of a programming answer; any other packet carries none. */
    fun readKeyProgrammingStatus(data: ByteArray): KeyProgrammingStatus = when {
        validPacket(data) == null || data[2] != PROGRAMMING_ANSWER -> KeyProgrammingStatus.PROGRAMMED_STATUS_OK
        data[3] == STATUS_OK -> KeyProgrammingStatus.PROGRAMMED_STATUS_OK
        data[3] == STATUS_MEMORY_FULL -> KeyProgrammingStatus.PROGRAMMED_STATUS_MEMORY_FULL
        else -> KeyProgrammingStatus.PROGRAMMED_STATUS_GENERAL_FAIL
    }

    private fun packet(body: ByteArray): ByteArray {
        val length = (body.size + 4) * 2
        val head = byteArrayOf((length shr 8).toByte(), length.toByte()) + body
        return head + checksum(head)
    }

    private fun checksum(data: ByteArray): ByteArray =
        ChecksumCalculator.calculate(CryptoHandler.bytesToHex(data).lowercase().toByteArray())
            .let { byteArrayOf((it shr 8).toByte(), it.toByte()) }

    private fun packetLength(data: ByteArray): Int? =
        if (data.size < 2) null else getMessageLength(data[0], data[1]).takeIf { it % 2 == 0 && it >= 8 }?.div(2)

    /** The packet at the start of data, when its length and checksum hold. */
    private fun validPacket(data: ByteArray): ByteArray? {
        val length = packetLength(data)?.takeIf { it <= data.size } ?: return null
        return data.copyOf(length).takeIf { checksum(it.copyOf(length - 2)).contentEquals(it.copyOfRange(length - 2, length)) }
    }

    /** The text of the key's answer to a get command (after its command byte and sequence number). */
    private fun getText(response: ByteArray): String {
        val packet = validPacket(response) ?: throw IllegalStateException("The key's answer is not a valid packet.")
        return String(packet.copyOfRange(4, packet.size - 2), Charsets.UTF_8)
    }
}
