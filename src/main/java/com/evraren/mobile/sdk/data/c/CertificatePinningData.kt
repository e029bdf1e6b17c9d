/*
 * Handles one-time-link activation and PIN verification against an authorizer API, and stores the
 * results through the DAO container. The service is injected through setApiService, which must run
 * before activate or verify. Activate saves the returned id with baseUrl and domain, and maps
 * failures to ActivationError values. Verify saves a VerificationResult and returns it. The other
 * methods delegate reads, observation, deletion and settings to the container.
 */
package com.evraren.mobile.sdk.data.c

import com.google.gson.Gson
import com.evraren.mobile.sdk.data.credentials.credential.error
import com.evraren.mobile.sdk.data.database.DaoContainer
import com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningData
import com.evraren.mobile.sdk.data.database.entity.OpeningSettings
import com.evraren.mobile.sdk.data.database.entity.VerificationResult
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import com.evraren.mobile.sdk.data.network.request.authorizer.ActivateAccountRequest
import com.evraren.mobile.sdk.data.network.response.authorizer.ActivationResponse
import com.evraren.mobile.sdk.data.network.response.error.AuthorizerErrorResponse
import com.evraren.mobile.sdk.data.repository.error.ActivationError
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import java.util.concurrent.CancellationException

class CertificatePinningData(
    private val daoContainer: DaoContainer
) {

    /**
     * Set only by setApiService. Reading it earlier throws, and activate and verify report that as
     * their own generic errors.
     */
    private lateinit var apiService: AuthorizerApiService

    suspend fun activate(
        baseUrl: String,
        linkId: String,
        name: String,
        key: String,
        domain: String
    ): ActivationResponse {
        try {
            // baseUrl is joined without a separator, so it needs a trailing slash: "x/" with
            // linkId "L1" gives "x/api/onetimelink/activate/L1".
            val response = apiService.activate(
                url = "${baseUrl}api/onetimelink/activate/$linkId",
                body = ActivateAccountRequest(name, key)
            )

            // Persist the activated link for this domain
            daoContainer.saveOpeningData(
                data = ConditionalOpeningData(
                    id = response.id,
                    endpoint = baseUrl,
                    label = domain
                ),
                domain
            )
            return response
        } catch (e: CancellationException) {
            // Rethrown unchanged so coroutine cancellation propagates instead of becoming an
            // activation error.
            throw e
        } catch (e: Exception) {
            // Only HTTP 401 and 404 bodies are parsed. An error.Failure passes through as is, and
            // anything else, including a failed save, becomes Generic.
            val activationError =
                if (e is HttpException && listOf(401, 404).contains(e.code())) {
                    // A missing body, or one Gson cannot parse, throws Generic at once and skips
                    // the mapping below.
                    val errorBody = e.response()?.errorBody() ?: throw ActivationError.Generic
                    val errorResponse = runCatching {
                        Gson().fromJson(
                            errorBody.charStream(),
                            AuthorizerErrorResponse::class.java
                        )
                    }.getOrNull() ?: throw ActivationError.Generic

                    // invalid_pin carries the remaining attempts, or 0 when they are absent.
                    // expired_link maps to Expired, and every other code is Generic.
                    when (errorResponse.error) {
                        "invalid_pin" -> ActivationError.InvalidPin(
                            errorResponse.remainingAttempts ?: 0
                        )

                        "expired_link" -> ActivationError.Expired
                        "registration_failed" -> ActivationError.Generic
                        else -> ActivationError.Generic
                    }
                } else if (e is error.Failure) {
                    e
                } else {
                    ActivationError.Generic
                }

            throw activationError
        }
    }

    suspend fun getOpeningData(linkId: String, domain: String): ConditionalOpeningData? =
        daoContainer.getOpeningData(linkId, domain)

    fun observeOpeningData(): Flow<List<ConditionalOpeningData>> =
        daoContainer.observeOpeningData()

    /**
     * If the first removal throws, the verification record is left in place.
     */
    suspend fun clearLink(linkId: String) {
        daoContainer.removeOpeningData(linkId)
        daoContainer.removeVerification(linkId)
    }

    suspend fun verify(
        linkId: String,
        baseUrl: String,
        pin: String,
        domain: String
    ): VerificationResult {
        try {
            val response = apiService.verify(linkId, pin)
            daoContainer.saveVerification(VerificationResult(response, baseUrl, domain))
            return VerificationResult(response, baseUrl, domain)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every non-cancellation failure, including one from saving, surfaces with this fixed
            // message and no cause.
            throw Exception("Verification failed. Verification to server failed.")
        }
    }

    suspend fun saveSettings(settings: OpeningSettings) {
        daoContainer.saveSettings(settings)
    }

    suspend fun loadSettings(): OpeningSettings {
        return daoContainer.loadSettings()
    }

    /**
     * Can be called again to replace the service for later calls.
     */
    fun setApiService(service: AuthorizerApiService) {
        apiService = service
    }
}
