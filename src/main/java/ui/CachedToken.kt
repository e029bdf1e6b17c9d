/*
 * Pairs an auth token response with the instant it expires; toString labels the pair
 * CachedIloqToken.
 */
package ui

import kotlinx.datetime.Instant
import network.response.IloqAuthTokenResponse

internal data class CachedToken(val response: IloqAuthTokenResponse, val expiresAt: Instant) {
    override fun toString() = "CachedIloqToken(response=$response, expiresAt=$expiresAt)"
}
