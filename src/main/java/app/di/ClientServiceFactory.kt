/*
 * Supplies Koin with a BlocklistClient built on the resolved HttpClient and ApiConfig, each looked
 * up by class with no qualifier.
 */
package app.di

import api.ApiConfig
import app.remote.BlocklistClient
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClientServiceFactory : Function2<Scope, ParametersHolder, BlocklistClient> {
    override fun invoke(scope: Scope, holder: ParametersHolder): BlocklistClient {
        // If the resolved object is of another type, the as cast throws ClassCastException before
        // the constructor runs.
        return BlocklistClient(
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
