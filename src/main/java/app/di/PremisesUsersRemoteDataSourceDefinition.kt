/*
 * Koin definition that builds a PremisesUsersRemoteDataSource from the scope's HttpClient and
 * ApiConfig; parameters passed at lookup are never read.
 */
package app.di

import api.ApiConfig
import app.remote.PremisesUsersRemoteDataSource
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PremisesUsersRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, PremisesUsersRemoteDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = PremisesUsersRemoteDataSource(
        client = scope.get<HttpClient>(),
        config = scope.get<ApiConfig>()
    )
}
