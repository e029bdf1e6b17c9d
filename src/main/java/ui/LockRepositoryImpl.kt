/*
 * Sends the audit trails and lock programming acks stored in the local database to the remote lock
 * service, and pages a customer system's locks from it into local storage. loadLock takes one
 * snapshot of each stored flow, keeps the entries of one serial number and posts each through
 * postAuditTrail or postLockProgrammingAck. Those two delete the local entry on success and on
 * offline or not-found errors. fetchLantaZoLocks requests pages of 1000 until a short page, then
 * hands the result to saveInBatches. Every remote call casts remoteDataSource to LockServiceImpl,
 * so it must be that implementation.
 */
package ui

import app.lantazo.AuditTrailEntity
import app.lantazo.LockDataEntity
import app.lantazo.LockProgrammingAckDataEntity
import app.residential.ProfileWriter
import co.touchlab.kermit.Logger as LogScope
import app.access.AccessToken
import app.access.AuditType
import app.access.IloqToken as LoginToken
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.database.schema.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import network.FetchResult
import app.remote.LockService
import app.remote.LockServiceImpl
import request.AuditTrailRequest
import request.LockProgrammingRequest
import network.response.LockDataResponse
import util.saveInBatches
import util.toServiceException

/** The locks of the user's customer systems and what the phone read from them, to be sent after an opening. */
interface LockRepository {
    /** The audit trails read from locks, not sent yet. */
    fun getLocks(): Flow<List<AuditTrailEntity>?>

    /** The programming results of locks, not sent yet. */
    fun getLockProgrammingAcks(): Flow<List<LockProgrammingAckDataEntity>?>

    /** Sends what is stored for the lock [serialNumber] (its audit trails and programming results). */
    suspend fun loadLock(accessToken: AccessToken, iloqToken: LoginToken, serialNumber: String): Result<Unit>
}

