package com.evraren.lock.communication.sdk.internal.nfc.lock

import com.evraren.lock.communication.sdk.core.protocol.CommunicationProtocolUtils
import com.evraren.lock.communication.sdk.internal.crypto.mac.Cmac
import com.evraren.lock.communication.sdk.internal.model.PacketType
import com.evraren.lock.communication.sdk.internal.nfc.HexUtils
import com.evraren.lock.communication.sdk.internal.nfc.lock.model.LockInfo
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * The packets of the NFC lock protocol.
 *
 * Mutual challenge (one SRAM block): 0xC1, lock time (4 bytes, seconds since 2007), open time,
 * phone nonce (16), the first 8 bytes of SHA-256 of the mobile client id.
 * Lock answer: 0xC2, lock group id (16), block list index (2), block list version (2), lock data (32):
 * the first 11 bytes of the phone nonce, the lock random (16), the lock's counter (5).
 */
internal object PacketCodec {
    private const val CHALLENGE = 0xC1.toByte()
    private const val ANSWER = 0xC2.toByte()
    private const val NONCE_ECHO = 11
    private const val PROTOCOL_VERSION: Byte = 0x02
    private val random = SecureRandom()

    fun createChallenge(lockTimeSeconds: Long, mobileClientId: String, openTime: Int): ByteArray? {
        if (lockTimeSeconds !in 0L..0xFFFFFFFFL) return null
        val nonce = ByteArray(16).also { random.nextBytes(it) }
        val clientHash = MessageDigest.getInstance("SHA-256").digest(mobileClientId.toByteArray()).copyOf(8)
        return ByteBuffer.allocate(30).put(CHALLENGE).putInt(lockTimeSeconds.toInt()).put(openTime.toByte())
            .put(nonce).put(clientHash).array()
    }

    /** Null when the answer is not the lock's answer to this challenge. */
    fun parseLockInfo(response: ByteArray, challenge: ByteArray): LockInfo? {
        if (response.size < 53 || response[0] != ANSWER) return null
        val lockData = response.copyOfRange(21, 53)
        if (!lockData.copyOf(NONCE_ECHO).contentEquals(challenge.copyOfRange(6, 6 + NONCE_ECHO))) return null
        val group = ByteBuffer.wrap(response, 1, 16)
        return LockInfo(
            lockId = UUID(group.long, group.long).toString(),
            blockListIndex = ((response[17].toInt() and 0xff) shl 8) or (response[18].toInt() and 0xff),
            blockListVersion = ((response[19].toInt() and 0xff) shl 8) or (response[20].toInt() and 0xff),
            lockDataHex = HexUtils.bytesToHex(lockData),
        )
    }

    /**
     * A stored packet (hex) in the form the lock takes it in this session: a CMAC tag under the
     * authentication key, then the packet under AES-CTR with the encryption key and the tag as
     * counter block. The same operation, run by the lock, gives the packet back.
     */
    fun decryptPacket(packetHex: String, authenticationKey: SecretKey, encryptionKey: SecretKey): ByteArray {
        val packet = HexUtils.hexToBytes(packetHex)
        if (packet.isEmpty()) return packet
        val tag = Cmac.calculate(packet, authenticationKey)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply { init(Cipher.ENCRYPT_MODE, encryptionKey, IvParameterSpec(tag)) }
        return tag + cipher.doFinal(packet)
    }

    /** A communication packet of the given type stamped with the lock time (hex seconds). */
    fun buildPacket(payload: ByteArray, type: Byte, timeHex: String): ByteArray =
        CommunicationProtocolUtils.buildPacket(payload, PacketType.entries.first { it.code == type }, PROTOCOL_VERSION, timeHex.toLong(16))
}
