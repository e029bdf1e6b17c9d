package com.evraren.lock.communication.sdk.core

import com.evraren.lock.communication.sdk.a.IloqLockCommunicationSdkApiImpl
import com.evraren.lock.communication.sdk.api.IloqLockCommunicationSdkApi

/** Hands out the SDK's implementation: one instance per process. */
internal object SdkProvider {
    fun getImplementation(): IloqLockCommunicationSdkApi = IloqLockCommunicationSdkApiImpl.getInstance()
}
