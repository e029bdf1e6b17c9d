package network.response

import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so decoding fails if any key is missing.
 */
@Serializable
data class SharedAccessTime(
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
