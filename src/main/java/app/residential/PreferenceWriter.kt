package app.residential

import app.lantazo.UserEntity
import kotlinx.coroutines.Dispatchers
import app.database.schema.AppDatabase
import transaction.transactionWithContext

/**
 * Each call runs in one transactionWithContext block on backgroundDispatcher through an
 * AppDatabase cast.
 */
class PreferenceWriter(
    private val database: ResidentialDatabase
) {
    private val backgroundDispatcher = Dispatchers.b()

    suspend fun insertPreference(
        model: UserEntity
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).lantaZoQueries.saveUser(
            model
        )
    }

    /**
     * Removes the user row matching id.
     */
    suspend fun deletePreference(
        id: String
    ) = database.transactionWithContext(backgroundDispatcher) {
        (database as AppDatabase).lantaZoQueries.deleteUser(
            id
        )
    }
}
