/*
 * Serializable record pairing integer serial numbers with seven weekday flags and start and end
 * time strings.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class AccessTimes(
    val serialNumbers: List<Int>,
    val mon: Boolean,
    val tue: Boolean,
    val wed: Boolean,
    val thu: Boolean,
    val fri: Boolean,
    val sat: Boolean,
    val sun: Boolean,
    val startTime: String,
    val endTime: String
)
