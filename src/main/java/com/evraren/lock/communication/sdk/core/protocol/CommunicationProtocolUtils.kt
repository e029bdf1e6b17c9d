package com.evraren.lock.communication.sdk.core.protocol

import com.evraren.lock.communication.sdk.internal.model.PacketType
import com.evraren.lock.communication.sdk.internal.nfc.HexUtils
import com.evraren.lock.communication.sdk.internal.nfc.OpenResult as LockOpenResult
import java.util.Arrays
import java.util.Locale
import kotlin.random.Random

object CommunicationProtocolUtils {
    /**
     * Maximum allowed length of payload in bytes when building a communication packet.
     */
    private const val MAX_ALLOWED_PAYLOAD_LENGTH = 16367

    /**
     * Build a communication packet that can be shared to the key. Including all required headers.
     *
     * @param intentionPayload Payload to send to the key.
     * @param packetType Type of the packet to build.
     * @param protocolVersion Byte written into the header; programming packets also get it in front of the payload.
     * @param iLoqTime Time value that we should set on the communication header.
     * @return Byte array that is ready to be sent to the key.
     */
    fun buildPacket(intentionPayload: ByteArray,
                    packetType: PacketType,
                    protocolVersion: Byte,
                    iLoqTime: Long): ByteArray {

        // Building payload; programming packets are prefixed with the given byte.
        val payload = when(packetType) {
            PacketType.KeyPacket,
            PacketType.OnlineCheckPacket,
            PacketType.AckMessage -> intentionPayload
            // The prefix byte counts toward the size limit checked below, so a programming payload
            // may hold one byte fewer.
            PacketType.ProgrammingPacket -> ByteArray(intentionPayload.size + 1).apply {
                set(0, protocolVersion)
                intentionPayload.copyInto(this, 1)
            }
            PacketType.SingleLog -> error("SingleLog communication packet building is not supported by SDK")
        }

        // At the maximum of 16367 bytes the length code is 16367 * 2 + 32 = 32766, which fits the
        // two length bytes.
        if (payload.isEmpty() || payload.size > MAX_ALLOWED_PAYLOAD_LENGTH) {
            error("communication header build failed. Payload size ${payload.size} invalid")
        }

        // Each payload byte takes two ASCII hex characters
        val payloadAsciiSize = payload.size.shl(1)

        // Calculate length code: payloadAsciiSize + header + checksum
        val lengthCode = payloadAsciiSize.plus(32)

        // Generate random pin within the allowed limits
        val randomPin = Random.nextInt(1, 16777214)

        // Validate iLoqTime
        if (iLoqTime !in 0L..Int.MAX_VALUE.toLong()) {
            error("communication header build failed. iLoqTime $iLoqTime is invalid")
        }
        // The range check keeps the value within eight hex digits, so iLoqTimeBytes always has
        // four entries. For example, 1 becomes "00000001".
        val epochHex = String.format("%08X", iLoqTime)
        val iLoqTimeBytes = HexUtils.hexToBytes(epochHex)

        // Create 14-byte header: Length Code, Packet Type, 0x00, 0x14,
        // the given byte, iLoqTime and Random PIN
        val headerBytes = byteArrayOf(
            lengthCode.ushr(8).toByte(),
            lengthCode.toByte(),
            packetType.code,
            0,
            20,
            protocolVersion,
            iLoqTimeBytes[0],
            iLoqTimeBytes[1],
            iLoqTimeBytes[2],
            iLoqTimeBytes[3],
            (randomPin ushr 24).toByte(),
            (randomPin ushr 16).toByte(),
            (randomPin ushr 8).toByte(),
            randomPin.toByte()
        )

        // Concat header and packet
        val headerAndPayload = headerBytes + payload

        // Calculate the checksum
        val headerAndPayloadAsArray = HexUtils.bytesToHex(headerAndPayload).lowercase(Locale.getDefault()).toByteArray()
        // The checksum covers the lowercase hex text of the bytes, not the raw bytes. parsePacket
        // must compute it the same way.
        val checksum = ChecksumCalculator.calculate(headerAndPayloadAsArray)

        // Convert checksum to byteArray
        val checkSumArray = byteArrayOf(
            checksum.ushr(8).toByte(),
            checksum.toByte()
        )

        // Concat all together
        val communicationPacket = headerAndPayload + checkSumArray

        // The total size in bytes equals lengthCode / 2, which is 14 + payload + 2.
        return communicationPacket
    }

