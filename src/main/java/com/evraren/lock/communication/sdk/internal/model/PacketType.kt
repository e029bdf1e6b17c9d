package com.evraren.lock.communication.sdk.internal.model

/**
 * value is a signed Byte, so the bytes above 0x7F wrap negative; 0x86.toByte() is -122.
 */
enum class PacketType(val value: Byte) {
    KeyPacket(0x86.toByte()), // 1000 0110
    ProgrammingPacket(0x82.toByte()), // 1000 0010
    OnlineCheckPacket(0x87.toByte()), // 1000 0111
    SingleLog(0x85.toByte()), // 1000 0101
    AckMessage(0x19.toByte()), // 0001 1001
    ;

    /** The type byte under the names the packet builders and openers read. */
    val code: Byte get() = value
    val id: Byte get() = value
}
