/*
 * Groups packet exceptions by name only: each nested class extends Exception, not PacketErrors, so
 * they are caught individually or as Exception.
 */
package com.evraren.lock.communication.sdk.internal.model

sealed class PacketErrors {
    class InvalidPacketException(s: String): Exception(s)

    class PacketLengthException(s: String): Exception(s)
    class PacketHeaderException(s: String): Exception(s)
    class PacketTypeException(s: String): Exception(s)
    class PacketCrcException(s: String): Exception(s)

}
