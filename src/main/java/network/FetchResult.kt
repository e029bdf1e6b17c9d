package network

import java.io.IOException

/**
 * The outcome of one REST call of the SDK: the decoded body, or the error the call ended with.
 * (The SDK's files name these types under several packages; this is the one they use.)
 */
sealed class FetchResult<out T> {
    data class Success<out T>(val data: T) : FetchResult<T>()
    data class Error(val error: NetworkError) : FetchResult<Nothing>()
}

/** Why a REST call failed; thrown by [getOrThrow]. */
sealed class NetworkError(message: String?, cause: Throwable? = null) : Exception(message, cause)
object NotFoundError : NetworkError("Not found")
object UnauthorizedError : NetworkError("Unauthorized")
object UnprocessableEntityError : NetworkError("Unprocessable entity")
class HttpError(val requestNumber: Int, message: String?) : NetworkError(message)
class ConnectionError(cause: Throwable) : NetworkError(cause.message, cause)
class UnknownError(cause: Throwable) : NetworkError(cause.message, cause)

fun <T> FetchResult<T>.getOrThrow(): T = when (this) {
    is FetchResult.Success -> data
    is FetchResult.Error -> throw error
}

/** Maps a failure that carries no HTTP response. */
object ThrowableMapper {
    fun map(throwable: Throwable): FetchResult.Error =
        FetchResult.Error(if (throwable is IOException) ConnectionError(throwable) else UnknownError(throwable))
}