// Audit trail, lock programming and customer-system lock flows.
internal class LockRepositoryImpl(
    val localDataSource: ProfileWriter,
    val remoteDataSource: LockService,
) : LockRepository {
    /**
     * Read again on each access; the data source's database must be an AppDatabase or the cast
     * throws.
     */
    private val database get() = localDataSource.database as AppDatabase

    /**
     * Re-emits the whole audit trail table whenever the query's data changes, mapping rows on
     * Dispatchers.IO.
     */
    override fun getLocks(): Flow<List<AuditTrailEntity>?> =
        database.auditTrailQueries.auditTrails().asFlow().mapToList(Dispatchers.IO)

    override fun getLockProgrammingAcks(): Flow<List<LockProgrammingAckDataEntity>?> =
        database.lockProgrammingAckQueries.selectAll().asFlow().mapToList(Dispatchers.IO)

    /** Each stored entry of the lock is sent on its own; the first failure is returned, after all were tried. */
    override suspend fun loadLock(accessToken: AccessToken, iloqToken: LoginToken, serialNumber: String): Result<Unit> {
        // first() takes only the current snapshot, and a null list counts as empty. All audit
        // trails are posted before any ack, and each post runs even after an earlier one failed.
        // For acks, the entity's lantaZoId is passed as the lockSerialNumber argument.
        val results = getLocks().first().orEmpty().filter { it.serialNumber == serialNumber }
            .map { postAuditTrail(accessToken, iloqToken, it) } +
            getLockProgrammingAcks().first().orEmpty().filter { it.serialNumber == serialNumber }
                .map { postLockProgrammingAck(accessToken, iloqToken, it.lantaZoId, it.packet) }
        // Example: results success, failure A, failure B returns failure A; with no matching
        // entries the list is empty and success is returned.
        return results.firstOrNull { it.isFailure } ?: Result.success(Unit)
    }

    suspend fun postAuditTrail(
        accessToken: AccessToken,
        loginToken: LoginToken,
        auditTrailEntity: AuditTrailEntity,
    ): Result<Unit> {
        // Only SINGLE_AUDIT_TRAIL goes to deleteLockTask, and every other type goes to
        // postLockCommand; both get the same request built from the serial number and packet.
        val auditTrailResponse = when (auditTrailEntity.type) {
            AuditType.SINGLE_AUDIT_TRAIL -> {
                (remoteDataSource as LockServiceImpl).deleteLockTask(
                    accessToken,
                    auditTrailEntity.lantaZoId,
                    loginToken.signedToken,
                    AuditTrailRequest(
                        auditTrailEntity.serialNumber, auditTrailEntity.packet
                    )
                )
            }

            else -> {
                (remoteDataSource as LockServiceImpl).postLockCommand(
                    accessToken,
                    auditTrailEntity.lantaZoId,
                    loginToken.signedToken,
                    AuditTrailRequest(
                        auditTrailEntity.serialNumber, auditTrailEntity.packet
                    )
                )
            }
        }

        return when (auditTrailResponse) {
            is FetchResult.Error -> {
                LogScope.withTag("LockRepository").i { auditTrailFailureLogMessage(auditTrailResponse) }

                // The converted exception decides below whether the stored entry is dropped, and
                // it is what the returned failure carries.
                val exception = auditTrailResponse.error.toServiceException()

                // Offline and not-found errors pass the packet to deleteProfile just as success
                // does. Other errors skip the delete, and the failure is returned in every error
                // case.
                if (
                    exception is OfflineInput ||
                    exception is ResourceNotFoundInput
                ) {
                    localDataSource.deleteProfile(auditTrailEntity.packet)
                }

                Result.failure(exception)
            }

            is FetchResult.Success<*> -> {
                localDataSource.deleteProfile(auditTrailEntity.packet)
                Result.success(Unit)
            }
        }
    }

    suspend fun postLockProgrammingAck(
        accessToken: AccessToken,
        loginToken: LoginToken,
        lockSerialNumber: String,
        packet: String,
    ): Result<Unit> {
        // The ack is sent with putLockState, addressed by the lockSerialNumber argument, with the
        // packet as the request body.
        val response = (remoteDataSource as LockServiceImpl).putLockState(
            accessToken,
            lockSerialNumber,
            loginToken.signedToken,
            LockProgrammingRequest(packet)
        )

        return when (response) {
            is FetchResult.Error -> {
                LogScope.withTag("LockRepository").i { lockProgrammingAckFailureLogMessage(response) }

                val exception = response.error.toServiceException()

                if (
                    exception is OfflineInput ||
                    exception is ResourceNotFoundInput
                ) {
                    // Same rule as for audit trails: offline and not-found errors drop the ack via
                    // deleteSetting, and other errors keep it.
                    localDataSource.deleteSetting(packet)
                }

                Result.failure(exception)
            }

            is FetchResult.Success<*> -> {
                localDataSource.deleteSetting(packet)
                Result.success(Unit)
            }
        }
    }

    suspend fun fetchLantaZoLocks(
        accessToken: AccessToken,
        loginToken: LoginToken,
        lantaZoId: String
    ): Result<Unit> {
        // Pages are numbered from 1, and each request asks for up to 1000 locks.
        var page = 1
        var fetching = true
        val lantaZoLocks = mutableListOf<Any?>()

        // Example: 2500 locks arrive as pages of 1000, 1000 and 500, and the 500 page ends the
        // loop after page 3. With exactly 2000, a third request returning 0 items ends it.
        while (fetching) {
            val response = (remoteDataSource as LockServiceImpl).fetchLocks(
                accessToken,
                lantaZoId,
                loginToken.signedToken,
                page,
                1000
            )

            when (response) {
                is FetchResult.Error -> {
                    LogScope.withTag("LockRepository").i { locksFetchFailureLogMessage(response) }

                    // An error on any page returns at once, so nothing fetched on earlier pages is
                    // saved.
                    return Result.failure(
                        response.error.toServiceException()
                    )
                }

                is FetchResult.Success<*> -> {
                    val lockDataResponse = response.data as LockDataResponse
                    lantaZoLocks.addAll(lockDataResponse.data)
                    page++
                    // A page shorter than the page size is the last one.
                    fetching = lockDataResponse.data.size >= 1000
                }
            }
        }

        // Each LockData becomes a LockDataEntity tagged with the requested lantaZoId; an element
        // of any other type fails the cast.
        val incoming = lantaZoLocks.map { it as network.response.LockData }.map { LockDataEntity(it.serialNumber, it.type, lantaZoId) }
        // The third callback lists serial numbers stored for this lantaZoId but missing from the
        // saved entities. For example, stored A, B and C with saved A and C gives B. Chunks are
        // copied into an ArrayList before insertSettings, and deleteSettings is passed as the last
        // callback.
        saveInBatches(
            incoming,
            { localDataSource.insertSettings(ArrayList(it)) },
            { saved -> database.lantaZoQueries.lockDataByLantaZoId(lantaZoId).executeAsList().map { it.serialNumber } - saved.map { it.serialNumber }.toSet() },
            localDataSource::deleteSettings,
        )

        return Result.success(Unit)
    }

    private companion object {
        fun auditTrailFailureLogMessage(response: FetchResult.Error): String {
            return "Audit trail post failed. Reason ${response.error}"
        }

        fun lockProgrammingAckFailureLogMessage(response: FetchResult.Error): String {
            return "Lock programming ack post failed. Reason ${response.error}"
        }

        fun locksFetchFailureLogMessage(response: FetchResult.Error): String {
            return "Customer system locks fetch failed. Reason ${response.error}"
        }
    }
}
