/*
 * Carries the two token strings an update needs for authentication.
 */
package com.evraren.mobile.keyupdater

data class AuthenticationData(
    val cognitoToken: String,
    val iloqToken: String,
)
