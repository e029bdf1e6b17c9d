package network.response

import kotlinx.serialization.Serializable

/**
 * Access time data: the allowed weekdays and the start and end time.
 */
@Serializable
data class AccessTimeDataResponse(
    val id: String,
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
