// Stand-in for an NFC lock, lockbox reader or key as the phone's NFC stack presents it: an android.nfc.Tag
// with NfcA and Ndef technologies whose tag service answers from an in-memory NTAG page image. The device
// announces itself with one external NDEF record (e.g. "com.evraren:nfclock"); READ (0x30, page) returns
// the 16 bytes of four pages from the image. The device info block the SDK reads sits at pages 0x18
// (serial number, 4 bytes big-endian; byte 5 programming state) and 0x20 (software version, 2 bytes).
// A lock programmed to a lock group (lockGroupId, lockGroupSecret) also answers the opening protocol
// through the NTAG I2C pass-through: session registers at page 0xEC, FAST_WRITE (0xA6) and FAST_READ
// (0x3A) of the 64-byte SRAM window at pages 0xF0-0xFF. It answers the mutual challenge with its lock
// group and a fresh lock random, derives the session keys from its lock group secret, checks the key
// packet the phone sends (issued with keyPacket(): CMAC of the lock group secret, lock group, validity)
// and answers with its single log (opening status at payload byte 47); programming packets are
// acknowledged. Every opening is recorded in `openings`.
package stubs.sdk.nfc

import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.nfc.tech.TagTechnology
import android.os.Bundle
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.macs.CMac
import org.bouncycastle.crypto.params.KeyParameter

