/*
 * Connects the user's customer systems to keys and locks by wrapping the repositories in
 * Result-returning calls. Stored device associations map fob keys to customer system ids. Those
 * ids are used to fetch auth tokens and to sync customer system data. Only ErrorInput exceptions
 * are caught and turned into failures. A token from the token repository must be obtained before
 * syncing that needs one.
 */
package app.keys

import app.access.AccessToken
import app.access.AuthToken
import app.lock.Logger2
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import ui.AssociationRepository
import ui.AuthFailedInput
import ui.AuthTokenRepository
import ui.BlocklistRepository
import ui.CsDataRepository
import ui.ErrorInput
import ui.GeneralError
import ui.NoInternetInput
import ui.deviceAssociations

class LantaZoService(
    val associationRepository: AssociationRepository,
    val iloqAuthTokenRepository: AuthTokenRepository,
    val keysService: KeysService,
    val lantaZoDataRepository: CsDataRepository,
    val lockService: LockService,
    val blocklistRepository: BlocklistRepository,
    val lockProgrammingService: LockProgrammingService,
    val deviceRegistrationService: DeviceRegistrationService
) : ConnectionManager {

    override suspend fun associateFobKey(accessToken: String, fobKeyId: String): Result<AuthToken?> {
        try {
            // A null id means no stored association matches, which is reported as a failure rather
            // than as a null token.
            val lantaZoId = findKeyIdentifier(fobKeyId)
                ?: return Result.failure(GeneralError("Could not find customer system for fob key"))
            val lantaZoData = lantaZoDataRepository.observeLantaZo(lantaZoId).first()
            if (lantaZoData == null) {
                return Result.success(null)
            }
            // A customer system without any key of type "FobKey" gives a successful null, the same
            // as having no data.
            if (!(lantaZoData.keys.any { it.type == "FobKey" })) {
                return Result.success(null)
            }
            // canProgram is false here, unlike programKeyIntoLock, which asks for a
            // programming-capable token.
            val authToken = iloqAuthTokenRepository.getAuthToken(
                accessToken = AccessToken(accessToken),
                lantaZoId = lantaZoId,
                canProgram = false
            ).getOrThrow()
            return Result.success(authToken)
        } catch (e: ErrorInput) {
            return Result.failure(e)
        }
    }

    override suspend fun findKeyIdentifier(fobKeyId: String): String? {
        // Stored ids are compared with their hyphens removed, so "ab-12" matches fobKeyId "ab12",
        // but the hyphenated "ab-12" is returned. The result is null when there are no
        // associations or no match.
        return associationRepository.localDataSource.observeAssociations()
            .deviceAssociations()
            .first()
            ?.find { csModel ->
                csModel.lantaZoId.replace("-", "") == fobKeyId
            }
            ?.lantaZoId
    }

    override suspend fun programKeyIntoLock(
        accessToken: AccessToken,
        lantaZoId: String
    ): Result<Unit> {
        try {
            // The token comes first because the sync below needs it.
            val authToken =
                iloqAuthTokenRepository.getAuthToken(accessToken, lantaZoId, true).getOrThrow()
            lantaZoDataRepository.syncLantaZo(accessToken, authToken, lantaZoId).getOrThrow()
            // coroutineScope does not return until every coroutine started inside it finishes, so
            // success is only reported after that work ends.
            coroutineScope {
                LaunchAllCoroutine(
                    this@LantaZoService,
                    accessToken,
                    authToken,
                    lantaZoId
                )
            }
            return Result.success(Unit)
        } catch (e: ErrorInput) {
            return Result.failure(e)
        }
    }

    /**
     * This has the same body as disassociateLock. Both only refresh customer systems from the
     * server.
     */
    override suspend fun associateLock(token: AccessToken): Result<Unit> {
        try {
            associationRepository.updateCustomerSystems(token).getOrThrow()
        } catch (e: ErrorInput) {
            return Result.failure(e)
        }
        return Result.success(Unit)

    }

    override suspend fun disassociateLock(token: AccessToken): Result<Unit> {
        try {
            associationRepository.updateCustomerSystems(token).getOrThrow()
        } catch (e: ErrorInput) {
            return Result.failure(e)
        }
        return Result.success(Unit)
    }

    override suspend fun updateLantaZoData(token: AccessToken): Result<Unit> {
        try {
            associationRepository.updateCustomerSystems(token).getOrThrow()
        } catch (e: ErrorInput) {
            return Result.failure(e)
        }

        // This reads local associations after the refresh above, so it sees the updated list.
        val associations =
            associationRepository.localDataSource.observeAssociations().deviceAssociations().first()
        val csIds: List<String> = associations?.map {
            it.lantaZoId
        } ?: emptyList()


        if (csIds.isEmpty()) {
            Logger2.log("LantaZoServiceImpl") {
                "updateLantaZoData, no customer systems assigned for the user"
            }
            return Result.success(Unit)
        }

        // Sync every assigned customer system in parallel and collect the results
        val results = coroutineScope {
            csIds.map { csId ->
                async {
                    // A null auth token is passed, so no programming token is requested for these
                    // syncs.
                    lantaZoDataRepository.syncLantaZo(token, null, csId)
                }
            }.awaitAll()
        }

        // Failures are found by Result equality with the error values. No-internet is checked
        // first, so it takes precedence when both errors occur.
        if (results.contains(Result.failure<Unit>(NoInternetInput))) {
            return Result.failure(NoInternetInput)
        }
        if (results.contains(Result.failure<Unit>(AuthFailedInput))) {
            return Result.failure(AuthFailedInput)
        }
        return Result.success(Unit)

    }
}
