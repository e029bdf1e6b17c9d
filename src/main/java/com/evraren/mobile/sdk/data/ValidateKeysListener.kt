package com.evraren.mobile.sdk.data

/**
 * Failures arrive as Throwable; KeysValidateFailedNotification passes its Exception here.
 */
interface ValidateKeysListener {

    /**
     * Notifies the results of the key validation
     */
    fun keysValidated(result: List<IloqMobileApiResult.ValidateKeyResult>)

    /**
     * Callback if the key validation failed with an error
     */
    fun keysValidateFailed(error: Throwable)
}
