/*
 * Maps lock status bytes to result values and frames packets whose two-byte big-endian prefix is
 * twice the packet's total byte count. buildPacket puts a 14-byte header before the payload and a
 * checksum after it. parsePacket reads the prefix back, recomputes the checksum over everything
 * before the last two bytes, and strips off the prefix and checksum. messageLength and commandByte
 * each read a single field.
 */
package com.evraren.mobile.sdk.data.d

import java.util.Locale
import kotlin.random.Random

/**
 * Builds and parses communication packets: a fixed-size header, the payload
 * and a two-byte checksum over the lowercase hex form of header and payload.
 */
object AckType {
    @JvmStatic
    fun valueOf(statusCode: Byte): getSha256Hash { return when (statusCode.toInt()) {
        0 -> getSha256Hash.OpenOk
        0x4C -> getSha256Hash.OpenFailedKeyNotValid // 'L'
        0x65 -> getSha256Hash.OpenFailedNoValidAccessRights // 'e'
        0x51 -> getSha256Hash.OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid
        0x44 -> getSha256Hash.OpenFailedKeyInBlockList // 'D'
        0x46 -> getSha256Hash.OpenFailedKeyGroupNotAllowed // 'F'
        0x62 -> getSha256Hash.OpenFailedEmptyLock // 'b'
        0x7E -> getSha256Hash.OpenFailedTimeRestrictionsExceeded
        -0x80 -> getSha256Hash.OpenFailedWeekCalendarNotAnymoreValid
        0x7F -> getSha256Hash.OpenFailedWeekCalendarNotYetValid
        else -> getSha256Hash.OpenFailed
    }
    }

    /**
     * Reads the two-byte length prefix and returns half of it.
     */
    @JvmStatic
    fun messageLength(packetData: ByteArray): Int {
        if (packetData.size < 2) {
            throw IllegalArgumentException("CommunicationProtocolUtils Data array of ${packetData.size} bytes must be at least 2 bytes when deciding the messageLength.")
        }
        val val_2B_length = ((packetData[0].toUInt() and 0xFFu).shl(8)).or(packetData[1].toUInt() and 0xFFu)
        // The prefix is twice the byte count, so an odd value is rejected; bytes 0x00 0x26 give
        // 38, and 19 is returned.
        if (val_2B_length.rem(2u) != 0u) {
            throw IllegalStateException("CommunicationProtocolUtils, The length of the message is suspicious when it is not even. The ascii length is $val_2B_length")
        }
        return val_2B_length.div(2u).toInt()
    }

    @JvmStatic
    fun buildPacket(payload: ByteArray, packetType: valueOf, keyNum: Byte, iLoqTime: Long): ByteArray {
        val finalPayload = when (packetType) {
            valueOf.KeyPacket -> payload
            // ProgrammingPacket puts keyNum in front of the payload, so the size limit below
            // counts that extra byte.
            valueOf.ProgrammingPacket -> byteArrayOf(keyNum) + payload
            valueOf.OnlineCheckPacket -> payload
            valueOf.SingleLog -> throw IllegalStateException("SingleLog communication packet building is not supported by SDK")
        }
        // At 16367 bytes, packetLength is 32 + 2 * 16367 = 32766, which still fits the two-byte
        // prefix.
        if (finalPayload.isEmpty() || finalPayload.size > 16367) {
            throw IllegalStateException("communication header build failed. Payload size ${finalPayload.size} invalid")
        }

        // The header (14 bytes) plus the checksum (2) is 16 bytes, so 32 + 2 * size is twice the
        // full packet length; a 3-byte payload gives 38 for a 19-byte packet.
        val packetLength = 32.plus(finalPayload.size.shl(1))
        // Random value from 1 up to but not including 0xFFFFFE; its four bytes end the header.
        val crcInit = Random.nextInt(1, 0xFF_FF_FE)
        if (iLoqTime.compareTo(0) < 0 || iLoqTime.compareTo(0x7FFFFFFF) > 0) {
            throw IllegalStateException("communication header build failed. iLoqTime $iLoqTime is invalid")
        }
        // Because the range check keeps the value within 0..0x7FFFFFFF, %08X always gives exactly
        // eight digits.
        val hexString = String.format("%08X", iLoqTime)
        val byte4strHeader = com.evraren.mobile.sdk.c.CertificatePinningData.CertificatePinningData(hexString)

        val header = byteArrayOf(
                packetLength.ushr(8).toByte(), packetLength.toByte(),
                packetType.AckType(),
                0x00,
                0x14,
                keyNum,
                byte4strHeader[0], byte4strHeader[1], byte4strHeader[2], byte4strHeader[3],
                crcInit.ushr(24).toByte(), crcInit.ushr(16).toByte(), crcInit.ushr(8).toByte(), crcInit.toByte()
        )
        val headerPayload = header + finalPayload
        // The checksum covers the lowercased text of the prefix, header and payload; parsePacket
        // lowercases the same way before comparing, so both sides agree.
        val messageAscii = com.evraren.mobile.sdk.c.CertificatePinningData.values(headerPayload).lowercase(Locale.getDefault()).toByteArray()
        val checksum = values.valueOf(messageAscii)
        return headerPayload + byteArrayOf(checksum.ushr(8).toByte(), checksum.toByte())
    }

    /**
     * Returns the packet body without length prefix and checksum, or null if
     * the length or checksum does not match.
     */
    @JvmStatic
    fun parsePacket(receivedDecodedByteArray: ByteArray): ByteArray? {
        if (receivedDecodedByteArray.size < 2) {
            throw IllegalArgumentException("CommunicationProtocolUtils Data array of ${receivedDecodedByteArray.size} bytes must be at least 2 bytes when parsing communication packet.")
        }
        // Halving the prefix gives the packet's byte count; bytes past that count are ignored, and
        // a count larger than the array returns null.
        val calculatedPacketLength = (receivedDecodedByteArray[0].toUByte().toInt().shl(8)).or(receivedDecodedByteArray[1].toUByte().toInt()).div(2)
        if (calculatedPacketLength >= 4 && calculatedPacketLength <= receivedDecodedByteArray.size) {
            val packetAscii = com.evraren.mobile.sdk.c.CertificatePinningData.values(receivedDecodedByteArray.copyOfRange(0, calculatedPacketLength.minus(2))).lowercase(Locale.getDefault()).toByteArray()
            val packetChecksum = values.valueOf(packetAscii)
            val calculatedChecksumByteArray = byteArrayOf(packetChecksum.ushr(8).toByte(), packetChecksum.toByte())
            val checksumSegmentFromPacket = byteArrayOf(receivedDecodedByteArray[calculatedPacketLength.minus(2)], receivedDecodedByteArray[calculatedPacketLength.minus(1)])
            if (calculatedChecksumByteArray.contentEquals(checksumSegmentFromPacket)) {
                // A count of 16 or less is only header plus checksum with no payload, so null is
                // returned even when the checksum matches.
                if (calculatedPacketLength > 16) {
                    // The result starts after the length prefix and keeps the header fields and
                    // the payload.
                    return receivedDecodedByteArray.copyOfRange(2, calculatedPacketLength.minus(2))
                }
            }
        }
        return null
    }

    /**
     * Returns the third byte of the packet, or -1 if the packet is shorter.
     */
    @JvmStatic
    fun commandByte(commPacketData: ByteArray): Byte {
        // In packets built by buildPacket, index 2 holds the packet-type byte.
        return if (commPacketData.size >= 3) {
            commPacketData[2]
        } else {
            -1
        }
    }
}
