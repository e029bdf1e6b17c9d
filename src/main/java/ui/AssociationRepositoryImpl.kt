/*
 * Keeps the signed-in user's customer systems in the local store in step with the server and
 * exposes them as a flow of models. updateCustomerSystems fetches the list, reads the username
 * claim from the JWT, saves the entries in batches and then deletes stale ones, while
 * deleteAccount only calls the remote endpoint. API errors come back as a Result.failure built by
 * toServiceException, but a missing username claim throws instead.
 */
package ui

import app.access.AccessToken
import app.access.LantaZoModel
import app.lantazo.LantaZoEntity
import co.touchlab.kermit.Logger
import jwt.JwtProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import network.FetchResult
import app.remote.LockStatusApi
import app.residential.ChangeStore
import util.saveInBatches
import util.toServiceException

internal class AssociationRepositoryImpl(
    private val localDataSource: ChangeStore,
    private val remoteDataSource: LockStatusApi,
    private val jwtProvider: JwtProvider
) : AssociationRepository {

    /**
     * Stale IDs are the store's current snapshot, read once with first(), minus the saved IDs: if
     * A, B and C are stored and only A and C are fetched, B is deleted.
     */
    override suspend fun updateCustomerSystems(accessToken: AccessToken): Result<Unit> {
        Logger.i("AssociationRepository") { "Updating customer systems" }
        when (val result = remoteDataSource.fetchAssociation(accessToken)) {
            is FetchResult.Success -> {
                Logger.i("AssociationRepository") { "Customer system fetch success. Found ${result.data.data.size} customer systems" }

                // A null claim makes error() throw IllegalStateException, which escapes the Result
                // instead of becoming a failure.
                val userId = jwtProvider.readClaim(accessToken.token, "username")
                    ?: error("Could not parse user id from access token $accessToken")
                // Local writes happen only after a successful fetch; on ApiError the store is left
                // as it was.
                // Each system is stored for the signed-in user; stored systems the server no longer lists are removed.
                saveInBatches(
                    objects = result.data.data.map { LantaZoEntity(it.lantaZoId, it.userId, it.region, userId, it.lantaZoName) },
                    saveBlock = { localDataSource.insertEntries(ArrayList(it)) },
                    getIds = { saved -> localDataSource.observeEntries().first().map { it.lantaZoId } - saved.map { it.lantaZoId }.toSet() },
                    deleteItems = localDataSource::deleteEntries
                )
            }
            is FetchResult.Error -> {
                Logger.w("AssociationRepository") { "Customer system fetch failed. Reason ${result.error}" }
                return Result.failure(result.error.toServiceException())
            }
        }

        return Result.success(Unit)
    }

    /**
     * Leaves the local store untouched on both success and failure.
     */
    override suspend fun deleteAccount(accessToken: AccessToken): Result<Unit> {
        Logger.i("AssociationRepository") { "Delete account" }
        return when (val result = remoteDataSource.postAssociation(accessToken)) {
            is FetchResult.Success -> {
                Logger.i("AssociationRepository") { "Account deleted successfully" }
                Result.success(Unit)
            }
            is FetchResult.Error -> {
                Logger.w("AssociationRepository") { "Account deletion failed. Reason ${result.error}" }
                Result.failure(result.error.toServiceException())
            }
        }
    }

    /**
     * Remaps every emission of the store, so collectors see the new list after each sync.
     */
    override fun observeCustomerSystems(): Flow<List<LantaZoModel>?> = localDataSource.observeEntries().map { entries ->
        entries.map { LantaZoModel(it.lantaZoId, it.lantaZoName, it.lantaZoUserId, it.region) }
    }
}
