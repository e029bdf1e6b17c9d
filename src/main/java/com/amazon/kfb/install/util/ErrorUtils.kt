/*
 * Extension functions that classify a Throwable by the HTTP status code of Retrofit's
 * HttpException, by text in its message or in an HttpExceptionWithErrorBody error body, or by
 * exception type along the cause chain.
 */
package com.amazon.kfb.install.util

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.HttpExceptionWithErrorBody
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException
import retrofit2.HttpException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.UnknownHostException

/**
 * Walks the cause chain recursively and returns false at the first null cause.
 */
fun Throwable.isOutOfMemory(): Boolean {
    return when (this) {
        is OutOfMemoryError -> true
        else -> cause?.isOutOfMemory() ?: false
    }
}

fun Throwable.isHttpException(): Boolean {
    return this is HttpException
}

/**
 * Returns false for anything that is not an HttpException; for example, a 422 HttpException
 * matches only statusCode 422.
 */
fun Throwable.hasHttpStatus(statusCode: Int): Boolean {
    return this is HttpException && code() == statusCode
}

fun Throwable.isConflict(): Boolean {
    return (this is HttpException) && code() == HttpURLConnection.HTTP_CONFLICT
}

fun Throwable.isConnectivityTestNotFound(): Boolean {
    return this is HttpException
            && message().contains("ConnectivityTestNotFoundException")
}

fun Throwable.isUnprocessable(): Boolean {
    return hasHttpStatus(422)
}

fun Throwable.isFailedDependency(): Boolean {
    return hasHttpStatus(424)
}

fun Throwable.isNotFound(): Boolean {
    return this is HttpException && code() == HttpURLConnection.HTTP_NOT_FOUND
}

fun Throwable.isForbidden(): Boolean {
    return hasHttpStatus(HttpURLConnection.HTTP_FORBIDDEN)
}

/**
 * The == true check makes a null errorBody count as false.
 */
fun Throwable.isValidationError(): Boolean {
    return this is HttpExceptionWithErrorBody
            && errorBody?.contains("ValidationException") == true
}

// Matches the backend messages returned for users without a vendor or user group.
fun Throwable.isNotVendorMember(): Boolean {
    return this is HttpException && (
        message().contains("User is not a member of any vendor group. Not authorized to view installations.") ||
        message().contains("The user is not associated with any user group")
        )
}

fun Throwable.isOperationNotAllowed(): Boolean {
    return this is HttpExceptionWithErrorBody
            && errorBody?.contains("Operation is not allowed at this time.") == true
            && code() == HttpURLConnection.HTTP_FORBIDDEN
}

/**
 * && binds before ||, so this is two separate tests: an HttpException whose message() contains
 * timeout, or an InterruptedIOException whose nullable message does.
 */
fun Throwable.isTimeout(): Boolean {
    return this is HttpException && message().contains("timeout")
            || this is InterruptedIOException && message?.contains("timeout") == true
}

fun Throwable.isNotAuthorized(): Boolean {
    return this is NotAuthorizedException
}

fun Throwable.isUnauthorized(): Boolean {
    return hasHttpStatus(HttpURLConnection.HTTP_UNAUTHORIZED)
}

/**
 * ConnectException is checked only as the direct cause. UnknownHostException is checked on the
 * throwable itself and up to three cause levels down, so an exception whose cause's cause is an
 * UnknownHostException returns true.
 */
fun Throwable.isNetworkUnavailable(): Boolean {
    return (this.cause is ConnectException) ||
            (this.cause is UnknownHostException) ||
            (this.cause?.cause is UnknownHostException) ||
            ((this.cause?.cause?.cause is UnknownHostException) || this is UnknownHostException)
}
