/*
 * Constructs an AssociationApiImpl from the unqualified HttpClient and ApiConfig bindings,
 * resolved in that order. If either is unbound, Koin throws before construction.
 */
package app.di

import api.ApiConfig
import app.remote.AssociationApiImpl
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ApiClientFactory : Function2<Scope, ParametersHolder, AssociationApiImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): AssociationApiImpl {
        // For this call classOf returns HttpClient::class, so the first lookup is the same as
        // scope.get(clazz = HttpClient::class).
        return AssociationApiImpl(
            client = scope.get(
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
