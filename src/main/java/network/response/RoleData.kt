/*
 * Serializable role record with access points, rights, permissions and linked roles; sharedPremise
 * defaults to null when absent, while privatePremise must still appear.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class RoleData(
    val id: String,
    val accessPoints: List<AccessPoint>,
    val privatePremise: PrivatePremises?,
    val sharedPremise: SharedPremises? = null,
    val userRights: List<String>,
    val permissions: List<Permission>,
    val linkedRoles: List<String>,
    val type: String,
    val name: String,
    val validityPeriod: ValidityPeriod
)
