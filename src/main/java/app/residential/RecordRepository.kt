/*
 * Exposes role and premises-user-role rows of the SQLDelight Database as suspend functions. Each
 * public method switches to the IO dispatcher and opens a transaction, or transactionWithResult
 * for reads. It then passes this repository to a private companion helper, which reaches database
 * through it and issues one query per list element. The only shared state is database, and the
 * methods need no call order.
 */
package app.residential

import app.lantazo.Database
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.lantazo.PremisesUserRoleEntity
import app.lantazo.RoleEntity

/**
 * Repository that reads and writes role records in the local database.
 */
class RecordRepository(private val database: Database) {

    /**
     * Every public method runs its query here, so callers may suspend from the main thread.
     */
    private val backgroundDispatcher = Dispatchers.IO

    /**
     * The helpers cannot see an instance's database on their own, so each takes the repository as
     * a parameter. They expect to run inside the caller's transaction.
     */
    companion object {
        private fun deleteNames(
            names: List<String>,
            repository: RecordRepository,
        ) {
            // One deletePremisesUserRole call per name, in list order.
            names.forEach { repository.database.deletePremisesUserRole(it) }
        }

        /**
         * True only when the count is exactly 1, so a count of 0 or 2 both give false.
         */
        private fun queryFlag(
            repository: RecordRepository,
            s: String,
        ) = repository.database.countByRoleId(s).executeAsOne() == 1L

        private fun deleteItems(
            names: List<String>,
            repository: RecordRepository,
        ) {
            // One deleteRole call per name, in list order.
            names.forEach { repository.database.deleteRole(it) }
        }

        private fun queryList(
            repository: RecordRepository,
            s: String,
        ) = repository.database.premisesUserRolesByLantaZoId(s).executeAsList()

        private fun insertRecordsInTx(
            list: List<PremisesUserRoleEntity>,
            repository: RecordRepository,
        ) {
            // Ten entity fields are passed by position, so their order must match
            // savePremisesUserRole's parameters, and a new column means changing this call.
            list.forEach { entity -> repository.database.savePremisesUserRole(entity.roleId, entity.type, entity.name, entity.privatePremises, entity.lantaZoId, entity.linkedRoleIds, entity.permissions, entity.validityPeriod, entity.accessPoints, entity.sharedPremises) }
        }

        private fun queryListByKey(
            repository: RecordRepository,
            s: String,
        ) = repository.database.getRolesByLantaZoId(s).executeAsList()

        private fun updateRecordsInTx(
            list: List<RoleEntity>,
            repository: RecordRepository,
        ) {
            // The same ten fields go by position to updateRole, in the same order as the insert.
            list.forEach { entity -> repository.database.updateRole(entity.roleId, entity.type, entity.name, entity.privatePremises, entity.lantaZoId, entity.linkedRoleIds, entity.permissions, entity.validityPeriod, entity.accessPoints, entity.sharedPremises) }
        }
    }

    /**
     * Reads use transactionWithResult, which yields the query result. Writes use a transaction.
     */
    suspend fun getList(s: String) =
        withContext(backgroundDispatcher) { database.transactionWithResult {
            // Inside the transaction lambda `this` is the transaction scope, so the repository is
            // named explicitly.
            queryListByKey(this@RecordRepository, s)
        } }

    suspend fun getFlag(s: String) =
        withContext(backgroundDispatcher) { database.transactionWithResult {
            // transactionWithResult returns this Boolean as the method's result.
            queryFlag(this@RecordRepository, s)
        } }

    /**
     * Unlike getList, this reads premisesUserRolesByLantaZoId. Both return every matching
     * row, so the list may be empty.
     */
    suspend fun getItems(s: String) =
        withContext(backgroundDispatcher) { database.transactionWithResult {
            queryList(this@RecordRepository, s)
        } }

    /**
     * The whole list is written within one transaction. An empty list writes
     * nothing.
     */
    suspend fun insertRecords(list: ArrayList<PremisesUserRoleEntity>) =
        withContext(backgroundDispatcher) { database.transaction {
            // If any save throws, the transaction rolls back and no entity of the list is kept.
            insertRecordsInTx(list, this@RecordRepository)
        } }

    suspend fun updateRecords(list: ArrayList<RoleEntity>) =
        withContext(backgroundDispatcher) { database.transaction {
            // As with inserts, a throwing update rolls back every update in the list.
            updateRecordsInTx(list, this@RecordRepository)
        } }

    suspend fun deleteNames(list: List<String>) =
        withContext(backgroundDispatcher) { database.transaction {
            // The two-argument call resolves to the companion helper, not to this one-argument
            // method, so it does not recurse.
            deleteNames(list, this@RecordRepository)
        } }

    suspend fun deleteItems(list: List<String>) =
        withContext(backgroundDispatcher) { database.transaction {
            // Also resolves to the two-argument companion deleteItems, which deletes roles rather
            // than premises user roles.
            deleteItems(list, this@RecordRepository)
        } }
}
