package app.access

/*
* Class wrapping up all PremisesUsers in this premises
* */
data class PremisesUsersModel(
    val premisesId: String,
    val users: ArrayList<PremisesUserModel>,
    val keySharingQuotaRemaining: Int,
    val lantaZoId: String
)
