/*
 * Wraps a remote access-rights data source and two local stores behind the AccessRightsRepository
 * interface. Each method makes one remote call, passing the plain SSO token string. A
 * FetchResult.Success becomes Result.success and a FetchResult.Error becomes Result.failure
 * carrying ApiErrorMapper's exception. Only the sync methods and fetchAndMapAccessRights write
 * locally, so the other calls leave the local stores unchanged.
 */
package ui

import app.access.AccessToken
import app.access.SsoToken
import app.common.ApiErrorMapper
import app.common.processBatches
import app.lantazo.SharedAccessEntity
import app.remote.AccessRightsRemoteDataSource
import app.residential.AccessRightsLocalDataSource
import app.residential.PremisesUserRolesLocalDataSource
import co.touchlab.kermit.Logger
import network.FetchResult
import request.ShareAccessRightsRequest

/**
 * The only state is the three injected data sources plus the companion logger, so calls share
 * nothing beyond what those stores hold.
 */
class AccessRightsRepositoryImpl(
    private val localDataSource: AccessRightsLocalDataSource,
    private val remoteDataSource: AccessRightsRemoteDataSource,
    private val rolesLocalDataSource: PremisesUserRolesLocalDataSource,
) : AccessRightsRepository {

    override suspend fun syncAccessRights(
        accessToken: AccessToken,
        plainToken: SsoToken,
        publicId: String,
        sharedAccessId: String,
        oldPrivateRoleId: String,
    ): Result<SharedAccessEntity> {
        return when (val response = remoteDataSource.updateShare(
            accessToken = accessToken,
            ssoToken = plainToken.plainToken,
            publicId = publicId,
            sharedAccessId = sharedAccessId
        )) {
            is FetchResult.Success -> {
                // The mapper is built with the caller's old role id. The entity is inserted
                // locally before success is returned. An exception from insertTrack is not caught
                // here, so it propagates instead of becoming a Result.failure.
                val result = PrivateRoleMapper(oldPrivateRoleId).convert(response.value)
                localDataSource.insertTrack(result)
                Result.success(result)
            }

            is FetchResult.Error -> {
                Result.failure(ApiErrorMapper.toServiceException(response.error))
            }
        }
    }

    override suspend fun refreshAccessRights(
        accessToken: AccessToken,
        plainToken: SsoToken,
        publicId: String,
        sharedAccessId: String
    ): Result<Unit> {
        // Despite the method name, this calls the remote disable endpoint and touches no local
        // data on either outcome.
        return when (val response =
            remoteDataSource.disable(accessToken, plainToken.plainToken, publicId, sharedAccessId)) {

            is FetchResult.Success -> {
                Result.success(Unit)
            }

            is FetchResult.Error -> {
                Result.failure(ApiErrorMapper.toServiceException(response.error))
            }
        }
    }

    override suspend fun fetchAccessRightsDetail(
        accessToken: AccessToken,
        plainToken: SsoToken,
        publicId: String,
        accessRightsId: String,
        request: ShareAccessRightsRequest
    ): Result<String> {
        // Calls the remote share endpoint and returns only the shareId from the response body,
        // storing nothing locally.
        return when (val response = remoteDataSource.share(
            accessToken = accessToken,
            ssoToken = plainToken.plainToken,
            publicId = publicId,
            accessRightId = accessRightsId,
            request = request
        )) {
            is FetchResult.Success -> {
                Result.success(response.value.shareId)
            }

            is FetchResult.Error -> {
                Result.failure(ApiErrorMapper.toServiceException(response.error))
            }
        }
    }

    override suspend fun syncShareableAccessRights(
        accessToken: AccessToken,
        plainToken: SsoToken,
        publicId: String
    ): Result<Unit> {
        return when (val response =
            remoteDataSource.getShareable(accessToken, plainToken.plainToken, publicId)) {
            is FetchResult.Success -> {
                // distinct keeps each role to a single flag lookup. Items with roles A, A and B
                // check only A and B.
                val privateRoleIds = response.value.data.map { it.privateRoleId }.distinct()

                // Every referenced role has to be known locally before anything is stored
                if (!privateRoleIds.all { rolesLocalDataSource.getFlag(it) }) {
                    // Returning here skips processBatches entirely, so a partial role set never
                    // reaches localDataSource.
                    return Result.failure(KeyService.error)
                }
                // Items are converted up front, then handed to processBatches along with the
                // store's save, load-by-public-id and delete-removed callbacks.
                processBatches(
                    items = response.value.data.map { ShareableMapper.convert(it) },
                    save = { items ->
                        localDataSource.save(items)
                    },
                    loadAndConvert = {
                        localDataSource.loadFromPublicId(it)
                    },
                    deleteRemoved = {
                        localDataSource.deleteRemovedValues(it)
                    },

                    )

                Result.success(Unit)
            }

            is FetchResult.Error<*> -> {
                // Only this failure path logs; the other methods return the mapped error silently.
                LOGGER.w {
                    "Shareable access rights fetch failed. Reason ${response.error}"
                }
                Result.failure(ApiErrorMapper.toServiceException(response.error))
            }
        }

    }

    override suspend fun fetchAndMapAccessRights(
        accessToken: AccessToken,
        plainToken: SsoToken,
        publicId: String,
        sharedAccessId: String,
        privateRoleId: String
    ): Result<Unit> {

        return when (val response =
            remoteDataSource.updatePremiseShares(
                accessToken = accessToken,
                ssoToken = plainToken.plainToken,
                publicId = publicId,
                privateRoleId = privateRoleId
            )) {
            is FetchResult.Success -> {

                processBatches(
                    items = response.value.data.map {
                        // Each response item is converted through the shared AsIdentifiableMapper
                        // instance before batching.
                        AsIdentifiableMapper.instance.apply(it)
                    },
                    save = { result ->
                        localDataSource.savePrivate(
                            privateRoleId = privateRoleId,
                            flagResponse = response.value,
                            identifiable = result
                        )
                    },
                    loadAndConvert = {
                        rolesLocalDataSource.loadPrivateRoleItems(privateRoleId)
                    },
                    deleteRemoved = {
                        localDataSource.deleteRemovedPrivateValues(it)
                    }

                )

                Result.success(Unit)
            }

            is FetchResult.Error<*> -> Result.failure(
                ApiErrorMapper.toServiceException(
                    response.error
                )
            )
        }
    }

    override suspend fun clearAccessRights(
        accessToken: AccessToken,
        plainToken: SsoToken,
        publicId: String,
        sharedAccessToken: String
    ): Result<Unit> {
        // The sharedAccessToken parameter is sent as sharedAccessRightsId. On success no local
        // records are removed.
        return when (val response = remoteDataSource.revoke(
            accessToken = accessToken,
            ssoToken = plainToken.plainToken,
            publicId = publicId,
            sharedAccessRightsId = sharedAccessToken
        )) {
            is FetchResult.Success -> Result.success(Unit)
            is FetchResult.Error<*> -> Result.failure(ApiErrorMapper.toServiceException(response.error))
        }
    }

    private companion object {
        /**
         * Tags every warning from this repository so it can be filtered in the log output.
         */
        private val LOGGER = Logger.withTag("AccessRightsRepositoryImpl")

    }
}
