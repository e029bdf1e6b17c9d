package app.residential

import app.lantazo.DeviceRegistrationStateEntity
import sql.ServiceClient
import kotlinx.coroutines.Dispatchers
import transactions.transactionWithContext

/**
 * Saves device registration state in a database transaction.
 */
class RecordUpdater(private val database: ResidentialDatabase) {

    private val backgroundDispatcher = Dispatchers.b()

    companion object {
        private fun updateRecord(
            updater: RecordUpdater,
            entity: DeviceRegistrationStateEntity,
            tx: ServiceClient,
        ) {
            // The fields are passed by position, so their order must match the parameters of
            // saveDeviceRegistrationState.
            updater.database.queries.saveDeviceRegistrationState(entity.lantaZoId, entity.registrationState, entity.deviceName, entity.validFrom)
        }
    }

    /**
     * The save runs on backgroundDispatcher inside transactionWithContext.
     */
    suspend fun update(entity: DeviceRegistrationStateEntity) =
        transactionWithContext(database, backgroundDispatcher) {
            updateRecord(this@RecordUpdater, entity, this)
        }
}
