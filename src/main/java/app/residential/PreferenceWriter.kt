/*
 * Saves a whole UserEntity with saveUser and deletes a user by its string id through the generated
 * Database.
 */
package app.residential

import app.lantazo.Database
import kotlinx.coroutines.withContext
import app.lantazo.UserEntity
import kotlinx.coroutines.Dispatchers

/**
 * Each call runs in one transaction on backgroundDispatcher.
 */
class PreferenceWriter(
    private val database: Database
) {
    private val backgroundDispatcher = Dispatchers.IO

    /**
     * The entity is passed whole, so saveUser takes its column values from the UserEntity and not
     * from separate arguments.
     */
    suspend fun insertPreference(
        model: UserEntity
    ) = withContext(backgroundDispatcher) { database.transaction {
        database.saveUser(
            model
        )
    } }

    suspend fun deletePreference(
        id: String
    ) = withContext(backgroundDispatcher) { database.transaction {
        database.deleteUser(
            id
        )
    } }
}
