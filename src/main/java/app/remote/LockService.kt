package app.remote

import app.access.AccessToken
import network.FetchResult
import network.response.LockDataResponse
import request.AuditTrailRequest
import request.LockProgrammingRequest

/**
 * The lock and audit-trail endpoints the lock sync calls: a page of a customer system's locks, the full and the
 * single audit trail, and the programming results. deviceId picks the service, iloqAuthToken goes in the
 * iloq-authorization header.
 */
internal interface LockService {
    suspend fun fetchLocks(accessToken: AccessToken, deviceId: String, iloqAuthToken: String, page: Int, pageSize: Int): FetchResult<LockDataResponse>
    suspend fun postLockCommand(accessToken: AccessToken, deviceId: String, iloqAuthToken: String, request: AuditTrailRequest): FetchResult<Unit>
    suspend fun putLockState(accessToken: AccessToken, deviceId: String, iloqAuthToken: String, request: LockProgrammingRequest): FetchResult<Unit>
    suspend fun deleteLockTask(accessToken: AccessToken, deviceId: String, iloqAuthToken: String, request: AuditTrailRequest): FetchResult<Unit>
}
