/*
 * Supplies iLOQ authorization tokens per lantaZoId and caches remote responses in memory until
 * just before their JWT exp time. getAuthToken calls fetchToken, which serves a cached response
 * while trusted time plus the tolerance is still before its expiry. Otherwise fetchToken drops the
 * entry and fetches remotely, and cacheExpiry caches each successful fetch. The response is then
 * JSON-encoded and signed for the customer system's csUserId, and the plain and signed strings are
 * returned together. clearTokens empties the shared cache.
 */
package ui

import app.access.AccessToken
import app.access.IloqToken
import app.access.SignedToken
import network.FetchResult
import co.touchlab.kermit.Logger
import app.datecache.TrustedTimeService
import deviceregistration.IloqAuthTokenSignerProvider
import jwt.JwtProvider
import app.remote.MessagingApi
import network.response.IloqAuthTokenResponse
import util.toServiceException
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Instant
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class IloqAuthTokenRepository(
    private val remoteDataSource: MessagingApi,
    private val iloqAuthTokenSignerProvider: IloqAuthTokenSignerProvider,
    private val associationRepository: AssociationRepository,
    private val trustedTimeService: TrustedTimeService,
    private val jwtProvider: JwtProvider,
) : AuthTokenRepository {

    companion object {
        private val log = Logger.withTag("IloqAuthTokenRepository")

        /** A cached token is served only while it stays valid this much longer. */
        private val TOLERANCE = 60.seconds
    }

    /**
     * Keyed by lantaZoId. An entry is added only when a response carries a parseable exp claim,
     * and it is removed on expiry or by clearTokens.
     */
    private val tokenCache = mutableMapOf<String, CachedToken>()

    /**
     * A missing or non-numeric exp claim is logged and the response is left uncached, so the next
     * request fetches it again.
     */
    private suspend fun cacheExpiry(response: IloqAuthTokenResponse, lantaZoId: String) {
        try {
            val expClaim = jwtProvider.readClaim(
                token = response.authorizationToken,
                name = "exp",
            )
            if (expClaim != null) {
                tokenCache[lantaZoId] = CachedToken(
                    response = response,
                    expiresAt = Instant.fromEpochSeconds(expClaim.toLong())
                )
            } else {
                log.e("Invalid exp claim for $lantaZoId")
            }
        } catch (e: NumberFormatException) {
            log.e("Invalid exp claim for $lantaZoId. Number format exception: $e")
        }
    }

    private suspend fun signToken(response: IloqAuthTokenResponse, accessToken: AccessToken, lantaZoId: String): SignedToken {
        // Takes the current customer-system list once. An absent list, an unknown lantaZoId or a
        // null csUserId all skip signing.
        val lantaZo = associationRepository.observeCustomerSystems().first()?.firstOrNull { it.lantaZoId == lantaZoId }
        val csUserId = lantaZo?.csUserId
        // getAuthToken still succeeds in this case, with the signed token built from an empty
        // string.
        if (csUserId == null) {
            log.w("CS user id is null when trying to sign token")
            return SignedToken("")
        }
        val plainToken = Json.encodeToString(response)
        return iloqAuthTokenSignerProvider.registerDevice(
            accessToken = accessToken,
            plainToken = plainToken,
            csUserId = csUserId,
        )
    }

    // Returns true while the cached token is still valid beyond the tolerance window
    private suspend fun isExpired(cachedToken: CachedToken) : Boolean {
        // Example: a trusted time of 1,000,000 ms gives 1000 s, plus 60 s makes 1060 s. An
        // expiresAt of 1100 s returns true, and one of 1050 s returns false.
        val expireAt = trustedTimeService.fetchTrustedTime().let {
                Instant.fromEpochMilliseconds(it)
            }.plus(TOLERANCE)
        return if (expireAt< cachedToken.expiresAt) {
            true
        } else{
            false
        }
    }

    private suspend fun fetchToken(
        accessToken: AccessToken,
        lantaZoId: String,
        force: Boolean,
    ): Result<IloqAuthTokenResponse> {
        // force skips only the cache lookup. A successful fetch with a valid exp claim still
        // overwrites the entry.
        if (!force) {
            val cached = tokenCache[lantaZoId]
            if (cached != null) {
                // A true result means the token is still usable, so the cached response is
                // returned without a network call.
                if(isExpired(cached)) {
                    log.i("iLOQ token cache hit for $lantaZoId expires at ${cached.expiresAt}")
                    return Result.success(cached.response)
                }else{
                    log.i("iLOQ token in cache expired for $lantaZoId")
                    tokenCache.remove(lantaZoId)
                }
            }
        }

        // Remote errors become failures through toServiceException and are never cached.
        return when (val result: FetchResult<IloqAuthTokenResponse> = remoteDataSource.fetchAuthToken(accessToken, lantaZoId)) {
            is FetchResult.Error -> Result.failure(result.error.toServiceException())
            is FetchResult.Success -> {
                log.i("iLOQ token from remote for $lantaZoId")
                val response = result.data
                cacheExpiry(response, lantaZoId)
                Result.success(response)
            }
        }
    }

    override suspend fun getAuthToken(
        accessToken: AccessToken,
        lantaZoId: String,
        force: Boolean
    ): Result<IloqToken> {
        // getOrElse returns the failure straight from getAuthToken, so signing never runs when
        // fetching fails.
        val response: IloqAuthTokenResponse = fetchToken(accessToken, lantaZoId, force)
            .getOrElse { return Result.failure(it) }

        val plain = response.authorizationToken
        val signed = signToken(response, accessToken, lantaZoId)
        val token = IloqToken(
            plainToken = plain,
            signedToken = signed.value,
        )
        return Result.success(token)
    }

    override suspend fun clearTokens() {
        tokenCache.clear()
    }
}
