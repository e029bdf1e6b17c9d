/*
 * Sends lock-programming, lock-state and audit-trail requests over a Ktor HttpClient and wraps
 * each outcome in a FetchResult. Each method runs its request inside suspendRunCatching and sends
 * any failure to toApiError. A success either decodes a typed body or, for submitLockData, yields
 * Unit. Request objects receive this data source so they can reach httpClient and baseUrlProvider.
 */
package app.remote

import api.ApiConfig
import api.ApiErrorHandler.toApiError
import api.SuspendRunCatching.suspendRunCatching
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import network.response.LockProgrammingResponse
import network.response.LockReadAuditTrailResponse
import network.FetchResult

/**
 * Every call resolves the service URL fresh and returns failures as values via toApiError.
 */
internal class LockRemoteDataSource(
    internal val httpClient: HttpClient,
    internal val baseUrlProvider: ApiConfig
) : LockApi {

    /**
     * Passes deviceId before merchantId to taskListRequest, which is the reverse of the parameter
     * order here. On success it decodes LockProgrammingResponse outside the caught block.
     */
    override suspend fun programLock(
        token: AccessToken, merchantId: String, deviceId: String, namespace: Int, muxAddress: Int
    ): FetchResult<LockProgrammingResponse> {
        val path = "locks/mobile-sdk/v1/locks/tasks"
        val result = suspendRunCatching {
            taskListRequest(
                deviceId,
                merchantId,
                namespace,
                muxAddress,
                token
            )
        }
        return result.fold(
            onSuccess = { data ->
                val body = data.body<LockProgrammingResponse>()
                FetchResult.Success(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }

    /**
     * This method checks exceptionOrNull instead of folding. A non-null failure is mapped through
     * toApiError; otherwise the call counts as a success carrying Unit.
     */
    override suspend fun submitLockData(
        token: AccessToken, merchantId: String, deviceId: String, muxCoord: String, muxValue: String
    ): FetchResult<Unit> {
        val result = suspendRunCatching {
            // The customer system picks the service; the packet is the state of the lock by its serial number.
            LogicalLockStateCall(
                this,
                muxValue,
                merchantId,
                token,
                muxCoord,
                deviceId
            ).execute()
        }
        val failure = result.exceptionOrNull()
        return if (failure != null) {
            toApiError(failure)
        } else {
            // getOrThrow cannot throw here, because the failure was just found to be null.
            val response = result.getOrThrow()
            FetchResult.Success(Unit)
        }
    }

    /**
     * Reads the audit trail for deviceId under merchantId through ReadPacketRequest.
     * LockReadAuditTrailResponse is decoded in onSuccess, where a decode failure is not caught.
     */
    override suspend fun readAuditTrail(
        token: AccessToken, merchantId: String, deviceId: String
    ): FetchResult<LockReadAuditTrailResponse> {
        val path = "locks/mobile-sdk/v1/audit-trails/read-packet"
        val result = suspendRunCatching {
            ReadPacketRequest(
                this,
                deviceId,
                merchantId,
                token,
            ).execute()
        }
        return result.fold(
            onSuccess = { data ->
                val body = data.body<LockReadAuditTrailResponse>()
                FetchResult.Success(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }

}
