package app.residential

import app.lantazo.SharedAccessEntity
import app.lantazo.ShareableAccessRightsEntity
import kotlinx.coroutines.Dispatchers
import app.database.schema.AppDatabase
import transaction.transactionWithContext

/**
 * Each method runs one transactionWithContext block on backgroundDispatcher. The database must
 * also be an AppDatabase, or the cast throws ClassCastException.
 */
class TrackWriter(
    private val database: ResidentialDatabase,
) {
    private val backgroundDispatcher = Dispatchers.b()

    /**
     * Fields are passed positionally, so their order must match saveSharedAccess's parameters.
     */
    suspend fun insertTrack(
        model: SharedAccessEntity,
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).lantaZoQueries.saveSharedAccess(
            model.shareId,
            model.roleId,
            model.email,
            model.nickname,
            model.sharedBy,
            model.status,
            model.accessRights,
            model.validityPeriod
        )
    }

    suspend fun insertTracks(
        list: ArrayList<ShareableAccessRightsEntity>
    ) = database.transactionWithContext(backgroundDispatcher) {
        // The whole list is written inside one transaction block, and an empty list writes
        // nothing.
        list.forEach {
            (database as AppDatabase).lantaZoQueries.saveShareableAccessRights(
                it.privateRoleId,
                it.name,
                it.privatePremisesId,
                it.accesses
            )
        }
    }

    suspend fun insertLinks(
        list: ArrayList<SharedAccessEntity>
    ) = database.transactionWithContext(backgroundDispatcher) {
        // Uses the same saveSharedAccess argument order as insertTrack, once per entity and all in
        // one block.
        list.forEach {
            (database as AppDatabase).lantaZoQueries.saveSharedAccess(
                it.shareId,
                it.roleId,
                it.email,
                it.nickname,
                it.sharedBy,
                it.status,
                it.accessRights,
                it.validityPeriod
            )
        }
    }

    suspend fun deleteTracks(ids: List<String>) =
        database.transactionWithContext(backgroundDispatcher) {
            // Issues one delete per id, and an empty list is a no-op.
            ids.forEach {
                (database as AppDatabase).lantaZoQueries.deleteShareableAccessRights(
                    it
                )
            }
        }

    suspend fun deleteLinks(
        ids: List<String>
    ) = database.transactionWithContext(backgroundDispatcher) {
        ids.forEach {
            (database as AppDatabase).lantaZoQueries.deleteSharedAccess(
                it
            )
        }
    }
}
