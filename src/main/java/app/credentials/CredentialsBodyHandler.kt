/*
 * Turns a credentials HTTP response into a GetRoleCredentialsResponse. It reads the whole body,
 * lets deserializeGetRoleCredentialsDocument fill a builder when there is a payload, then applies
 * defaults and builds.
 */
package app.credentials

import app.execution.RequestContext
import app.model.GetRoleCredentialsResponse
import app.smithy.Interceptor
import app.transport.ServiceConfig
import app.transport.readAll

/**
 * Body Handler for [GetRoleCredentialsResponse]
 */
public class CredentialsBodyHandler : Interceptor {
    override suspend fun intercept(
        context: RequestContext,
        serviceConfig: ServiceConfig,
    ): Any? {
        val response = serviceConfig.response
        val builder = GetRoleCredentialsResponse.Builder()
        // A null payload skips decoding, so the result holds only what applyDefaults sets.
        val payload = response.body.readAll()

        // decode the payload of the HTTP response into the output object
        if (payload != null) {
            deserializeGetRoleCredentialsDocument(builder, payload)
        }

        builder.applyDefaults()
        return builder.build()
    }
}
