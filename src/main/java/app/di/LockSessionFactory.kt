/*
 * Builds a SessionTokenRepository from the unqualified SessionStore and JwtProvider bindings,
 * resolving the store first.
 */
package app.di

import crypto.SessionStore
import deviceregistration.SessionTokenRepository
import jwt.JwtProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LockSessionFactory : Function2<Scope, ParametersHolder, SessionTokenRepository> {
    override fun invoke(scope: Scope, holder: ParametersHolder): SessionTokenRepository {
        // Makes the same two lookups as LockConnectionFactory. If SessionStore is unbound, Koin
        // throws at the first get and JwtProvider is never requested.
        return SessionTokenRepository(
            sessionStore = scope.get(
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
