/*
 * Creates an AccessRightsServiceImpl from six unqualified bindings looked up in the order written:
 * AccessRightsRepository, CsDataRepository, LockRepository, AuthTokenRepository, RecordRepository
 * and ConnectionManager. If any of them is missing, Koin throws before the constructor runs.
 */
package app.di

import app.keys.AccessRightsServiceImpl
import app.keys.ConnectionManager
import app.residential.RecordRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.AccessRightsRepository
import ui.AuthTokenRepository
import ui.CsDataRepository
import ui.LockRepository

class LockServiceFactory : Function2<Scope, ParametersHolder, AccessRightsServiceImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): AccessRightsServiceImpl {
        // Slots are filled by class, not by name: filterService receives the AuthTokenRepository
        // binding and deviceService the RecordRepository binding. ProfileServiceFactory builds an
        // AccessRightsRepositoryImpl and NotificationServiceFactory a LockRepositoryImpl; these
        // can serve the first and third lookups only if bound under those classes.
        return AccessRightsServiceImpl(
            accessRightsRepository = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    AccessRightsRepository::class.java
                ), parameters = null, qualifier = null
            ) as AccessRightsRepository,
            csDataRepository = scope.get(
                clazz = CsDataRepository::class,
                qualifier = null,
                parameters = null
            ) as CsDataRepository,
            lockRepository = scope.get(
                clazz = LockRepository::class,
                qualifier = null,
                parameters = null
            ) as LockRepository,
            filterService = scope.get(
                clazz = AuthTokenRepository::class,
                qualifier = null,
                parameters = null
            ) as AuthTokenRepository,
            deviceService = scope.get(
                clazz = RecordRepository::class,
                qualifier = null,
                parameters = null
            ) as RecordRepository,
            connectionManager = scope.get(
                clazz = ConnectionManager::class,
                qualifier = null,
                parameters = null
            ) as ConnectionManager
        )
    }
}
