/*
 * Uploads lock data for the customer's associated systems. Both load methods read the first
 * emission of the customer systems and of the repository's pending items, keep only items whose
 * lantaZoId belongs to those systems, then fetch a token per item and run the loads concurrently.
 */
package app.keys

import app.access.AccessToken
import app.access.IloqToken
import ui.AssociationRepository
import ui.AuthTokenRepository
import ui.LockRepository
import ui.ServiceException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/** Sends what the phone read from locks (audit trails, programming results) to the lock service. */
interface LockSynchronizer {
    suspend fun loadLocks(token: AccessToken)

    suspend fun syncLock(token: AccessToken, iloqToken: IloqToken, serialNumber: String): Result<Unit>

    suspend fun loadLockProgrammingAcks(token: AccessToken)

    suspend fun syncAll(token: AccessToken)
}

class LockSyncUseCase(
    internal val lockRepository: LockRepository,
    private val associationRepository: AssociationRepository,
    val iloqAuthTokenRepository: AuthTokenRepository
) : LockSynchronizer {

    override suspend fun loadLocks(token: AccessToken) {
        // A null snapshot becomes an empty id list, which filters out every item, so nothing is
        // loaded.
        val systemIds = associationRepository.observeCustomerSystems()
            .first()?.map { it.lantaZoId } ?: emptyList()
        // Example: systems [A] and locks tagged A and B load only the A lock.
        val filtered = lockRepository.getLocks().first()?.filter {
            it.lantaZoId in systemIds
        }?: emptyList()

        // Each load runs as an async child of this scope, so the method returns only after every
        // started load finishes, and a failure in one child cancels the others.
        coroutineScope {
            filtered.forEach {
                iloqAuthTokenRepository.getAuthToken(token, it.lantaZoId, false)
                    .map { iloqToken ->
                        async {
                            // Items whose token lookup gives null are skipped without an error.
                            if (iloqToken != null)
                                lockRepository.loadLock(token, iloqToken, it.serialNumber)
                        }
                    }
            }
        }
    }

    override suspend fun syncLock(token: AccessToken, iloqToken: IloqToken, serialNumber: String): Result<Unit> {
        // Only ServiceException becomes a failure; any other error propagates.
        return try {
            // getOrThrow rethrows a failed result's exception so that the catch below can sort it
            // by type.
            lockRepository.loadLock(token, iloqToken, serialNumber).getOrThrow()
            Result.success(Unit)
        } catch (e: ServiceException) {
            Result.failure(e)
        }
    }

    override suspend fun loadLockProgrammingAcks(token: AccessToken) {
        val systemIds = associationRepository.observeCustomerSystems()
            .first()?.map { it.lantaZoId } ?: emptyList()
        val filtered = lockRepository.getLockProgrammingAcks()
            .first()?.filter {
            it.lantaZoId in systemIds
            }?: emptyList()

        coroutineScope {
            filtered.forEach {
                iloqAuthTokenRepository.getAuthToken(token, it.lantaZoId, false)
                    .map { iloqToken ->
                        async {
                            if (iloqToken != null)
                                lockRepository.loadLock(token, iloqToken, it.serialNumber)
                        }
                    }
            }
        }
    }

    override suspend fun syncAll(token: AccessToken) {
        // Runs sequentially: acknowledgements start only after every lock load has completed.
        loadLocks(token)
        loadLockProgrammingAcks(token)
    }
}
