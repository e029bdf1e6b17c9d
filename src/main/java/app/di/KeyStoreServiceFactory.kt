/*
 * Builds a PendingPacketFilter from a BlocklistRepository and a CsDataRepository, looked up in
 * that order by unqualified class.
 */
package app.di

import app.keys.PendingPacketFilter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.BlocklistRepository
import ui.CsDataRepository

class KeyStoreServiceFactory : Function2<Scope, ParametersHolder, PendingPacketFilter> {
    override fun invoke(scope: Scope, holder: ParametersHolder): PendingPacketFilter {
        // The syncService slot receives the BlocklistRepository binding. TokenServiceFactory
        // constructs a BlocklistRepositoryImpl, which can serve this lookup only if it is bound
        // under BlocklistRepository.
        return PendingPacketFilter(
            syncService = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    BlocklistRepository::class.java
                ), parameters = null, qualifier = null
            ) as BlocklistRepository,
            csDataRepository = scope.get(
                clazz = CsDataRepository::class,
                qualifier = null,
                parameters = null
            ) as CsDataRepository
        )
    }
}
