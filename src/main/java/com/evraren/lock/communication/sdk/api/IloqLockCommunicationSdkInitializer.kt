/*
 * Hands callers the SDK through SdkProvider's implementation.
 */
package com.evraren.lock.communication.sdk.api

import com.evraren.lock.communication.sdk.core.SdkProvider

fun getIloqLockCommunicationSdkInstance(): IloqLockCommunicationSdkApi {
    return SdkProvider.getImplementation()
}
