/*
 * Converts any throwable from a Ktor request into a FetchResult.Error, logging a warning first.
 * Ktor response exceptions are split by status class. Client errors with status 404, 401 or 422
 * map to dedicated error objects. Every other client, redirect or server status becomes an
 * HttpError carrying the numeric code and the exception message. Anything else goes to
 * ThrowableMapper.
 */
package api

import co.touchlab.kermit.Logger
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import network.FetchResult
import network.HttpError
import network.NotFoundError
import network.ThrowableMapper
import network.UnauthorizedError
import network.UnprocessableEntityError

object ApiErrorHandler {
  fun toApiError(throwable: Throwable): FetchResult.Error {
    // The message is built inside a lambda, so it is only formatted when Kermit actually emits
    // warnings.
    Logger.w("ApiErrorHandler") {
      networkErrorMessage(throwable)
    }
    return when (throwable) {
      is ClientRequestException -> {
        if (throwable.response.status == HttpStatusCode.NotFound) {
          FetchResult.Error(NotFoundError)
        } else if (throwable.response.status == HttpStatusCode.Unauthorized) {
          FetchResult.Error(UnauthorizedError)
        } else if (throwable.response.status == HttpStatusCode.UnprocessableEntity) {
          FetchResult.Error(UnprocessableEntityError)
        } else {
          // Any other 4xx status, for example 403, yields HttpError(requestNumber = 403, message =
          // the exception message).
          FetchResult.Error(
            HttpError(
              requestNumber = throwable.response.status.value,
              message = throwable.message
            )
          )
        }
      }
      is RedirectResponseException -> {
        FetchResult.Error(
          HttpError(
            requestNumber = throwable.response.status.value,
            message = throwable.message
          )
        )
      }
      is ServerResponseException -> FetchResult.Error(
        HttpError(
          requestNumber = throwable.response.status.value,
          message = throwable.message
        )
      )
      else -> ThrowableMapper.map(throwable)
    }
  }

  fun networkErrorMessage(throwable: Throwable): String = "Network error $throwable"
}
