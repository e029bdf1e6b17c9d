package network.response

import kotlinx.serialization.Serializable

/**
 * Packet content is kept as a plain string and is not parsed here.
 */
@Serializable
data class LockProgrammingPacket(
    val logicalLockId: String,
    val packet: String,
    val versionNo: Int
)
