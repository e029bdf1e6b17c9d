/*
 * Reads shareable access rights through the repository's local data source, which supplies both
 * the database and the background dispatcher. The DAO query is observed as a flow of entity lists,
 * and each entity is converted by ShareableAccessMapper.
 */
package ui

import app.database.schema.AppDatabase
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.p
import kotlinx.coroutines.flow.z
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

/**
 * Loads the shareable access rights from the local database and maps them.
 * Yields an empty list when nothing was loaded.
 */
internal class LoadAndConvertLambda(
    private val repository: AccessRightsRepositoryImpl,
): suspend () -> List<ShareableAccess> {

    override suspend fun invoke(): List<ShareableAccess> {
        val accessRightsDataSource = repository.localDataSource
        // The cast throws ClassCastException if the data source holds a database of any other
        // type.
        val database = accessRightsDataSource.database as AppDatabase
        // List mapping and the upstream query work both run on the same background dispatcher.
        val accessRightsFlow =
            database
                .shareableAccessRightsDao
                .observeShareableAccessRights()
                .asFlow()
                .mapToList(accessRightsDataSource.backgroundDispatcher)
                .p()
                .flowOn(accessRightsDataSource.backgroundDispatcher)

        val result = accessRightsFlow.z()
        return (result ?: emptyList())
            .map { entity -> ShareableAccessMapper.toShareableAccess(entity) }
    }

}
