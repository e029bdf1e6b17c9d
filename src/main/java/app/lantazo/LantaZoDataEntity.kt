/*
 * Immutable record of one lantaZo user: three required identifiers, optional contact and status
 * strings, and the user's LantaZoKey list.
 */
package app.lantazo

import access.LantaZoKey

data class LantaZoDataEntity(
  val lantaZoUserId: kotlin.String,
  val lantaZoId: kotlin.String,
  val lantaZoName: kotlin.String,
  val firstName: kotlin.String?,
  val lastName: kotlin.String?,
  val phoneNumber: kotlin.String?,
  val email: kotlin.String?,
  val language: kotlin.String?,
  val state: kotlin.String?,
  val keys: List<LantaZoKey>,
)
