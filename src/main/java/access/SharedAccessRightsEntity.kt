/*
 * Serializable record tying an access point to its list of weekly access windows.
 */
package access

import kotlinx.serialization.Serializable

/**
 * Each access time serializes nested.
 */
@Serializable
data class SharedAccessRightsEntity(
    public val id: String,
    public val accessPointId: String,
    public val accessPointName: String,
    public val accessTimes: List<AccessTimeEntity>
)
