/*
 * Holds either Success with data or Error with an ApiError; because T is declared out, Error works
 * as any ApiResult.
 */
package com.evraren.sdk.plus.api.data

import com.evraren.sdk.plus.api.errors.ApiError

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Error(val reason: ApiError) : ApiResult<Nothing>()
}
