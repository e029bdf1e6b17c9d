/*
 * Internal serializable wrapper around a single authorizationToken string, which must be present
 * when decoding.
 */
package network.response

import kotlinx.serialization.Serializable

@Serializable
internal data class IloqAuthTokenResponse(
  val authorizationToken: String
) {
  companion object;
}
