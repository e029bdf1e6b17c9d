package app.di

import api.ApiConfig
import app.remote.IloqTokenRemoteDataSourceImpl
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GatewayClientFactory : Function2<Scope, ParametersHolder, IloqTokenRemoteDataSourceImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): IloqTokenRemoteDataSourceImpl {
        // Koin throws if HttpClient or ApiConfig has no unqualified binding. The as casts fail
        // with ClassCastException if a binding yields another type.
        return IloqTokenRemoteDataSourceImpl(
            httpClient = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    HttpClient::class.java
                ), parameters = null, qualifier = null
            ) as HttpClient,
            apiConfig = scope.get(clazz = ApiConfig::class, qualifier = null, parameters = null) as ApiConfig
        )
    }
}
