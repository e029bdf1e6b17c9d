/*
 * Lets a credential service act as a string callback, storing each JWT it receives.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.credential.CredentialService

internal class CredentialApiServiceCallback(private val service: CredentialService) : (String) -> Unit {
    override fun invoke(jwt: String) = service.store(jwt)
}
