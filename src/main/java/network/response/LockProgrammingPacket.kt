/*
 * Serialized packet string with its logical lock id and integer version number.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class LockProgrammingPacket(
    val logicalLockId: String,
    val packet: String,
    val versionNo: Int,
)
