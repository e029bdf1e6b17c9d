/*
 * Declares the lock programming repository and a database-backed implementation of it. getData
 * reads stored programming tasks and audit-trail packets as flows from SQLDelight queries.
 * refreshLockProgrammingTasks pages through the lock service and writes every task in one insert
 * through ItemWriter. refreshAuditTrail deletes one stored record through the same writer.
 * syncLockProgramming only reports a lock's state to the server and writes nothing locally. All
 * calls that use the network return a Result, and network errors become ServiceException failures
 * through toServiceException.
 */
package ui

import app.access.AccessToken
import app.access.IloqToken
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.lantazo.LockProgrammingDataEntity
import app.lantazo.LockReadAuditTrailDataEntity
import app.remote.LockApi
import app.residential.ItemWriter
import app.residential.ResidentialDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.FetchResult
import network.response.LockProgrammingData
import util.toServiceException

/** The lock programming data of the user's customer systems: programming tasks of locks and the audit-trail read packet. */
interface DeviceRepository {
    /** The stored programming task of the lock with [serialNumber] in [lantaZoId]. */
    fun getData(lantaZoId: String, serialNumber: String): Flow<LockProgrammingDataEntity?>

    /** The stored audit-trail read packet of [lantaZoId]. */
    fun getData(lantaZoId: String): Flow<LockReadAuditTrailDataEntity?>

    /**
     * Fetches every page before writing anything, so a failing page returns its error and leaves
     * the stored tasks untouched.
     */
    suspend fun refreshLockProgrammingTasks(accessToken: AccessToken, iloqToken: IloqToken, lantaZoId: String): Result<Unit>

    /** The lock [deviceAddress] acknowledged its programming: its stored programming task is done. */
    suspend fun refreshAuditTrail(deviceAddress: String)

    /**
     * Sends the lock's serial number and logical lock id to the server and stores nothing locally.
     */
    suspend fun syncLockProgramming(
        accessToken: AccessToken,
        iloqToken: IloqToken,
        lantaZoId: String,
        serialNumber: String,
        lockId: String,
    ): Result<Unit>
}

/** Programming tasks fetched from the lock service (pages of 50) and kept in the database. */
internal class StoredLockProgrammingRepository(
    private val database: ResidentialDatabase,
    private val remoteDataSource: LockApi,
    private val localDataSource: ItemWriter,
) : DeviceRepository {
    /**
     * mapToOneOrNull emits null when no row matches and fails when more than one row does. The
     * queries run on Dispatchers.IO.
     */
    override fun getData(lantaZoId: String, serialNumber: String): Flow<LockProgrammingDataEntity?> =
        database.lockProgrammingQueries.selectLockProgrammingDataEntityBySerialNumber(lantaZoId, serialNumber)
            .asFlow().mapToOneOrNull(Dispatchers.IO).map { it as LockProgrammingDataEntity? }

    /**
     * Follows the same pattern, with the audit-trail packet keyed only by customer system.
     */
    override fun getData(lantaZoId: String): Flow<LockReadAuditTrailDataEntity?> =
        database.lockProgrammingQueries.selectLockReadAuditTrailDataByLantaZoId(lantaZoId)
            .asFlow().mapToOneOrNull(Dispatchers.IO).map { it as LockReadAuditTrailDataEntity? }

    override suspend fun refreshLockProgrammingTasks(accessToken: AccessToken, iloqToken: IloqToken, lantaZoId: String): Result<Unit> {
        // Tasks build up across pages so that the database write happens once, after the last
        // page.
        val tasks = mutableListOf<LockProgrammingData>()
        var page = 1
        while (true) {
            // Page numbers start at 1, with 50 items per page.
            when (val result = remoteDataSource.programLock(accessToken, iloqToken.signedToken, lantaZoId, page, 50)) {
                is FetchResult.Success -> {
                    tasks += result.data.data
                    // A page shorter than 50 ends the loop. For example, pages of 50, 50 and 12
                    // items mean three calls and 112 tasks. A full last page costs one more call,
                    // which returns fewer items, possibly none.
                    page++
                    if (result.data.data.size < 50) break
                }
                is FetchResult.Error -> return Result.failure(result.error.toServiceException())
            }
        }
        // A task without a programming packet is stored with a null version, packet and logical
        // lock id.
        localDataSource.insertRecords(
            ArrayList(tasks.map {
                LockProgrammingDataEntity(
                    it.serialNumber, it.programmingPacket?.versionNo, it.programmingPacket?.packet,
                    it.programmingPacket?.logicalLockId, it.readAuditTrail, lantaZoId,
                )
            })
        )
        return Result.success(Unit)
    }

    /**
     * Deletes by the given address and fetches nothing.
     */
    override suspend fun refreshAuditTrail(deviceAddress: String) {
        localDataSource.deleteRecord(deviceAddress)
    }

    /**
     * A success carries nothing to store, so only the outcome is passed on.
     */
    override suspend fun syncLockProgramming(
        accessToken: AccessToken,
        iloqToken: IloqToken,
        lantaZoId: String,
        serialNumber: String,
        lockId: String,
    ): Result<Unit> = when (val result = remoteDataSource.submitLockData(accessToken, iloqToken.signedToken, serialNumber, lockId, lantaZoId)) {
        is FetchResult.Success -> Result.success(Unit)
        is FetchResult.Error -> Result.failure(result.error.toServiceException())
    }
}
