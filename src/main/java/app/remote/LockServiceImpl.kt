package app.remote

import api.ApiConfig
import api.ApiErrorHandler.toApiError
import api.SuspendRunCatching.suspendRunCatching
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import network.response.LockDataResponse
import request.AuditTrailRequest
import request.LockProgrammingRequest
import network.FetchResult

/**
 * Each method wraps one request in suspendRunCatching. An exception thrown by that request
 * becomes an error result via toApiError, and a completed request becomes FetchResult.Success.
 */
internal class LockServiceImpl(
    internal val client: HttpClient,
    internal val baseUrlProvider: ApiConfig
) : LockService {
    /**
     * page and pageSize go to the request unchanged. The body is decoded as LockDataResponse only
     * after the request completes.
     */
    override suspend fun fetchLocks(
        accessToken: AccessToken,
        deviceId: String,
        iloqAuthToken: String,
        page: Int,
        pageSize: Int
    ): FetchResult<LockDataResponse> = suspendRunCatching {
        LocksPageRequest(this, deviceId, iloqAuthToken, page, pageSize, accessToken).fetchLocks()
    }.fold(
        onSuccess = { FetchResult.Success(it.body<LockDataResponse>()) },
        onFailure = { toApiError(it) }
    )

    /**
     * The response body is ignored. Success only means the call returned without throwing.
     */
    override suspend fun postLockCommand(
        accessToken: AccessToken,
        deviceId: String,
        iloqAuthToken: String,
        request: AuditTrailRequest
    ): FetchResult<Unit> = suspendRunCatching {
        AuditLogRequest(this, deviceId, iloqAuthToken, accessToken, request).execute()
    }.fold(
        onSuccess = { FetchResult.Success(Unit) },
        onFailure = { toApiError(it) }
    )

    /**
     * deviceId is passed to the request as key, separate from iloqAuthToken.
     */
    override suspend fun putLockState(
        accessToken: AccessToken,
        deviceId: String,
        iloqAuthToken: String,
        request: LockProgrammingRequest
    ): FetchResult<Unit> = suspendRunCatching {
        ProgrammingResultsPostCall(this, deviceId, iloqAuthToken, accessToken, request).execute()
    }.fold(
        onSuccess = { FetchResult.Success(Unit) },
        onFailure = { toApiError(it) }
    )

    /**
     * Takes an AuditTrailRequest and sends it through PostAuditTrail. Like the other Unit
     * calls, it yields FetchResult.Success(Unit) once that call returns.
     */
    override suspend fun deleteLockTask(
        accessToken: AccessToken,
        deviceId: String,
        iloqAuthToken: String,
        request: AuditTrailRequest
    ): FetchResult<Unit> = suspendRunCatching {
        PostAuditTrail(this, deviceId, iloqAuthToken, accessToken, request).execute()
    }.fold(
        onSuccess = { FetchResult.Success(Unit) },
        onFailure = { toApiError(it) }
    )
}
