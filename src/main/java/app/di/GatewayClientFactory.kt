/*
 * Produces an AuthTokenRemoteDataSourceImpl from the HttpClient and ApiConfig bindings.
 * ApiClientFactory, ClientAuthFactory and HttpServiceFactory resolve the same two classes.
 */
package app.di

import api.ApiConfig
import app.remote.AuthTokenRemoteDataSourceImpl
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GatewayClientFactory : Function2<Scope, ParametersHolder, AuthTokenRemoteDataSourceImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): AuthTokenRemoteDataSourceImpl {
        // The ParametersHolder goes only to classOf, which returns HttpClient::class without
        // reading it, so any parameters supplied at the call site are dropped.
        return AuthTokenRemoteDataSourceImpl(
            httpClient = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    HttpClient::class.java
                ), parameters = null, qualifier = null
            ) as HttpClient,
            baseUrlProvider = scope.get(clazz = ApiConfig::class, qualifier = null, parameters = null) as ApiConfig
        )
    }
}
