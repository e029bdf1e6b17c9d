package app.remote

import app.access.AccessToken
import network.FetchResult
import network.response.IloqAuthTokenResponse

/** The lock-communication token endpoint of the users service, as the token repository calls it. */
internal interface MessagingApi {
    suspend fun fetchAuthToken(token: AccessToken, lantaZoId: String): FetchResult<IloqAuthTokenResponse>
}
