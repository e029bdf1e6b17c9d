/*
 * Serializable record of one weekly access window: a flag for each weekday plus start and end
 * times kept as strings.
 */
package access

import kotlinx.serialization.Serializable

/**
 * Times stay unparsed strings.
 */
@Serializable
data class AccessTimeEntity(
    public val id: String,
    public val mon: Boolean,
    public val tue: Boolean,
    public val wed: Boolean,
    public val thu: Boolean,
    public val fri: Boolean,
    public val sat: Boolean,
    public val sun: Boolean,
    public val startTime: String,
    public val endTime: String
)
