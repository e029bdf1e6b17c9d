/*
 * Creates a DeviceRegistrationRemoteDataSource from the unqualified HttpClient and ApiConfig
 * bindings. The client is resolved first, and the config is passed as baseUrlProvider.
 */
package app.di

import api.ApiConfig
import app.remote.DeviceRegistrationRemoteDataSource
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionClientFactory : Function2<Scope, ParametersHolder, DeviceRegistrationRemoteDataSource> {
    override fun invoke(scope: Scope, holder: ParametersHolder): DeviceRegistrationRemoteDataSource {
        // KeyManagerFactory looks up DeviceRegistrationApi rather than this type, so this object
        // reaches that lookup only if it is bound under that class.
        return DeviceRegistrationRemoteDataSource(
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
