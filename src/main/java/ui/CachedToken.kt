package ui

import kotlinx.datetime.Instant
import remote.TokenResponse

data class CachedToken(val response: TokenResponse, val expiresAt: Instant) {
    /**
     * The toString label differs from the class name, and logs show that label.
     */
    override fun toString() = "CachedIloqToken(response=$response, expiresAt=$expiresAt)"
}
