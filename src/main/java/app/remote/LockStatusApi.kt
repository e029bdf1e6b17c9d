package app.remote

import app.access.AccessToken
import network.FetchResult
import network.response.AssociationDataResponse

/** The customer-system association endpoints of the link service: the user's customer systems, and removing the account. */
internal interface LockStatusApi {
    suspend fun postAssociation(accessToken: AccessToken): FetchResult<Unit>
    suspend fun fetchAssociation(accessToken: AccessToken): FetchResult<AssociationDataResponse>
}
