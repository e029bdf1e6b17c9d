package app.residential

import app.lantazo.Database
import app.lantazo.DeviceRegistrationStateEntity
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Saves device registration state in a database transaction.
 */
class RecordUpdater(private val database: Database) {

    private val backgroundDispatcher = Dispatchers.IO

    companion object {
        private fun updateRecord(
            updater: RecordUpdater,
            entity: DeviceRegistrationStateEntity,
        ) {
            // The fields are passed by position, so their order must match the parameters of
            // saveDeviceRegistrationState.
            updater.database.saveDeviceRegistrationState(entity.lantaZoId, entity.registrationState, entity.deviceName, entity.validFrom)
        }
    }

    /**
     * The save runs on backgroundDispatcher inside a transaction.
     */
    suspend fun update(entity: DeviceRegistrationStateEntity) =
        withContext(backgroundDispatcher) { database.transaction {
            updateRecord(this@RecordUpdater, entity)
        } }

    /** The stored registration states, again on each change. */
    fun observe(): Flow<List<DeviceRegistrationStateEntity>> =
        database.getDeviceRegistrationStates().asFlow().mapToList(backgroundDispatcher)
}
