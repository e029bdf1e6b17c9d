/*
 * Builds a LantaZoRepository for Koin from three unqualified scope lookups keyed by type, resolved
 * in this order: EventStore as local source, RecordRepository as remote source, then
 * AccessCodeApi.
 */
package app.di

import app.remote.AccessCodeApi
import app.residential.EventStore
import app.residential.RecordRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.LantaZoRepository

/**
 * Has the Function2<Scope, ParametersHolder, T> shape of a Koin definition body and keeps no state
 * of its own.
 */
class AccessCodeServiceFactory : Function2<Scope, ParametersHolder, LantaZoRepository> {
    override fun invoke(scope: Scope, holder: ParametersHolder): LantaZoRepository {
        // holder reaches only classOf, which ignores it. A missing binding, or an instance of
        // another type that fails the cast, throws rather than yielding null.
        return LantaZoRepository(
            localDataSource = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    EventStore::class.java
                ), parameters = null, qualifier = null
            ) as EventStore,
            remoteDataSource = scope.get(
                clazz = RecordRepository::class,
                qualifier = null,
                parameters = null
            ) as RecordRepository,
            accessCodeApi = scope.get(
                clazz = AccessCodeApi::class,
                qualifier = null,
                parameters = null
            ) as AccessCodeApi
        )
    }
}
