/*
 * Holds a lock's serial number and type, both required when decoding.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class LockData(
    val serialNumber: String,
    val type: String,
)
