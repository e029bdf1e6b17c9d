package ui

import app.lantazo.AuditTrailEntity
import app.residential.ProfileWriter
import logging.LogScope
import app.access.AccessToken
import app.access.AuditType
import model.LoginToken
import network.ApiError2
import network.FetchSuccess
import remote.LockService
import app.remote.LockServiceImpl
import request.AuditTrailRequest
import request.LockProgrammingRequest
import network.response.LockDataResponse
import util.ErrorConverter
import util.Transactions

// Audit trail, lock programming and customer-system lock flows.
class LockRepositoryImpl(
    val localDataSource: ProfileWriter,
    val remoteDataSource: LockService,
) : Repository {

    /**
     * Sends one stored audit trail entry. The local copy is removed by packet on success, and on
     * offline or not-found failures. Any other failure keeps it stored and is returned as a
     * failure.
     */
    suspend fun postAuditTrail(
        accessToken: AccessToken,
        loginToken: LoginToken,
        auditTrailEntity: AuditTrailEntity,
    ): Result<Unit> {
        // SINGLE_AUDIT_TRAIL entries go through deleteLockTask and every other type through
        // postLockCommand. Both casts throw ClassCastException unless remoteDataSource is a
        // LockServiceImpl.
        val auditTrailResponse = when (auditTrailEntity.type) {
            AuditType.SINGLE_AUDIT_TRAIL -> {
                (remoteDataSource as LockServiceImpl).deleteLockTask(
                    accessToken,
                    loginToken.signedToken,
                    auditTrailEntity.lantaZoId,
                    AuditTrailRequest(
                        auditTrailEntity.serialNumber, auditTrailEntity.packet
                    )
                )
            }

            else -> {
                (remoteDataSource as LockServiceImpl).postLockCommand(
                    accessToken,
                    loginToken.signedToken,
                    auditTrailEntity.lantaZoId,
                    AuditTrailRequest(
                        auditTrailEntity.serialNumber, auditTrailEntity.packet
                    )
                )
            }
        }

        return when (auditTrailResponse) {
            is ApiError2 -> {
                LogScope.i("LockRepository") { auditTrailFailureLogMessage(auditTrailResponse) }

                val exception = ErrorConverter.convert(auditTrailResponse.error)

                // Only these two error kinds drop the stored packet. The converted exception is
                // returned as a failure either way.
                if (
                    exception is OfflineInput ||
                    exception is ResourceNotFoundInput
                ) {
                    localDataSource.deleteProfile(auditTrailEntity.packet)
                }

                Result.failure(exception)
            }

            is FetchSuccess -> {
                localDataSource.deleteProfile(auditTrailEntity.packet)
                Result.success(Unit)
            }
        }
    }

    /**
     * Same outcome rules as postAuditTrail, but the stored entry is removed with deleteSetting,
     * keyed by packet.
     */
    suspend fun postLockProgrammingAck(
        accessToken: AccessToken,
        loginToken: LoginToken,
        lockSerialNumber: String,
        packet: String,
    ): Result<Unit> {
        val response = (remoteDataSource as LockServiceImpl).putLockState(
            accessToken,
            loginToken.signedToken,
            lockSerialNumber,
            LockProgrammingRequest(packet)
        )

        return when (response) {
            is ApiError2 -> {
                LogScope.i("LockRepository") { lockProgrammingAckFailureLogMessage(response) }

                val exception = ErrorConverter.convert(response.error)

                if (
                    exception is OfflineInput ||
                    exception is ResourceNotFoundInput
                ) {
                    localDataSource.deleteSetting(packet)
                }

                Result.failure(exception)
            }

            is FetchSuccess -> {
                localDataSource.deleteSetting(packet)
                Result.success(Unit)
            }
        }
    }

    /**
     * Requests pages of 1000 locks starting at page 1, and collects all of them before anything is
     * written locally. A failure on any page returns early, so nothing from earlier pages is
     * stored.
     */
    suspend fun fetchLantaZoLocks(
        accessToken: AccessToken,
        loginToken: LoginToken,
        lantaZoId: String
    ): Result<Unit> {
        var page = 1
        var fetching = true
        val lantaZoLocks = mutableListOf<Any?>()

        while (fetching) {
            val response = (remoteDataSource as LockServiceImpl).fetchLocks(
                accessToken,
                loginToken.signedToken,
                lantaZoId,
                page,
                1000
            )

            when (response) {
                is ApiError2 -> {
                    LogScope.i("LockRepository") { locksFetchFailureLogMessage(response) }

                    return Result.failure(
                        ErrorConverter.convert(response.error)
                    )
                }

                is FetchSuccess -> {
                    // Throws ClassCastException if the success payload is not a LockDataResponse.
                    val lockDataResponse = response.data as LockDataResponse
                    lantaZoLocks += lockDataResponse.data
                    // With 2300 locks, pages 1 and 2 return 1000 each and page 3 returns 300,
                    // which ends the loop. A total of exactly 2000 needs a third request that
                    // returns an empty page.
                    page++
                    // A page shorter than the page size is the last one.
                    fetching = lockDataResponse.data.size >= 1000
                }
            }
        }

        // Runs even when nothing was fetched, passing an empty id list to
        // Transactions.insertLocks.
        val incomingIds = lantaZoLocks.map { LockAsIdentifiableFunction.map(it) }
        Transactions.insertLocks(
            incomingIds,
            LantaZoIdSaveLambda(
                lantaZoId, lantaZoLocks, this, null
            ),
            CustomersLambda(this, lantaZoId, null),
            CustomerLocksDeleteFunction(localDataSource)
        )

        return Result.success(Unit)
    }

    private companion object {
        fun auditTrailFailureLogMessage(response: ApiError2): String {
            return "Audit trail post failed. Reason ${response.error}"
        }

        fun lockProgrammingAckFailureLogMessage(response: ApiError2): String {
            return "Lock programming ack post failed. Reason ${response.error}"
        }

        fun locksFetchFailureLogMessage(response: ApiError2): String {
            return "Customer system locks fetch failed. Reason ${response.error}"
        }
    }
}
