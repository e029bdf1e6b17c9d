/*
 * Serves the user's per-customer-system data as flows read from the local event store, and
 * refreshes one system at a time from the remote API. A refresh first writes the user entry and
 * then hands the response's roles to MapAndSaveLambda, which receives this repository. Reads never
 * call the network, so callers see a refresh only when the flows emit again.
 */
package ui

import access.LantaZoKey
import app.access.AccessToken
import app.lantazo.LantaZoDataEntity
import app.remote.AccessCodeApi
import app.residential.EventStore
import app.residential.RecordRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.FetchResult
import util.toServiceException

/** The user's own data in each customer system (name, contact, state and keys): fetched from the users service, kept in the database. */
internal class CsDataRepository(
    val csLocalDataSource: EventStore,
    private val remoteDataSource: AccessCodeApi,
    val rolesLocalDataSource: RecordRepository,
) {
    /** The user's data in each customer system, with the user's keys there. */
    fun observeRoles(): Flow<List<LantaZoDataEntity>> = csLocalDataSource.observeEvents()

    /**
     * This is the same stream as observeRoles, and each emission is the full list of stored
     * entries.
     */
    fun findCustomerSystems(): Flow<List<LantaZoDataEntity>> = csLocalDataSource.observeEvents()

    /**
     * Emits null while no stored entry has this id. When several entries share the id, the first
     * one in list order wins.
     */
    fun getLantaZo(lantaZoId: String): Flow<LantaZoDataEntity?> =
        csLocalDataSource.observeEvents().map { systems -> systems.firstOrNull { it.lantaZoId == lantaZoId } }

    /**
     * Both the token object and its raw token text go to fetchCsData. An error response writes
     * nothing and is converted with toServiceException.
     */
    suspend fun syncLantaZo(accessToken: AccessToken, lantaZoId: String): Result<Unit> =
        when (val result = remoteDataSource.fetchCsData(accessToken, lantaZoId, accessToken.token)) {
            is FetchResult.Success -> {
                val data = result.data
                // Each key is copied into a LantaZoKey with its id, type and role ids. The
                // constructor arguments follow the response fields in order.
                csLocalDataSource.insertEvent(
                    LantaZoDataEntity(
                        data.id, data.lantaZoId, data.lantaZoName, data.firstName, data.lastName, data.phoneNumber,
                        data.email, data.language, data.state, data.keys.map { LantaZoKey(it.keyId, it.type, it.roleIds) },
                    )
                )
                // Roles are saved after the user entry, so a failure while saving them leaves the
                // new entry stored.
                MapAndSaveLambda(lantaZoId, data.roles, this)()
                Result.success(Unit)
            }
            is FetchResult.Error -> Result.failure(result.error.toServiceException())
        }
}
