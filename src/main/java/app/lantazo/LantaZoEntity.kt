/*
 * Immutable record of five required strings tying a lantaZoId to a region and userId.
 */
package app.lantazo

data class LantaZoEntity(
  val lantaZoId: kotlin.String,
  val lantaZoUserId: kotlin.String,
  val region: kotlin.String,
  val userId: kotlin.String,
  val lantaZoName: kotlin.String,
)
