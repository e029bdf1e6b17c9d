/*
 * Exception type that carries only a message, for credential sync errors.
 */
package com.evraren.mobile.sdk.data.credentials.credential.error

class CredentialSyncException(message: String) : Exception(message)
