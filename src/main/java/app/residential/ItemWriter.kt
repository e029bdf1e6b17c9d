/*
 * Inserts lock read audit trail and lock programming records, and deletes lock programming records
 * by id. Each call runs through transactionWithContext on Dispatchers.IO, using
 * lockProgrammingQueries after casting the ResidentialDatabase to AppDatabase.
 */
package app.residential

import app.lantazo.LockProgrammingDataEntity
import app.lantazo.LockReadAuditTrailDataEntity
import kotlinx.coroutines.Dispatchers
import app.database.schema.AppDatabase
import transaction.transactionWithContext

/**
 * The database passed in must be an AppDatabase; otherwise every method throws a
 * ClassCastException at the cast.
 */
class ItemWriter (
    private val database: ResidentialDatabase
) {
    private val backgroundDispatcher = Dispatchers.IO

    suspend fun insertRecord(
        record: LockReadAuditTrailDataEntity
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).lockProgrammingQueries.insertLockReadAuditTrailDataEntity(
            record
        )
    }

    suspend fun deleteRecord(
        id: String
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).lockProgrammingQueries.deleteLockProgrammingDataEntity(
            id
        )
    }

    /**
     * Every record in the list is inserted within the same transactionWithContext block, in list
     * order.
     */
    suspend fun insertRecords(
        list: ArrayList<LockProgrammingDataEntity>
    ) = database.transactionWithContext(backgroundDispatcher) {
        list.forEach {
            (database as AppDatabase).lockProgrammingQueries.insertLockProgrammingDataEntity(
                it
            )
        }
    }

    suspend fun deleteRecords(
        list: List<String>
    ) = database.transactionWithContext(backgroundDispatcher) {
        list.forEach {
            (database as AppDatabase).lockProgrammingQueries.deleteLockProgrammingDataEntity(
                it
            )
        }
    }
}
