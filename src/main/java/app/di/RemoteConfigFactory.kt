/*
 * Builds a PremisesUsersRepository from three lookups, each resolved by unqualified class in the
 * order written: a RecordWriter as local source, a PremisesUsersDataSource as remote source, and a
 * RecordRepository.
 */
package app.di

import app.remote.PremisesUsersDataSource
import app.residential.RecordRepository
import app.residential.RecordWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.PremisesUsersRepository

class RemoteConfigFactory : Function2<Scope, ParametersHolder, PremisesUsersRepository> {
    override fun invoke(scope: Scope, holder: ParametersHolder): PremisesUsersRepository {
        // Only the first lookup goes through classOf, which returns RecordWriter::class and
        // ignores holder, so the result equals a direct get on that class. Any unbound class makes
        // Koin throw.
        return PremisesUsersRepository(
            localDataSource = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    RecordWriter::class.java
                ), parameters = null, qualifier = null
            ) as RecordWriter,
            remoteDataSource = scope.get(
                clazz = PremisesUsersDataSource::class,
                qualifier = null,
                parameters = null
            ) as PremisesUsersDataSource,
            deviceDetailsRepository = scope.get(
                clazz = RecordRepository::class,
                qualifier = null,
                parameters = null
            ) as RecordRepository
        )
    }
}
