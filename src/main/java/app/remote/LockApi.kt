package app.remote

import app.access.AccessToken
import network.FetchResult
import network.response.LockProgrammingResponse
import network.response.LockReadAuditTrailResponse

/**
 * The lock endpoints the lock programming repository calls: a customer system's pending lock tasks (a page of
 * them), a lock's new state, and the audit-trail read packet. signedToken goes in the iloq-authorization header.
 */
internal interface LockApi {
    suspend fun programLock(token: AccessToken, merchantId: String, deviceId: String, namespace: Int, muxAddress: Int): FetchResult<LockProgrammingResponse>
    suspend fun submitLockData(token: AccessToken, merchantId: String, deviceId: String, muxCoord: String, muxValue: String): FetchResult<Unit>
    suspend fun readAuditTrail(token: AccessToken, merchantId: String, deviceId: String): FetchResult<LockReadAuditTrailResponse>
}
