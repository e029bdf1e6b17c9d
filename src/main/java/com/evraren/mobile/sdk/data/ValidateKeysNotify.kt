/*
 * Reports validated key results to the listener; when the listener is null, it does nothing and
 * returns null.
 */
package com.evraren.mobile.sdk.data

internal fun notifyKeysValidated(
    listener: ValidateKeysListener?,
    result: List<IloqMobileApiResult.ValidateKeyResult>,
) = listener?.keysValidated(result)
