/*
 * Stores shared access entries and shareable access rights through the generated Database, with
 * one transaction per call on Dispatchers.IO. insertTrack and insertLinks both write through
 * saveSharedAccess with the same eight fields in the same order, one entity or a batch.
 * insertTracks and deleteTracks work on shareable access rights, and deleteLinks removes shared
 * accesses.
 */
package app.residential

import app.lantazo.Database
import kotlinx.coroutines.withContext
import app.lantazo.SharedAccessEntity
import app.lantazo.ShareableAccessRightsEntity
import kotlinx.coroutines.Dispatchers

/**
 * Each method runs one transaction on backgroundDispatcher.
 */
class TrackWriter(
    private val database: Database,
) {
    private val backgroundDispatcher = Dispatchers.IO

    /**
     * The field order must match saveSharedAccess and stay identical to insertLinks, so that both
     * paths store the same columns.
     */
    suspend fun insertTrack(
        model: SharedAccessEntity,
    ) = withContext(backgroundDispatcher) { database.transaction {
        database.saveSharedAccess(
            model.shareId,
            model.roleId,
            model.email,
            model.nickname,
            model.sharedBy,
            model.status,
            model.accessRights,
            model.validityPeriod
        )
    } }

    suspend fun insertTracks(
        list: ArrayList<ShareableAccessRightsEntity>
    ) = withContext(backgroundDispatcher) { database.transaction {
        list.forEach {
            // The four positional arguments are role id, name, premises id and accesses, in the
            // parameter order of saveShareableAccessRights.
            database.saveShareableAccessRights(
                it.privateRoleId,
                it.name,
                it.privatePremisesId,
                it.accesses
            )
        }
    } }

    suspend fun insertLinks(
        list: ArrayList<SharedAccessEntity>
    ) = withContext(backgroundDispatcher) { database.transaction {
        list.forEach {
            database.saveSharedAccess(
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
    } }

    /**
     * Each id is deleted from shareable access rights; an exception on any id rolls back the whole
     * list.
     */
    suspend fun deleteTracks(ids: List<String>) =
        withContext(backgroundDispatcher) { database.transaction {
            ids.forEach {
                database.deleteShareableAccessRights(
                    it
                )
            }
        } }

    suspend fun deleteLinks(
        ids: List<String>
    ) = withContext(backgroundDispatcher) { database.transaction {
        ids.forEach {
            database.deleteSharedAccess(
                it
            )
        }
    } }
}
