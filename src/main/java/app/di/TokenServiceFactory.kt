/*
 * Constructs a BlocklistRepositoryImpl from a BlocklistApi and a SyncWriter, looked up by
 * unqualified class in that order.
 */
package app.di

import app.remote.BlocklistApi
import app.residential.SyncWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.BlocklistRepositoryImpl

class TokenServiceFactory : Function2<Scope, ParametersHolder, BlocklistRepositoryImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): BlocklistRepositoryImpl {
        // The BlocklistApi fills the slot named syncApi. The holder reaches only classOf, which
        // ignores it, so call-site parameters cannot change either dependency.
        return BlocklistRepositoryImpl(
            syncApi = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    BlocklistApi::class.java
                ), parameters = null, qualifier = null
            ) as BlocklistApi,
            syncWriter = scope.get(
                clazz = SyncWriter::class,
                qualifier = null,
                parameters = null
            ) as SyncWriter
        )
    }
}
