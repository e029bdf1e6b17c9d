/*
 * Reads the stored lock data rows for one lantaZoId a single time and returns each row mapped to
 * an identifiable value.
 */
package ui

import database.DatabaseImpl
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

class CustomerSystemsLambda(private val repository: LockDataRepository, private val lantaZoId: String) {
    suspend operator fun invoke(): List<Any?> {
        val dao = repository.lockDataDao
        // The DAO's database is cast to DatabaseImpl to reach its generated queries; the query
        // runs on the DAO dispatcher, and first() takes only the first emitted list, so later
        // table changes are not observed.
        val entities = (dao.database as DatabaseImpl).queries.selectLockData(lantaZoId)
            .asFlow()
            .mapToList(dao.dispatcher)
            .distinctUntilChanged()
            .flowOn(dao.dispatcher)
            .first()
        // Each row must be a LockDataEntity, or the mapper's cast fails.
        return entities.map { LockDataIdentifiableMapper.map(it) }
    }
}
