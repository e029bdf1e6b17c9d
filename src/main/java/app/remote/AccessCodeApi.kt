package app.remote

import app.access.AccessToken
import network.FetchResult
import network.response.CsDataResponse

/** The user-data endpoint of the users service, as the customer-system data repository calls it. */
internal interface AccessCodeApi {
    suspend fun fetchCsData(token: AccessToken, lantaZoId: String, accessToken: String): FetchResult<CsDataResponse>
}
