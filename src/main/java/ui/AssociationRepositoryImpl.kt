package ui

import app.access.AccessToken
import auth.JwtProvider
import logging.Logger
import network.ApiError
import network.FetchSuccess
import app.remote.LockStatusApi
import app.residential.ChangeStore
import util.saveInBatches
import util.toServiceException

class AssociationRepositoryImpl(
    private val localDataSource: ChangeStore,
    private val remoteDataSource: LockStatusApi,
    private val jwtProvider: JwtProvider
) : AssociationRepository {

    override suspend fun updateCustomerSystems(accessToken: AccessToken): Result<Unit> {
        Logger.info("AssociationRepository") { "Updating customer systems" }
        when (val result = remoteDataSource.fetchAssociation(accessToken)) {
            is FetchSuccess -> {
                Logger.info("AssociationRepository") { "Customer system fetch success. Found ${result.data.data.size} customer systems" }

                // The user id comes from the token's "username" claim; a token without it throws
                // IllegalStateException rather than returning a failure Result.
                val userId = jwtProvider.readClaim(accessToken.token, "username")
                    ?: error("Could not parse user id from access token $accessToken")
                // Local writes happen only after a successful fetch; on ApiError the store is left
                // as it was.
                saveInBatches(
                    objects = result.data.data.map { it.asCommunicationAssociation() },
                    saveBlock = { localDataSource.saveAssociations(userId, result.data, it) },
                    getIds = { localDataSource.getLinkedCustomerSystems(it) },
                    deleteItems = localDataSource::delete
                )
            }
            is ApiError -> {
                Logger.warn("AssociationRepository") { "Customer system fetch failed. Reason ${result.reason}" }
                return Result.failure(result.reason.toServiceException())
            }
        }

        return Result.success(Unit)
    }

    override suspend fun deleteAccount(accessToken: AccessToken): Result<Unit> {
        Logger.info("AssociationRepository") { "Delete account" }
        // Only the remote call decides the outcome; nothing in the local store is touched here.
        return when (val result = remoteDataSource.postAssociation(accessToken)) {
            is FetchSuccess -> {
                Logger.info("AssociationRepository") { "Account deleted successfully" }
                Result.success(Unit)
            }
            is ApiError -> {
                Logger.warn("AssociationRepository") { "Account deletion failed. Reason ${result.reason}" }
                Result.failure(result.reason.toServiceException())
            }
        }
    }
}
