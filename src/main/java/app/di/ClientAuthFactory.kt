/*
 * Builds a LockRemoteDataSource from the HttpClient and ApiConfig bindings, with the ApiConfig
 * filling the baseUrlProvider slot. A missing binding stops construction.
 */
package app.di

import api.ApiConfig
import app.remote.LockRemoteDataSource
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ClientAuthFactory : Function2<Scope, ParametersHolder, LockRemoteDataSource> {
    override fun invoke(scope: Scope, holder: ParametersHolder): LockRemoteDataSource {
        // Both lookups pass a null qualifier and null parameters, so only an unqualified binding
        // of each class can satisfy them.
        return LockRemoteDataSource(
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
