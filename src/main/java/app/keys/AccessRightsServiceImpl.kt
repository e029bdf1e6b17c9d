/*
 * Shares, disables, revokes and refreshes lock access rights by joining a per-call auth token,
 * repository calls and cached role data. Most public methods first get a token from
 * iloqAuthTokenRepository, then run repository calls whose Result is unwrapped with getOrThrow,
 * and turn a caught ErrorInput back into Result.failure. Role data is the first value of
 * csDataRepository.observeRoles, which links a roleId to its validity period or private premises.
 * Disable and revoke both end in updateSharedAccessRoles, which resyncs the share's role and may
 * refresh premises users.
 */
package app.keys

import app.access.AccessToken
import app.access.IloqToken
import ui.AccessRightsRepository
import ui.CsDataRepository
import ui.ErrorInput
import app.data.IloqAuthTokenRepository
import ui.PremisesUsersRepository
import ui.TimeoutInput
import app.keypackage.earliestTimestamp
import app.logging.Logger2
import request.ShareAccessRightsReceiver
import request.ShareAccessRightsRequest
import request.ShareAccessRightsSender
import request.ShareAccessRightsSharedAccess
import app.residential.RecordRepository
import com.evraren.sdk.plus.api.data.ShareAccessRightsData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.milliseconds

/**
 * Holds no mutable state of its own; each call works only from its arguments, the injected
 * repositories and the connection manager.
 */
