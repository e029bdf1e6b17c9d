/*
 * Resolves the endpoint for an operation. It builds EndpointParams from the client config plus any
 * per-operation bindings, then asks the configured resolver. Any endpoint attributes are copied
 * into the request's attributes before the endpoint is returned.
 */
package app.endpoint

import app.client.ServiceClient
import app.context.mergeInto
import app.operation.SmithyHttpAttributes
import app.params.EndpointParams
import app.resolve.endpointAttributes
import app.smithy.OperationInput
import app.smithy.SuspendingResponseHandler
import app.util.get

class EndpointResolver(
    private val config: ServiceClient.EndpointResolverConfig,
) : SuspendingResponseHandler {
    override suspend fun execute(request: OperationInput): Any? {
        val params = EndpointParams {
            config(config)
            val opName = request.attributes[SmithyHttpAttributes.OperationName]
            // Operations with no entry in resolver keep only the params derived from config.
            resolver[opName]?.invoke(this, request)
        }
        val result = config.endpointResolver.resolveEndpoint(params)
        result.endpointAttributes()?.let { endpointAttributes ->
            endpointAttributes.mergeInto(request.attributes)
        }
        return result
    }
}
