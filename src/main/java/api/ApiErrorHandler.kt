package api

import errors.ApiError2
import errors.HttpError
import errors.NotFoundError
import errors.ThrowableMapper
import errors.UnauthorizedError
import errors.UnprocessableEntityError
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.http.HttpStatusCode
import logging.Logger2

object ApiErrorHandler {
  fun toApiError(throwable: Throwable): ApiError2 {
    // Every throwable is logged at warn level before it is mapped.
    Logger2.warn("ApiErrorHandler") {
      networkErrorMessage(throwable)
    }
    // In Ktor, ClientRequestException covers 4xx, RedirectResponseException 3xx and
    // ServerResponseException 5xx responses; anything else goes to ThrowableMapper.
    return when (throwable) {
      is ClientRequestException -> {
        // Only 404, 401 and 422 get dedicated errors; any other 4xx becomes an HttpError.
        if (throwable.response.status == HttpStatusCode.NotFound) {
          ApiError2(NotFoundError)
        } else if (throwable.response.status == HttpStatusCode.Unauthorized) {
          ApiError2(UnauthorizedError)
        } else if (throwable.response.status == HttpStatusCode.UnprocessableEntity) {
          ApiError2(UnprocessableEntityError)
        } else {
          ApiError2(
            HttpError(
              requestNumber = throwable.response.status.value,
              message = throwable.message
            )
          )
        }
      }
      is RedirectResponseException -> {
        ApiError2(
          HttpError(
            requestNumber = throwable.response.status.value,
            message = throwable.message
          )
        )
      }
      is ServerResponseException -> ApiError2(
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
