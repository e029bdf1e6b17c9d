/*
 * Packs a byte array of one to eight bytes into a single Long.
 */
package com.evraren.lock.communication.sdk.internal.utils

// Reads the bytes as a big-endian unsigned value.
fun ByteArray.toUnsignedLong(): Long {
    require(size in 1..8) { "Bytes conversion to unsigned long failed. The length must be 1..8, was $size" }
    var accu = 0L
    for ((i, byte) in this.withIndex()) {
        val unsignedByte = (byte.toLong() and 0xFF)
        val shiftSteps = (size - 1) - i
        // For example, [0x01, 0x02] shifts 0x01 left by 8 and 0x02 by 0, giving 0x0102 = 258.
        val valueAtBytePosition = unsignedByte shl 8 * shiftSteps
        accu = accu or valueAtBytePosition
    }
    return accu
}
