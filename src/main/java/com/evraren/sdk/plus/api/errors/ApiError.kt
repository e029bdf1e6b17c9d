/*
 * Closed set of API failures: one case carries a text message, and the other four are singleton
 * objects.
 */
package com.evraren.sdk.plus.api.errors

/**
 * Represents an API error.
 */
sealed class ApiError {
    data class GeneralError(val message: String) : ApiError()
    data object NoInternet : ApiError()
    data object AuthenticationFailed : ApiError()
    data object ResourceNotFound : ApiError()
    data object InvalidAccessToken : ApiError()
}
