/*
 * Serializable record that ties a role id to its shared access rights and its validity periods.
 */
package access

import kotlinx.serialization.Serializable

@Serializable
data class ShareableAccessDataEntity(
    val roleId: String,
    val accessRights: List<SharedAccessRightsEntity>,
    val validityPeriods: List<ShareableAccessDataValidityPeriodEntity>,
)
