/*
 * Builds a deviceregistration.DeviceRegistrationRepository, a different type from the ui one
 * KeyManagerFactory builds, from a SessionStore and a JwtProvider, resolved in that order.
 */
package app.di

import crypto.SessionStore
import deviceregistration.DeviceRegistrationRepository
import jwt.JwtProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LockConnectionFactory : Function2<Scope, ParametersHolder, DeviceRegistrationRepository> {
    override fun invoke(scope: Scope, holder: ParametersHolder): DeviceRegistrationRepository {
        // The SessionStore fills cryptographyProvider. LockSessionFactory resolves the same two
        // classes, so both objects get what those two bindings yield.
        return DeviceRegistrationRepository(
            cryptographyProvider = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    SessionStore::class.java
                ), parameters = null, qualifier = null
            ) as SessionStore,
            jwtProvider = scope.get(
                clazz = JwtProvider::class,
                qualifier = null,
                parameters = null
            ) as JwtProvider
        )
    }
}
