package com.evraren.mobile.keyupdater.api

/**
 * Data that is needed when device is unregistered.
 */
internal data class RegisterDataWithoutAuthentication(val CustomerCode: String, val SignalInterfaceVersion: Int) :
    RegisterData
