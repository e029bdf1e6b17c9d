package ui

import app.access.AccessToken
import app.access.LantaZoModel
import kotlinx.coroutines.flow.Flow

/** The user's customer systems: fetched from the link service, kept in the database. */
interface AssociationRepository {
    suspend fun updateCustomerSystems(accessToken: AccessToken): Result<Unit>

    suspend fun deleteAccount(accessToken: AccessToken): Result<Unit>

    fun observeCustomerSystems(): Flow<List<LantaZoModel>?>
}
