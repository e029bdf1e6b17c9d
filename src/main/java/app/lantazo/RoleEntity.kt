package app.lantazo

import access.PrivatePremises
import access.SharedPremisesEntity
import access.ValidityPeriod
import app.access.AccessPointId
import app.access.RoleTypeCode
import app.access.SecurityCapability

/**
 * Same fields as PremisesUserRoleEntity. Only the two premises fields may be null. The three lists
 * are always present, though they may be empty.
 */
public data class RoleEntity(
  public val roleId: String,
  public val type: RoleTypeCode,
  public val name: String,
  public val privatePremises: PrivatePremises?,
  public val lantaZoId: String,
  public val linkedRoleIds: List<String>,
  public val permissions: List<SecurityCapability>,
  public val validityPeriod: ValidityPeriod,
  public val accessPoints: List<AccessPointId>,
  public val sharedPremises: SharedPremisesEntity?,
)
