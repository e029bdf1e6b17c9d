/*
 * Exception type that carries only a message, for credential errors.
 */
package com.evraren.mobile.sdk.data.credentials.credential.error

class CredentialException(message: String) : Exception(message)
