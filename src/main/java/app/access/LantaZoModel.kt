/*
 * Holds a lantaZoId and name together with a user id and a region.
 */
package app.access

data class LantaZoModel(
    val lantaZoId: String,
    val lantaZoName: String,
    val csUserId: String,
    val region: String
)
