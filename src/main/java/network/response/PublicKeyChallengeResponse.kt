/*
 * Public serializable holder of one challenge string, which must be present when decoding.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
data class PublicKeyChallengeResponse(
  val challenge: String
) {
  companion object;
}