class AccessRightsServiceImpl(
    private val accessRightsRepository: AccessRightsRepository,
    private val csDataRepository: CsDataRepository,
    private val premisesUsersRepository: PremisesUsersRepository,
    private val iloqAuthTokenRepository: IloqAuthTokenRepository,
    private val rolesLocalDataSource: RecordRepository,
    private val lantaZoService: ConnectionManager,
) : AccessRightsService {
    override suspend fun shareAccessRights(
        accessToken: AccessToken,
        premisesId: String,
        lantaZoId: String,
        data: ShareAccessRightsData,
    ): Result<ShareInfo> {
        return try {
            val token = iloqAuthTokenRepository.getAuthToken(accessToken, premisesId, false).getOrThrow()

            // observeRoles().first() runs once per shared access; a roleId with no matching role
            // gives null, so two accesses where only one matches yield a list like [period, null].
            val validityPeriodList = data.sharedAccesses.map {
                val roles = csDataRepository.observeRoles().first()
                roles?.find { role ->
                    role.roleId == it.roleId
                }?.validityPeriod?.value
            }
            // The single value from earliestTimestamp becomes the request's only validityPeriod,
            // so every shared access in one request carries the same period.
            val earliestNotBefore = earliestTimestamp(validityPeriodList)
            val request = ShareAccessRightsRequest(
                receiver = ShareAccessRightsReceiver(data.receiver.email, data.receiver.nickname),
                sender = ShareAccessRightsSender(
                    firstName = data.sender.firstName,
                    lastName = data.sender.lastName
                ),
                sharedAccesses = data.sharedAccesses.map {
                    ShareAccessRightsSharedAccess(
                        it.roleId,
                        it.accessRights
                    )
                },
                validityPeriod = earliestNotBefore
            )
            // The remote result is then synced through syncAccessRights, and the synced entity,
            // not the fetched detail, is what gets mapped to ShareInfo.
            val sharedAccess = accessRightsRepository.fetchAccessRightsDetail(accessToken, token, premisesId, lantaZoId, request).getOrThrow()
            val sharedAccessEntity = accessRightsRepository.syncAccessRights(
                accessToken,
                token,
                premisesId,
                sharedAccess,
                lantaZoId
            ).getOrThrow()
            val lantaZoKeys = csDataRepository.observeLantaZoKeys(premisesId).first()
            // With no stored keys for the premises, lantaZoUserId is null and is passed to the
            // mapper as null.
            val lantaZoUserId = lantaZoKeys?.lantaZoUserId

            val shareInfo = LockMappers.toShareInfo(
                sharedAccessEntity = sharedAccessEntity,
                lantaZoUserId = lantaZoUserId
            )
            Result.success(shareInfo)
        } catch (e: ErrorInput) {
            // Only ErrorInput becomes a failure; getOrThrow rethrows whatever exception a Result
            // holds, so any other type propagates to the caller.
            Result.failure(e)
        }
    }

    override suspend fun disableSharedAccessRights(
        accessToken: AccessToken,
        premisesId: String,
        shareId: String
    ): Result<Unit> {
        logger.info { "Disable shared access rights for shareId: $shareId" }
        return try {
            val token = iloqAuthTokenRepository.getAuthToken(accessToken, premisesId, false).getOrThrow()
            // Refresh must succeed before roles are resynced; updateSharedAccessRoles does not
            // unwrap the Results of its own calls, so their failures are not reported here.
            accessRightsRepository.refreshAccessRights(accessToken, token, premisesId, shareId).getOrThrow()
            updateSharedAccessRoles(accessToken, token, shareId, premisesId)
            Result.success(Unit)
        } catch (e: ErrorInput) {
            logger.error { "Disabling shared access rights failed: $e" }
            Result.failure(e)
        }
    }

    /**
     * A TimeoutInput from the first attempt triggers one key programming call and one retry; a
     * second timeout or any other error becomes Result.failure.
     */
    override suspend fun disableAccessRightsAndNotify(
        accessToken: AccessToken,
        lantaZoId: String
    ): Result<Unit> {
        return try {
            updateAccessRights(accessToken, lantaZoId)
            Result.success(Unit)
        } catch (e: TimeoutInput) {
            // retry once after the customer system service call
            try {
                // If programming the key fails, getOrThrow throws and the retry of
                // updateAccessRights is skipped.
                lantaZoService.programKeyIntoLock(accessToken, lantaZoId).getOrThrow()
                updateAccessRights(accessToken, lantaZoId)
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that coroutine cancellation is not turned into a
                // failed Result.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun updateSharedAccessRoles(
        accessToken: AccessToken,
        token: IloqToken,
        shareId: String,
        lantaZoId: String
    ) {
        // Returns without doing anything when the share has no stored record or that record has no
        // roleId.
        val roleId = accessRightsRepository.fetchSharedAccessByShareId(shareId).first()?.roleId ?: return
        // Callers pass their premisesId as lantaZoId here.
        accessRightsRepository.syncAccessRights(
            accessToken,
            token,
            lantaZoId,
            shareId,
            roleId
        )
        // Suspends for 500 ms between the sync call and reading roles, so roles are read only
        // after that pause.
        delay(500.milliseconds)
        val roles = csDataRepository.observeRoles().first()
        val keyPackage = roles?.find {
            it.roleId == roleId
        }
        // Users are refreshed only when the matched role has a private premises, using that
        // premises id together with the id passed in as lantaZoId.
        keyPackage?.privatePremises?.id?.let { premisesId ->
            premisesUsersRepository.refreshPremisesUsers(accessToken, token, premisesId, lantaZoId)
        }
    }

    /**
     * Same flow as disableSharedAccessRights, except the share is cleared rather than refreshed.
     */
    override suspend fun revokeSharedAccessRights(
        accessToken: AccessToken,
        premisesId: String,
        shareId: String
    ): Result<Unit> {
        logger.info { "Revoke shared access rights for shareId: $shareId" }
        return try {
            val token = iloqAuthTokenRepository.getAuthToken(accessToken, premisesId, false).getOrThrow()
            accessRightsRepository.clearAccessRights(accessToken, token, premisesId, shareId).getOrThrow()
            updateSharedAccessRoles(accessToken, token, shareId, premisesId)
            Result.success(Unit)
        } catch (e: ErrorInput) {
            logger.error { "Revoking shared access rights failed: $e" }
            Result.failure(e)
        }
    }

    /**
     * Returns no Result; any failure is thrown, which disableAccessRightsAndNotify relies on to
     * detect TimeoutInput.
     */
    override suspend fun updateAccessRights(accessToken: AccessToken, lantaZoId: String) {
        // The token is requested with lantaZoId where other methods pass premisesId.
        val token = iloqAuthTokenRepository.getAuthToken(accessToken, lantaZoId, false).getOrThrow()

        accessRightsRepository.syncShareableAccessRights(accessToken, token, lantaZoId).getOrThrow()
    }

    override suspend fun updatePremisesUsers(
        accessToken: AccessToken,
        lantaZoId: String,
        premisesId: String
    ): Result<Unit> {
        logger.info { "Update premises users for premisesId $premisesId" }
        return try {
            // The token is requested with lantaZoId, while the refresh targets premisesId.
            val token = iloqAuthTokenRepository.getAuthToken(accessToken, lantaZoId, false).getOrThrow()
            premisesUsersRepository.refreshPremisesUsers(accessToken, token, premisesId, lantaZoId).getOrThrow()
            Result.success(Unit)
        } catch (e: ErrorInput) {
            Result.failure(e)
        }
    }

    override suspend fun assignPrivateRole(
        accessToken: AccessToken,
        lantaZoId: String,
        premisesId: String
    ): Result<Unit> {
        return try {
            val keyPackages = csDataRepository.observeRoles().first()
            // Takes the first role whose private premises id equals premisesId; if roles are null
            // or nothing matches, the thrown IllegalStateException is caught below and returned as
            // a failure.
            val privateRole = keyPackages?.firstOrNull { it.privatePremises?.id == premisesId }
                ?.roleId
                ?: throw IllegalStateException("Private role not found for private premises: $premisesId")

            val token = iloqAuthTokenRepository.getAuthToken(accessToken, lantaZoId, false).getOrThrow()

            accessRightsRepository.fetchAndMapAccessRights(
                accessToken = accessToken,
                token = token,
                premisesId = premisesId,
                lantaZoId = lantaZoId,
                roleId = privateRole
            ).getOrThrow()

            Result.success(Unit)
        } catch (e: ErrorInput) {
            Result.failure(e)
        } catch (e: IllegalStateException) {
            Result.failure(e)
        }
    }
    companion object {
        /**
         * One logger is shared by all instances of this class.
         */
        val logger = Logger2.create("AccessRightsServiceImpl")
    }
}
