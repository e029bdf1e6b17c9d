package app.remote

import api.BaseUrlProvider
import api.suspendRunCatching
import api.toApiError
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import network.response.LockDataResponse
import request.AuditTrailRequest
import request.LockProgrammingRequest
import result.FetchSuccess

/**
 * Each method wraps one LockApi request in suspendRunCatching. An exception thrown by that request
 * becomes an ApiError via toApiError, and a completed request becomes FetchSuccess.
 */
internal class LockServiceImpl(
    private val client: HttpClient,
    private val baseUrlProvider: BaseUrlProvider
) : LockService {
    /**
     * page and pageSize go to LockApi unchanged. The body is decoded as LockDataResponse only
     * after the request completes.
     */
    override suspend fun fetchLocks(
        accessToken: AccessToken,
        deviceId: String,
        iloqAuthToken: String,
        page: Int,
        pageSize: Int
    ): ApiCallResult<LockDataResponse, ApiError> = suspendRunCatching {
        LockApi.locksPageRequest(
            client = client,
            baseUrlProvider = baseUrlProvider,
            key = deviceId,
            iloqAuthToken = iloqAuthToken,
            page = page,
            pageSize = pageSize,
            accessToken = accessToken,
        )
    }.fold(
        onSuccess = { FetchSuccess(it.body<LockDataResponse>()) },
        onFailure = { it.toApiError() }
    )

    /**
     * The response body is ignored. Success only means the LockApi call returned without throwing.
     */
    override suspend fun postLockCommand(
        accessToken: AccessToken,
        deviceId: String,
        iloqAuthToken: String,
        request: AuditTrailRequest
    ): ApiCallResult<Unit, ApiError> = suspendRunCatching {
        LockApi.auditLogRequest(
            client = client,
            baseUrlProvider = baseUrlProvider,
            key = deviceId,
            iloqAuthToken = iloqAuthToken,
            accessToken = accessToken,
            request = request
        )
    }.fold(
        onSuccess = { FetchSuccess(Unit) },
        onFailure = { it.toApiError() }
    )

    /**
     * deviceId is passed to LockApi as key, separate from iloqAuthToken.
     */
    override suspend fun putLockState(
        accessToken: AccessToken,
        deviceId: String,
        iloqAuthToken: String,
        request: LockProgrammingRequest
    ): ApiCallResult<Unit, ApiError> = suspendRunCatching {
        LockApi.programmingResultsPostCall(
            client = client,
            baseUrlProvider = baseUrlProvider,
            key = deviceId,
            iloqAuthToken = iloqAuthToken,
            accessToken = accessToken,
            request = request
        )
    }.fold(
        onSuccess = { FetchSuccess(Unit) },
        onFailure = { it.toApiError() }
    )

    /**
     * Takes an AuditTrailRequest and sends it through LockApi.postAuditTrail. Like the other Unit
     * calls, it yields FetchSuccess(Unit) once that call returns.
     */
    override suspend fun deleteLockTask(
        accessToken: AccessToken,
        deviceId: String,
        iloqAuthToken: String,
        request: AuditTrailRequest
    ): ApiCallResult<Unit, ApiError> = suspendRunCatching {
        LockApi.postAuditTrail(
            client = client,
            baseUrlProvider = baseUrlProvider,
            key = deviceId,
            iloqAuthToken = iloqAuthToken,
            accessToken = accessToken,
            request = request
        )
    }.fold(
        onSuccess = { FetchSuccess(Unit) },
        onFailure = { it.toApiError() }
    )
}
