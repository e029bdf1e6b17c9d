/*
 * Decodes an ErrorAwareResponse from a successful HTTP response, reading the body and filling a
 * builder as the credentials handler does. Responses with a non-success status are handed to
 * throwErrorAwareResponseError instead.
 */
package app.credentials

import app.execution.RequestContext
import app.model.ErrorAwareResponse
import app.smithy.Interceptor
import app.transport.ServiceConfig
import app.transport.isSuccess
import app.transport.readAll

/**
 * Body Handler for [ErrorAwareResponse]
 */
public class ErrorAwareBodyHandler : Interceptor {
    override suspend fun intercept(
        context: RequestContext,
        serviceConfig: ServiceConfig,
    ): Any? {
        val response = serviceConfig.response
        if (response.status.isSuccess()) {
            val builder = ErrorAwareResponse.Builder()
            val payload = response.body.readAll()

            // decode the payload of the HTTP response into the output object
            if (payload != null) {
                deserializeErrorAwareDocument(builder, payload)
            }
            builder.applyDefaults()
            return builder.build()
        }
        // Reached only for non-success statuses. The function compiles with no return after this
        // call only because the call's type is Nothing, so it always ends by throwing.
        throwErrorAwareResponseError(context, serviceConfig)
    }
}
