package app.remote

import api.ApiConfig
import api.suspendRunCatching
import api.toApiError
import app.access.AccessToken
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import network.response.LockProgrammingResponse
import network.response.LockReadAuditTrailResponse
import result.FetchSuccess

/**
 * Every call reads baseUrlProvider.url() fresh and returns failures as values via toApiError.
 */
class LockRemoteDataSource(
    private val httpClient: HttpClient,
    private val baseUrlProvider: ApiConfig
) : LockApi {

    override suspend fun programLock(
        token: AccessToken, merchantId: String, deviceId: String, namespace: Int, muxAddress: Int
    ): ISuccess<LockProgrammingResponse> {
        val path = "locks/mobile-sdk/v1/locks/tasks"
        val result = suspendRunCatching {
            // Lock calls take deviceId before merchantId, the reverse of this method's parameter
            // list, so keep that order.
            taskListCall(
                httpClient,
                baseUrlProvider.url(),
                deviceId,
                merchantId,
                namespace,
                muxAddress,
                token
            )
        }
        // body() runs outside suspendRunCatching, so a decoding failure throws to the caller
        // instead of becoming an API error.
        return result.fold(
            onSuccess = { data ->
                val body = data.body<LockProgrammingResponse>()
                FetchSuccess(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }

    override suspend fun submitLockData(
        token: AccessToken, merchantId: String, deviceId: String, muxCoord: String, muxValue: String
    ): ISuccess<Unit> {
        val result = suspendRunCatching {
            // muxValue is passed ahead of muxCoord, unlike the parameter order.
            logicalLockStateCall(
                httpClient,
                baseUrlProvider.url(),
                deviceId,
                merchantId,
                token,
                muxValue,
                muxCoord
            )
        }
        val failure = result.exceptionOrNull()
        return if (failure != null) {
            toApiError(failure)
        } else {
            // This cannot throw, because failure was already checked to be null.
            val response = result.getOrThrow()
            FetchSuccess(Unit)
        }
    }

    override suspend fun readAuditTrail(
        token: AccessToken, merchantId: String, deviceId: String
    ): ISuccess<LockReadAuditTrailResponse> {
        val path = "locks/mobile-sdk/v1/audit-trails/read-packet"
        val result = suspendRunCatching {
            lockReadPacketCall(
                httpClient,
                baseUrlProvider.url(),
                deviceId,
                merchantId,
                token,
            )
        }
        return result.fold(
            onSuccess = { data ->
                val body = data.body<LockReadAuditTrailResponse>()
                FetchSuccess(body)
            },
            onFailure = { error ->
                toApiError(error)
            }
        )
    }

}
