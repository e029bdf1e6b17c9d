package com.evraren.lock.communication.sdk.crypto

import com.evraren.lock.communication.sdk.a.e.b.b.MutualDataRequest
import com.evraren.lock.communication.sdk.internal.nfc.HexUtils
import com.evraren.lock.communication.sdk.internal.nfc.lock.PacketCodec
import com.evraren.lock.communication.sdk.internal.nfc.lock.data.KeyIdentity
import com.evraren.lock.communication.sdk.internal.nfc.lock.legacy.session.LockSession
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Packets of the legacy lock protocol.
 *
 * Mutual data (one SRAM block): 0xB1, lock time (4), revision, the session's IV (16), the session's
 * AES key wrapped (AES-ECB) under the first 16 bytes of SHA-256 of the lock token (16), the number of
 * lock groups and the first 4 bytes of each (at most 6).
 * Lock answer: 0xB2, key found (1/0), lock group id (16), key number (2), block list version (2).
 */
internal object LegacyPacketBuilder {
    private const val MUTUAL = 0xB1.toByte()
    private const val ANSWER = 0xB2.toByte()
    private const val MAX_GROUPS = 6
    private val random = SecureRandom()

    fun createMutualData(session: LockSession, deltaTime: Long): MutualDataRequest? {
        if (deltaTime !in 0L..0xFFFFFFFFL) return null
        val authKeyBytes = ByteArray(16).also { random.nextBytes(it) }
        val authIv = ByteArray(16).also { random.nextBytes(it) }
        val tokenKey = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(session.lockToken.toByteArray()).copyOf(16), "AES")
        val wrappedKey = Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.ENCRYPT_MODE, tokenKey) }.doFinal(authKeyBytes)
        val groups = session.lockGroupIds.take(MAX_GROUPS).map { HexUtils.fromHex(it.replace("-", "").take(8)) }
        val data = ByteBuffer.allocate(39 + 4 * groups.size).put(MUTUAL).putInt(deltaTime.toInt()).put(session.revision.toByte())
            .put(authIv).put(wrappedKey).put(groups.size.toByte())
        groups.forEach { data.put(it) }
        return MutualDataRequest(data.array(), groups, "%08X".format(deltaTime), authIv, SecretKeySpec(authKeyBytes, "AES"), authKeyBytes)
    }

    /** Null when the response is not a legacy lock's answer. */
    fun parseKeyIdentity(response: ByteArray, mutualData: MutualDataRequest, session: LockSession): KeyIdentity? {
        if (response.size < 22 || response[0] != ANSWER) return null
        return KeyIdentity(
            isKeyFound = response[1].toInt() == 1,
            lockGroupId = HexUtils.toHex(response.copyOfRange(2, 18)),
            keyNumber = ((response[18].toInt() and 0xff) shl 8) or (response[19].toInt() and 0xff),
            blockListVersion = ((response[20].toInt() and 0xff) shl 8) or (response[21].toInt() and 0xff),
        )
    }

    fun decodeKeyPacket(keyPacket: String): ByteArray = HexUtils.fromHex(keyPacket)

    /** The key packet under the session's AES key and IV (CBC), which the lock unwrapped from the mutual data. */
    fun encryptKeyPacket(keyPacket: ByteArray, session: LockSession): ByteArray {
        val mutualData = requireNotNull(session.mutualData) { "No mutual data in the session" }
        return Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(Cipher.ENCRYPT_MODE, mutualData.authKey, IvParameterSpec(mutualData.authIv)) }
            .doFinal(keyPacket)
    }

    fun buildPacket(payload: ByteArray, type: Byte, timeHex: String): ByteArray = PacketCodec.buildPacket(payload, type, timeHex)
}
