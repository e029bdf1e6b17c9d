package com.evraren.mobile.keyupdater.api

/**
 * Data that is needed when device has authorization token.
 */
internal data class RegisterDataWithAuthentication(val cognitoToken: String, val iloqAuthorizationToken: String) :
    RegisterData
