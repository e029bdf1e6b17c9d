/*
 * Koin definition that builds an AccessRightsRemoteDataSource from the scope's HttpClient and
 * ApiConfig; parameters passed at lookup are never read.
 */
package app.di

import api.ApiConfig
import app.remote.AccessRightsRemoteDataSource
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccessRightsRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, AccessRightsRemoteDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AccessRightsRemoteDataSource(
        client = scope.get<HttpClient>(),
        config = scope.get<ApiConfig>()
    )
}
