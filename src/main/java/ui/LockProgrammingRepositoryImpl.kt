/*
 * Keeps lock programming data in step with the remote LockApi and stores the results through the
 * ItemWriter. refreshLockProgrammingTasks pages through the programming tasks and passes them,
 * with saver, fetcher and stale-item deleter objects, to partition. When a task asks for it, it
 * then calls refreshAuditTrail. syncLockProgramming submits a single programming packet on its
 * own. Each remote call turns an ApiError into a failed Result through mapApiError.
 */
package ui

import app.access.AccessToken
import app.access.ServiceToken
import app.lantazo.LockReadAuditTrailDataEntity
import app.remote.LockApi
import app.residential.ItemWriter
import app.utils.mapApiError
import app.utils.partition
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import co.touchlab.kermit.Logger
import network.response.LockProgrammingData
import network.result.ApiError
import network.result.FetchSuccess

internal class LockProgrammingRepositoryImpl (
    private val remoteDataSource: LockApi,
    private val localDataSource: ItemWriter
) : LockProgrammingRepository {

    companion object{
        private val logger : Logger = Logger.withTag("LockProgrammingRepository")
    }

    /**
     * Sends the packet for one lock serial number. Only the signed form of the service token goes
     * to the API.
     */
    override suspend fun syncLockProgramming(
        accessToken: AccessToken,
        serviceToken: ServiceToken,
        serialNumber: String,
        programmingPacket: String,
        lantaZoId: String
    ): Result<Unit> = when(val result =
        remoteDataSource.submitLockData(accessToken, serviceToken.signedToken, serialNumber, programmingPacket, lantaZoId)){
        is FetchSuccess -> Result.success(Unit)
        is ApiError -> Result.failure(result.reason.mapApiError())
    }

    /**
     * The stored audit trail query is observed as a flow on the writer's background dispatcher,
     * and first() takes its current list and ends collection.
     */
    private suspend fun refreshAuditTrail(
        accessToken: AccessToken,
        serviceToken: ServiceToken,
        lantaZoId: String
    ): Result<Unit> {
        val context = localDataSource.backgroundDispatcher
        val cached = localDataSource.database
            .lockReadAuditTrailDao
            .getAuditTrail(lantaZoId)
            .asFlow()
            .mapToList(context)
            .distinctUntilChanged()
            .flowOn(context)
            .first()
        return if (cached != null) {
            Result.success(Unit) // Avoid fetching the audit trail again when it is already stored
        } else {
            // On success, the fetched packet is stored under lantaZoId. On ApiError, the reason is
            // logged and the failure is returned with nothing stored.
            when (val result = remoteDataSource.readAuditTrail(accessToken, serviceToken.signedToken, lantaZoId)) {
                is ApiError -> {
                    logger.w { "Lock read audit trail packet fetching failed. Reason ${result.reason}" }
                    Result.failure(result.reason.mapApiError())
                }
                is FetchSuccess -> {
                    localDataSource.insertRecord(
                        LockReadAuditTrailDataEntity(
                            lantaZoId = lantaZoId,
                            auditTrailPacket = result.data.packet
                        )
                    )
                    Result.success(Unit)
                }
            }
        }
    }

    override suspend fun refreshLockProgrammingTasks(
        accessToken: AccessToken,
        serviceToken: ServiceToken,
        lantaZoId: String
    ): Result<Unit> {
        logger.i {"Updating lock programming tasks for the locks user has access to"}
        val tasks: MutableList<LockProgrammingData> = mutableListOf<LockProgrammingData>()
        // Pages of 50 are requested until one comes back short. With pages of 50, 50 and 12, the
        // loop makes three calls and collects 112 tasks. Exactly 100 tasks need a fourth call,
        // which returns none.
        val perPage = 50
        var shouldIterate = true
        var page = 1
        while (shouldIterate){
                when(val result = remoteDataSource.programLock(accessToken, serviceToken.signedToken, lantaZoId, page, perPage)){
                    is FetchSuccess -> {
                        tasks.addAll(result.data.data)
                        page++
                        if (result.data.data.size < perPage){
                            shouldIterate = false
                        }
                    }
                    is ApiError -> {
                        logger.w { "Lock programming tasks fetch failed. Reason ${result.reason}" }
                        // A failed page ends the whole refresh at once, so tasks already collected
                        // are neither saved nor passed to partition.
                        return Result.failure(result.reason.mapApiError())
                    }
                }
        }

        val entities = tasks.map { it.asIdentifiable() }
        // The saver and fetcher get this repository and lantaZoId, and the saver also gets the raw
        // task list. Stale items go through the local writer.
        entities.partition(
            localDataSaver = SaveCsItemsLambda(
                lantaZoId = lantaZoId,
                tasks = tasks,
                repository = this
            ),
            piecesFetcher = FetchCustomerSystemsLambda(
                lantaZoId = lantaZoId,
                repository = this
            ),
            deleteStaleItems = DeleteLockProgrammingReference(
                writer = localDataSource
            )
        )

        // The audit trail is refreshed only when at least one task has readAuditTrail set, and its
        // Result becomes this method's result. With no tasks, the method succeeds without it.
        return  if (tasks.isEmpty()){
            Result.success(Unit)
        } else {
            var shouldFetchAuditTrail = false
            tasks.forEach {
                if (it.readAuditTrail){
                    shouldFetchAuditTrail = true
                    return@forEach
                }
            }
            if (shouldFetchAuditTrail){
                refreshAuditTrail(accessToken,serviceToken, lantaZoId)
            } else {
                Result.success(Unit)
            }
        }
    }
}
