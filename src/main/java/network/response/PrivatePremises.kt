/*
 * Public serializable record of a premises id, name and KeySharing value, all three required when
 * decoding.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class PrivatePremises(
  val id: String,
  val name: String,
  val keySharing: KeySharing
) {

  companion object;
}
