package app.residential

import kotlinx.coroutines.Dispatchers
import app.lantazo.PremisesUserRoleEntity
import app.lantazo.RoleEntity
import sql.ResultTransaction
import sql.ServiceClient
import transactions.transactionResultWithContext
import transactions.transactionWithContext

/**
 * Repository that reads and writes role records in the local database.
 */
class RecordRepository(private val database: ResidentialDatabase) {

    private val backgroundDispatcher = Dispatchers.b()

    companion object {
        private fun deleteNames(
            names: List<String>,
            repository: RecordRepository,
            tx: ServiceClient,
        ) {
            // One delete query runs per name. An empty list runs no query, and a duplicate name
            // repeats the delete.
            names.forEach { repository.database.queries.deletePremisesUserRole(it) }
        }

        // This is true only when the role count is exactly 1. Counts of 0 or 2 both give false.
        private fun queryFlag(
            repository: RecordRepository,
            s: String,
            tx: ResultTransaction,
        ) = repository.database.queries.queryRoleCount(s).executeAsOne() == 1L

        private fun deleteItems(
            names: List<String>,
            repository: RecordRepository,
            tx: ServiceClient,
        ) {
            names.forEach { repository.database.queries.deleteRole(it) }
        }

        private fun queryList(
            repository: RecordRepository,
            s: String,
            tx: ResultTransaction,
        ) = repository.database.queries.queryPremisesRolesByLantaZo(s).executeAsList()

        private fun insertRecordsInTx(
            list: List<PremisesUserRoleEntity>,
            repository: RecordRepository,
            tx: ServiceClient,
        ) {
            // Ten fields are passed by position, so their order must match the parameters of
            // savePremisesUserRole.
            list.forEach { entity -> repository.database.queries.savePremisesUserRole(entity.roleId, entity.type, entity.name, entity.privatePremises, entity.lantaZoId, entity.linkedRoleIds, entity.permissions, entity.validityPeriod, entity.accessPoints, entity.sharedPremises) }
        }

        private fun queryListByKey(
            repository: RecordRepository,
            s: String,
            tx: ResultTransaction,
        ) = repository.database.queries.queryRoleRecordsByLantaZo(s).executeAsList()

        private fun updateRecordsInTx(
            list: List<RoleEntity>,
            repository: RecordRepository,
            tx: ServiceClient,
        ) {
            // The field order is the same as savePremisesUserRole's, but the rows go through
            // updateRole.
            list.forEach { entity -> repository.database.queries.updateRole(entity.roleId, entity.type, entity.name, entity.privatePremises, entity.lantaZoId, entity.linkedRoleIds, entity.permissions, entity.validityPeriod, entity.accessPoints, entity.sharedPremises) }
        }
    }

    /**
     * Reads use transactionResultWithContext, which yields the query result. Writes use
     * transactionWithContext.
     */
    suspend fun getList(s: String) =
        transactionResultWithContext(database, backgroundDispatcher) {
            queryListByKey(this@RecordRepository, s, this)
        }

    suspend fun getFlag(s: String) =
        transactionResultWithContext(database, backgroundDispatcher) {
            queryFlag(this@RecordRepository, s, this)
        }

    /**
     * Unlike getList, this reads queryPremisesRolesByLantaZo. Both return every matching
     * row, so the list may be empty.
     */
    suspend fun getItems(s: String) =
        transactionResultWithContext(database, backgroundDispatcher) {
            queryList(this@RecordRepository, s, this)
        }

    /**
     * The whole list is written within one transactionWithContext call. An empty list writes
     * nothing.
     */
    suspend fun insertRecords(list: ArrayList<PremisesUserRoleEntity>) =
        transactionWithContext(database, backgroundDispatcher) {
            insertRecordsInTx(list, this@RecordRepository, this)
        }

    suspend fun updateRecords(list: ArrayList<RoleEntity>) =
        transactionWithContext(database, backgroundDispatcher) {
            updateRecordsInTx(list, this@RecordRepository, this)
        }

    /**
     * This removes premises-user-role rows, while deleteItems removes role rows.
     */
    suspend fun deleteNames(list: List<String>) =
        transactionWithContext(database, backgroundDispatcher) {
            deleteNames(list, this@RecordRepository, this)
        }

    suspend fun deleteItems(list: List<String>) =
        transactionWithContext(database, backgroundDispatcher) {
            deleteItems(list, this@RecordRepository, this)
        }
}
