package app.lantazo

/**
 * Users of one premises with the remaining key-sharing quota, scoped by lantaZoId.
 */
public data class PremisesUsersEntity(
  public val premisesId: String,
  public val users: List<access.UserDataEntity>,
  public val keySharingQuotaRemaining: Int,
  public val lantaZoId: String,
)
