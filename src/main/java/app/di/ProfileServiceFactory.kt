/*
 * Produces an AccessRightsRepositoryImpl from a TrackWriter, an AccessRightsRemoteDataSource and a
 * RecordRepository, looked up by unqualified class in that order. The first missing binding stops
 * construction.
 */
package app.di

import app.remote.AccessRightsRemoteDataSource
import app.residential.RecordRepository
import app.residential.TrackWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.AccessRightsRepositoryImpl

class ProfileServiceFactory : Function2<Scope, ParametersHolder, AccessRightsRepositoryImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): AccessRightsRepositoryImpl {
        // deviceDetailsRepository is filled from the RecordRepository binding.
        // AccessCodeServiceFactory passes that same class as its remote source and
        // LockServiceFactory as its deviceService, so all three receive what that one binding
        // yields.
        return AccessRightsRepositoryImpl(
            trackWriter = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    TrackWriter::class.java
                ), parameters = null, qualifier = null
            ) as TrackWriter,
            accessRightsRemoteDataSource = scope.get(
                clazz = AccessRightsRemoteDataSource::class,
                qualifier = null,
                parameters = null
            ) as AccessRightsRemoteDataSource,
            deviceDetailsRepository = scope.get(
                clazz = RecordRepository::class,
                qualifier = null,
                parameters = null
            ) as RecordRepository
        )
    }
}
