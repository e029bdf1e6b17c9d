/*
 * Internal kotlinx-serializable record of a user's string profile fields plus lists of Key and
 * PremisesRole; no property has a default, so decoding fails when any field is absent.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
internal data class CsDataResponse(
    val id: String,
    val lantaZoId: String,
    val lantaZoName: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val language: String,
    val phoneNumber: String,
    val state: String,
    val keys: List<Key>,
    val roles: List<PremisesRole>
) {

  /**
   * An empty companion lets companion extension functions be declared on this type.
   */
  companion object;
}
