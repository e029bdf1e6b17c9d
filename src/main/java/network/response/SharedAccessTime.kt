/*
 * Serialized weekly access window: one flag per weekday plus start and end times, which stay as
 * plain strings.
 */
package network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharedAccessTime(
    val id: String,
    @SerialName("mon") val monday: Boolean,
    @SerialName("tue") val tuesday: Boolean,
    @SerialName("wed") val wednesday: Boolean,
    @SerialName("thu") val thursday: Boolean,
    @SerialName("fri") val friday: Boolean,
    @SerialName("sat") val saturday: Boolean,
    @SerialName("sun") val sunday: Boolean,
    val startTime: String,
    val endTime: String,
) {
    // The short day names of the other declaration of this class read the same fields.
    val mon: Boolean get() = monday
    val tue: Boolean get() = tuesday
    val wed: Boolean get() = wednesday
    val thu: Boolean get() = thursday
    val fri: Boolean get() = friday
    val sat: Boolean get() = saturday
    val sun: Boolean get() = sunday
}
