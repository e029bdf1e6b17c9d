/*
 * Holds one role row scoped by lantaZoId. Either premises field may be null, and data-class
 * equality and copy cover all ten properties, including the three lists.
 */
package app.lantazo

import access.PrivatePremises
import access.SharedPremisesEntity
import access.RoleValidityPeriod
import access.AccessPoint
import app.access.RoleTypeCode

public data class RoleEntity(
  public val roleId: String,
  public val type: RoleTypeCode,
  public val name: String,
  public val privatePremises: PrivatePremises?,
  public val lantaZoId: String,
  public val linkedRoleIds: List<String>,
  public val permissions: List<String>,
  public val validityPeriod: RoleValidityPeriod,
  public val accessPoints: List<AccessPoint>,
  public val sharedPremises: SharedPremisesEntity?,
)
