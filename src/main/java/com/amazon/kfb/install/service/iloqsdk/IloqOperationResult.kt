package com.amazon.kfb.install.service.iloqsdk

/**
 * App-side result of an SDK call: the value on success, the SDK's reason as text on error.
 */
sealed class IloqOperationResult<out T> {
    data class Success<T>(val value: T) : IloqOperationResult<T>()
    data class Error(val errorMessage: String) : IloqOperationResult<Nothing>()
}
