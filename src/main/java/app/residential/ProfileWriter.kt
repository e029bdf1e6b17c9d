/*
 * Writes lock programming acknowledgements, audit trail entries and lock data through three query
 * groups of the AppDatabase that the ResidentialDatabase is cast to. Each call runs through
 * transactionWithContext on Dispatchers.IO. The list methods loop inside that single block.
 */
package app.residential

import app.lantazo.AuditTrailEntity
import app.lantazo.LockDataEntity
import app.lantazo.LockProgrammingAckDataEntity
import kotlinx.coroutines.Dispatchers
import app.database.schema.AppDatabase
import transaction.transactionWithContext

/**
 * database is public and must be an AppDatabase, or each method throws a ClassCastException at the
 * cast.
 */
class ProfileWriter(
    val database: ResidentialDatabase
) {
    private val backgroundDispatcher = Dispatchers.IO

    suspend fun insertProfile(
        model: LockProgrammingAckDataEntity
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).lockProgrammingAckQueries.insertOrReplace(
            model
        )
    }

    suspend fun insertSetting(
        model: AuditTrailEntity
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).auditTrailQueries.insertAuditTrail(
            model
        )
    }

    /**
     * Removes audit trail rows by packet id, the counterpart of insertSetting.
     */
    suspend fun deleteProfile(
        id: String
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).auditTrailQueries.deleteAuditTrailByPacket(
            id
        )
    }

    /**
     * Removes lock programming acknowledgement rows by packet id, the counterpart of
     * insertProfile.
     */
    suspend fun deleteSetting(
        id: String
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).lockProgrammingAckQueries.deleteByPacket(
            id
        )
    }

    suspend fun insertSettings(
        list: ArrayList<LockDataEntity>
    ) = database.transactionWithContext(backgroundDispatcher) {
        list.forEach {
            (database as AppDatabase).lantaZoQueries.saveLockData(
                it
            )
        }
    }

    suspend fun deleteSettings(
        list: List<String>
    ) = database.transactionWithContext(backgroundDispatcher) {
        list.forEach {
            (database as AppDatabase).lantaZoQueries.deleteLockData(
                it
            )
        }
    }
}