open class StandInNfcDevice @JvmOverloads constructor(
    val deviceName: String,
    private val serialNumber: Long,
    swVersion: Int,
    programmedState: Int = 0x86,
    /** The lock group the lock is programmed to (a UUID), and its 16-byte secret; null for a device that opens nothing. */
    private val lockGroupId: String? = null,
    private val lockGroupSecret: ByteArray? = null,
) {
    /** One opening round as the lock saw it: the key id of the key packet (null when unreadable) and the status it answered. */
    data class Opening(val keyId: String?, val status: Int)

    val openings = mutableListOf<Opening>()

    /** The programming packets the lock took, as received (session form). */
    val programmingPackets = mutableListOf<ByteArray>()

    /** The NTAG memory, 4 bytes a page. */
    val pages = ByteArray(256 * 4)

    /** Every command the phone sent, in order. */
    val commands = mutableListOf<ByteArray>()

    init {
        for (i in 0..3) pages[0x18 * 4 + i] = (serialNumber shr (8 * (3 - i))).toByte()
        pages[0x18 * 4 + 5] = programmedState.toByte()
        pages[0x20 * 4] = (swVersion shr 8).toByte()
        pages[0x20 * 4 + 1] = swVersion.toByte()
    }

    /** The record's payload is the device's one-byte interface version. */
    val ndefMessage = NdefMessage(NdefRecord.createExternal(deviceName.substringBefore(':'), deviceName.substringAfter(':'), byteArrayOf(1)))

    private var connectedTech = -1

    private val service = object : INfcTag.Stub() {
        override fun connect(nativeHandle: Int, technology: Int): Int { connectedTech = technology; return 0 }
        override fun reconnect(nativeHandle: Int) = 0
        override fun getTechList(nativeHandle: Int) = intArrayOf(TagTechnology.NFC_A, TagTechnology.NDEF)
        override fun isNdef(nativeHandle: Int) = true
        override fun isPresent(nativeHandle: Int) = true
        override fun transceive(nativeHandle: Int, data: ByteArray, raw: Boolean): TransceiveResult {
            commands += data
            passThrough(data)?.let { return TransceiveResult(TransceiveResult.RESULT_SUCCESS, it) }
            return when (data[0].toInt() and 0xff) {
                0x30 -> if (data[1] == SESSION_REGISTERS && lockGroupSecret != null) {
                    TransceiveResult(TransceiveResult.RESULT_SUCCESS, sessionRegisters())
                } else {
                    val from = (data[1].toInt() and 0xff) * 4
                    TransceiveResult(TransceiveResult.RESULT_SUCCESS, ByteArray(16) { pages[(from + it) % pages.size] })
                }
                0xA6 -> if (lockGroupSecret != null && data.size == 3 + SRAM_SIZE) {
                    takeBlock(data.copyOfRange(3, data.size))
                    TransceiveResult(TransceiveResult.RESULT_SUCCESS, byteArrayOf(0x0A))
                } else {
                    TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
                }
                0x3A -> if (lockGroupSecret != null) {
                    TransceiveResult(TransceiveResult.RESULT_SUCCESS, outbox.removeFirstOrNull() ?: ByteArray(SRAM_SIZE))
                } else {
                    TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
                }
                else -> TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
            }
        }
        override fun ndefRead(nativeHandle: Int) = ndefMessage
        override fun ndefWrite(nativeHandle: Int, msg: NdefMessage?) = -1
        override fun ndefMakeReadOnly(nativeHandle: Int) = -1
        override fun ndefIsWritable(nativeHandle: Int) = false
        override fun formatNdef(nativeHandle: Int, key: ByteArray?) = -1
        override fun rediscover(nativeHandle: Int): Tag? = null
        override fun setTimeout(technology: Int, timeout: Int) = 0
        override fun getTimeout(technology: Int) = 300
        override fun resetTimeouts() = Unit
        override fun canMakeReadOnly(ndefType: Int) = false
        override fun getMaxTransceiveLength(technology: Int) = 253
        override fun getExtendedLengthApdusSupported() = false
        override fun isTagUpToDate(cookie: Long) = true
    }


    /** A device with its own controller behind the pass-through answers here (null: the lock's answers below). */
    protected open fun passThrough(data: ByteArray): ByteArray? = null

    // The lock's controller behind the pass-through: blocks from the phone, blocks for the phone.
    private val inbox = java.io.ByteArrayOutputStream()
    private val outbox = ArrayDeque<ByteArray>()
    private val random = SecureRandom()
    private var encryptionKey: SecretKeySpec? = null
    private var authenticationKey: SecretKeySpec? = null

    /** NC_REG: pass-through on, phone to lock; NS_REG: SRAM held by the phone, SRAM_RF_READY while the lock has blocks to give. */
    private fun sessionRegisters(): ByteArray = ByteArray(16).also {
        it[0] = 0x41
        it[6] = (0x20 or if (outbox.isEmpty()) 0 else 0x08).toByte()
    }

    private fun takeBlock(block: ByteArray) {
        if (inbox.size() == 0 && block[0] == 0xC1.toByte()) return answerChallenge(block)
        inbox.write(block)
        val received = inbox.toByteArray()
        val length = (((received[0].toInt() and 0xff) shl 8) or (received[1].toInt() and 0xff)) / 2
        if (received.size < length) return
        inbox.reset()
        takePacket(received.copyOf(length))
    }

    private fun answerChallenge(challenge: ByteArray) {
        val group = UUID.fromString(lockGroupId)
        val lockRandom = ByteArray(16).also { random.nextBytes(it) }
        val lockData = challenge.copyOfRange(6, 17) + lockRandom + ByteArray(5)
        val lockRandomHex = hex(lockRandom)
        // Session keys: the CMAC chain over the lock group id and the lock random, under the lock group secret.
        var block = ByteArray(16)
        val chain = (1..4).map {
            block = cmac(lockGroupSecret!!, block + lockGroupId!!.lowercase().toByteArray() + lockRandomHex.lowercase().toByteArray() + byteArrayOf(0, 4))
            block
        }
        authenticationKey = SecretKeySpec(chain[0] + chain[1], "AES")
        encryptionKey = SecretKeySpec(chain[2] + chain[3], "AES")
        val answer = ByteBuffer.allocate(SRAM_SIZE).put(0xC2.toByte()).putLong(group.mostSignificantBits).putLong(group.leastSignificantBits)
            .putShort(0).putShort(0).put(lockData)
        outbox.add(answer.array())
    }

    private fun takePacket(packet: ByteArray) {
        val checksum = crc(hex(packet.copyOf(packet.size - 2)).lowercase().toByteArray())
        if (packet[packet.size - 2] != (checksum shr 8).toByte() || packet[packet.size - 1] != checksum.toByte()) return
        val lockTime = ByteBuffer.wrap(packet, 6, 4).int.toLong() and 0xFFFFFFFFL
        val payload = packet.copyOfRange(14, packet.size - 2)
        when (packet[2]) {
            KEY_PACKET -> {
                val keyPacket = unseal(payload)
                val keyId = keyPacket?.takeIf { it.size >= 56 }?.let { ByteBuffer.wrap(it, 0, 16) }?.let { UUID(it.long, it.long).toString() }
                val status = when {
                    keyPacket == null || keyPacket.size != 56 -> 0x01
                    !cmac(lockGroupSecret!!, keyPacket.copyOf(40)).contentEquals(keyPacket.copyOfRange(40, 56)) -> 76
                    !keyPacket.copyOfRange(16, 32).contentEquals(uuidBytes(lockGroupId!!)) -> 70
                    lockTime < (ByteBuffer.wrap(keyPacket, 32, 4).int.toLong() and 0xFFFFFFFFL) ||
                        lockTime > (ByteBuffer.wrap(keyPacket, 36, 4).int.toLong() and 0xFFFFFFFFL) -> 126
                    else -> 0
                }
                openings += Opening(keyId, status)
                val log = ByteBuffer.allocate(36).putInt(serialNumber.toInt()).put(keyPacket?.copyOf(16) ?: ByteArray(16))
                    .putInt(lockTime.toInt()).put(ByteArray(11)).put(status.toByte())
                give(SINGLE_LOG, log.array(), lockTime)
            }
            PROGRAMMING_PACKET -> {
                programmingPackets += payload
                give(PROGRAMMING_PACKET, byteArrayOf(0, 0, programmingPackets.size.toByte()), lockTime)
            }
        }
    }

    /** The key packet from its session form: CMAC tag under the authentication key, AES-CTR under the encryption key. */
    private fun unseal(payload: ByteArray): ByteArray? {
        if (payload.size <= 16) return null
        val tag = payload.copyOf(16)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply { init(Cipher.DECRYPT_MODE, encryptionKey, IvParameterSpec(tag)) }
        val plain = cipher.doFinal(payload.copyOfRange(16, payload.size))
        return plain.takeIf { cmac(authenticationKey!!.encoded, it).contentEquals(tag) }
    }

    /** Queues a communication packet of the lock for the phone, in SRAM blocks. */
    private fun give(type: Byte, data: ByteArray, lockTime: Long) {
        val header = ByteBuffer.allocate(14).putShort(((14 + data.size + 2) * 2).toShort()).put(type).put(0).put(0x14).put(2)
            .putInt(lockTime.toInt()).putInt(random.nextInt(1, 16777214)).array()
        val body = header + data
        val checksum = crc(hex(body).lowercase().toByteArray())
        val packet = body + byteArrayOf((checksum shr 8).toByte(), checksum.toByte())
        packet.toList().chunked(SRAM_SIZE).forEach { outbox.add(it.toByteArray().copyOf(SRAM_SIZE)) }
    }

    /**
     * The tag as the NFC intent hands it to an activity, with the NDEF message the stack read on discovery.
     * Robolectric's BasicTagTechnology shadow connects without telling the tag, so the tag is handed out
     * already connected over NfcA, the technology the SDK talks through.
     */
    fun tag(): Tag {
        val nfcA = Bundle().apply { putShort(NfcA.EXTRA_SAK, 0); putByteArray(NfcA.EXTRA_ATQA, byteArrayOf(0x44, 0)) }
        val ndef = Bundle().apply {
            putParcelable(Ndef.EXTRA_NDEF_MSG, ndefMessage)
            putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 868)
            putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY)
            putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2)
        }
        return Tag(byteArrayOf(4, 1, 2, 3, 4, 5, 6), intArrayOf(TagTechnology.NFC_A, TagTechnology.NDEF), arrayOf(nfcA, ndef), 1, 0L, service)
            .apply { setConnectedTechnology(TagTechnology.NFC_A) }
    }

    companion object {
        private const val SESSION_REGISTERS = 0xEC.toByte()
        private const val SRAM_SIZE = 64
        private const val KEY_PACKET = 0x86.toByte()
        private const val PROGRAMMING_PACKET = 0x82.toByte()
        private const val SINGLE_LOG = 0x85.toByte()

        /** Lock time: seconds since 2007-01-01 00:00 UTC. */
        fun lockTime(epochMillis: Long): Long = epochMillis / 1000 - 1167609600L

        /**
         * A key packet (hex) as the lock system issues it for a lock group: key id, lock group id,
         * valid from and to (lock time), CMAC of those under the lock group secret.
         */
        fun keyPacket(lockGroupSecret: ByteArray, keyId: String, lockGroupId: String, validFrom: Long, validTo: Long): String {
            val body = uuidBytes(keyId) + uuidBytes(lockGroupId) + ByteBuffer.allocate(8).putInt(validFrom.toInt()).putInt(validTo.toInt()).array()
            return hex(body + cmac(lockGroupSecret, body))
        }

        private fun uuidBytes(id: String): ByteArray = UUID.fromString(id).let {
            ByteBuffer.allocate(16).putLong(it.mostSignificantBits).putLong(it.leastSignificantBits).array()
        }

        private fun cmac(key: ByteArray, data: ByteArray): ByteArray {
            val mac = CMac(AESEngine.newInstance())
            mac.init(KeyParameter(key))
            mac.update(data, 0, data.size)
            return ByteArray(16).also { mac.doFinal(it, 0) }
        }

        /** CRC-16/CCITT-FALSE. */
        private fun crc(data: ByteArray): Int {
            var crc = 0xFFFF
            for (b in data) {
                crc = crc xor ((b.toInt() and 0xff) shl 8)
                repeat(8) { crc = (if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1) and 0xFFFF }
            }
            return crc
        }

        private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }
    }
}
