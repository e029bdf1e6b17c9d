/*
 * Wires an IloqAuthTokenRepository from a MessagingApi remote source, an
 * IloqAuthTokenSignerProvider, an AssociationRepository, a TrustedTimeService and a JwtProvider,
 * each resolved by unqualified class and then cast. The AssociationRepository lookup succeeds only
 * if something binds that class. LockStatusFactory constructs an AssociationRepositoryImpl, which
 * can serve it only when registered under AssociationRepository. The signer provider and
 * TrustedTimeService are the same classes that KeyManagerFactory resolves.
 */
package app.di

import app.datecache.TrustedTimeService
import app.remote.MessagingApi
import deviceregistration.IloqAuthTokenSignerProvider
import jwt.JwtProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.AssociationRepository
import ui.IloqAuthTokenRepository

internal class MessagingServiceFactory : Function2<Scope, ParametersHolder, IloqAuthTokenRepository> {
    /**
     * holder is passed to classOf alone, which ignores it, so any parameters supplied at
     * resolution are discarded.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): IloqAuthTokenRepository {
        // Five type-keyed lookups run in written order, starting with MessagingApi and ending with
        // JwtProvider.
        return IloqAuthTokenRepository(
            remoteDataSource = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    MessagingApi::class.java
                ), parameters = null, qualifier = null
            ) as MessagingApi,
            iloqAuthTokenSignerProvider = scope.get(
                clazz = IloqAuthTokenSignerProvider::class,
                qualifier = null,
                parameters = null
            ) as IloqAuthTokenSignerProvider,
            associationRepository = scope.get(
                clazz = AssociationRepository::class,
                qualifier = null,
                parameters = null
            ) as AssociationRepository,
            trustedTimeService = scope.get(
                clazz = TrustedTimeService::class,
                qualifier = null,
                parameters = null
            ) as TrustedTimeService,
            jwtProvider = scope.get(
                clazz = JwtProvider::class,
                qualifier = null,
                parameters = null
            ) as JwtProvider
        )
    }
}
