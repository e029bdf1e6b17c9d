/*
 * Holds one role scoped by lantaZoId: its type, name, optional private or shared premises, linked
 * role ids, permissions, validity period and access points. It has the same fields in the same
 * order as RoleEntity.
 */
package app.lantazo

import access.PrivatePremises
import access.SharedPremisesEntity
import access.RoleValidityPeriod
import access.AccessPoint
import app.access.RoleTypeCode

public data class PremisesUserRoleEntity(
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