    /**
     * Map a status byte to the result of opening the lock.
     * @return open result.
     */
    fun getOpenResult(data: Byte): LockOpenResult {
        // toInt() sign-extends, so status bytes above 0x7F arrive negative; -128 is 0x80.
        return when(data.toInt()) {
            0 -> LockOpenResult.OpenOk
            98 -> LockOpenResult.OpenFailedEmptyLock
            68 -> LockOpenResult.OpenFailedKeyInBlockList
            70 -> LockOpenResult.OpenFailedKeyGroupNotAllowed
            76 -> LockOpenResult.OpenFailedKeyNotValid
            101 -> LockOpenResult.OpenFailedNoValidAccessRights
            126 -> LockOpenResult.OpenFailedTimeRestrictionsExceeded
            81 -> LockOpenResult.OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid
            -128 -> LockOpenResult.OpenFailedWeekCalendarNotAnymoreValid
            127 -> LockOpenResult.OpenFailedWeekCalendarNotYetValid
            else -> LockOpenResult.OpenFailed
        }
    }

    /**
     * Get status byte from data array.
     * @return status byte, or -1 if the array is shorter than 3 bytes.
     */
    fun getStatusByte(data: ByteArray): Byte {
        // The -1 fallback matches no listed code, so getOpenResult maps it to OpenFailed.
        return if (data.size >= 3) data[2] else -1
    }

    /**
     * Calculates message length from packet data.
     * @param data Data to parse, must be at least 2 bytes.
     * @return Length, in bytes (as stored in the packet).
     */
    fun getMessageLength(data: ByteArray): Int {
        if(data.size < 2) {
            throw IllegalArgumentException("CommunicationProtocolUtils Data array of ${data.size} bytes must be at least 2 bytes when deciding the messageLength.")
        }

        // The mask stops sign extension of bytes above 0x7F. The first byte is the high byte.
        val messageLengthHex = ((data[0].toUInt() and 0xFFu) shl 8) or (data[1].toUInt() and 0xFFu)

        // An odd character count throws rather than being rounded down.
        if(messageLengthHex % 2u != 0u) {
            error("CommunicationProtocolUtils, The length of the message is suspicious when it is not even. The ascii length is ${messageLengthHex}")
        }

        // Get the count, without length info
        return messageLengthHex.div(2U).toInt()
    }

    /**
     * Parse packet contents from a valid communication packet. Also includes some sanity checks.
     * @param data Data array.
     * @return Packet contents without the length code and checksum. Or null if packet is invalid.
     */
    fun parsePacket(data: ByteArray): ByteArray? {
        if(data.size < 2) {
            throw IllegalArgumentException("CommunicationProtocolUtils Data array of ${data.size} bytes " +
                    "must be at least 2 bytes when parsing communication packet.")
        }

        // Check valid length: at least 4 bytes and not bigger than what we just read.
        // The length code counts ASCII characters, so it is halved to get bytes.
        val messageLength = (((data[0].toInt() and 0xff) shl 8) or (data[1].toInt() and 0xff)) / 2
        // Trailing bytes beyond messageLength are ignored. Unlike getMessageLength, an odd length
        // code is silently rounded down here.
        if (messageLength < 4 || messageLength > data.size) {
            return null
        }

        // Check valid checksum
        val checksumIndex = messageLength - 2 // The checksum takes the last 2 bytes
        // The checksum input starts at index 0, so it includes the length code itself.
        val packetData = data.copyOfRange(0, checksumIndex)
        val packetDataString = HexUtils.bytesToHex(packetData).lowercase(Locale.getDefault()).toByteArray()
        val checksum = ChecksumCalculator.calculate(packetDataString)
        val calculatedChecksum = byteArrayOf(
            checksum.ushr(8).toByte(),
            checksum.toByte()
        )

        val packetChecksum = byteArrayOf(
            data[checksumIndex],
            data[messageLength - 1]
        )

        if (!Arrays.equals(calculatedChecksum,packetChecksum)) {
            // invalid checksum; something is wrong
            return null
        }

        // Valid packet, parse it
        if(messageLength <= 16) { // Header and checksum alone take 16 bytes
            // A packet with a correct checksum but no payload still yields null.
            return null
        }

        // Only the length code and checksum are stripped. The rest of the header stays, so length
        // code 52 returns 22 bytes: 12 header bytes plus a 10-byte payload.
        val dataStart = 2
        val dataEnd = messageLength - 2

        // Get the actual payload
        return data.sliceArray(dataStart until dataEnd)
    }
}
