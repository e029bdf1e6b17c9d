/*
 * Creates a CsRemoteDataSourceImpl for Koin from the unqualified HttpClient and ApiConfig,
 * resolving the client first. A missing binding throws before the constructor runs.
 */
package app.di

import api.ApiConfig
import app.remote.CsRemoteDataSourceImpl
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HttpServiceFactory : Function2<Scope, ParametersHolder, CsRemoteDataSourceImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): CsRemoteDataSourceImpl {
        // The ApiConfig binding fills baseUrlProvider, and the explicit casts fix the static type
        // of each argument at the call site.
        return CsRemoteDataSourceImpl(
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
