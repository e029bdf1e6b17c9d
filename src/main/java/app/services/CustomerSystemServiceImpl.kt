/*
 * Fronts the association repository for the list of customer systems and the account, and the data
 * repository for each system's data. The full update refreshes the list, reads its current stored
 * value, then syncs every listed system concurrently, syncing a system's phone keys after its data
 * sync succeeds. The per-system results are folded into one Result.
 */
package app.services

import app.access.AccessToken
import app.keys.KeysService
import co.touchlab.kermit.Logger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import ui.AssociationRepository
import ui.AuthFailedInput
import ui.CsDataRepository
import ui.NoInternetInput

internal class CustomerSystemServiceImpl(
    private val associationRepository: AssociationRepository,
    private val lantaZoDataRepository: CsDataRepository,
    private val keysService: KeysService,
) : CustomerSystemService {
    override fun observeCustomerSystems() = associationRepository.observeCustomerSystems()

    override suspend fun updateCustomerSystems(accessToken: AccessToken) = associationRepository.updateCustomerSystems(accessToken)

    override suspend fun deleteAccount(accessToken: AccessToken) = associationRepository.deleteAccount(accessToken)

    override suspend fun updateLantaZoData(accessToken: AccessToken): Result<Unit> {
        associationRepository.updateCustomerSystems(accessToken).onFailure { return Result.failure(it) }
        // first() takes the stored list as it stands after the refresh; a null list is handled
        // like an empty one.
        val csIds = associationRepository.observeCustomerSystems().first()?.map { it.lantaZoId }.orEmpty()
        if (csIds.isEmpty()) {
            Logger.i("CustomerSystemService") { "updateLantaZoData, no customer systems assigned for the user" }
            return Result.success(Unit)
        }
        // Every system is synced in parallel; no internet wins over a failed authentication, other failures count as success.
        // A system's phone keys follow its data (where this phone is registered); their failures fail nothing.
        val results = coroutineScope {
            // The result of syncKeys is discarded, so key failures never change a system's result.
            // A sync that throws instead of returning a failure cancels the other syncs.
            csIds.map { async { lantaZoDataRepository.syncLantaZo(accessToken, it).onSuccess { _ -> keysService.syncKeys(accessToken, it) } } }.awaitAll()
        }
        // Example: results [success, AuthFailedInput, NoInternetInput] return NoInternetInput,
        // because this check runs first.
        results.firstNotNullOfOrNull { it.exceptionOrNull()?.takeIf { e -> e == NoInternetInput } }?.let { return Result.failure(it) }
        results.firstNotNullOfOrNull { it.exceptionOrNull()?.takeIf { e -> e == AuthFailedInput } }?.let { return Result.failure(it) }
        return Result.success(Unit)
    }

    /**
     * Syncs only this system's data, without refreshing the list or syncing its keys.
     */
    override suspend fun updateLantaZoData(accessToken: AccessToken, lantaZoId: String) =
        lantaZoDataRepository.syncLantaZo(accessToken, lantaZoId)
}
