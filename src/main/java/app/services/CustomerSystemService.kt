package app.services

import app.access.AccessToken
import app.access.LantaZoModel
import kotlinx.coroutines.flow.Flow

/** The user's customer systems and the data the SDK keeps of each of them. */
interface CustomerSystemService {
    fun observeCustomerSystems(): Flow<List<LantaZoModel>?>

    suspend fun updateCustomerSystems(accessToken: AccessToken): Result<Unit>

    suspend fun deleteAccount(accessToken: AccessToken): Result<Unit>

    /** Updates the customer systems, then the user's data in each of them. */
    suspend fun updateLantaZoData(accessToken: AccessToken): Result<Unit>

    suspend fun updateLantaZoData(accessToken: AccessToken, lantaZoId: String): Result<Unit>
}
