package app.data

import app.lantazo.Database
import app.lantazo.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The SDK's users (the signed-in app users whose data the database holds). */
interface UserRepository {
    suspend fun findAllUsers(): List<UserEntity>

    suspend fun createUser(userId: String)

    /** Deleting a user deletes the customer systems and data stored for it (the schema cascades). */
    suspend fun deleteUser(userId: String)
}

class UserRepositoryImpl(private val database: Database) : UserRepository {
    override suspend fun findAllUsers() = withContext(Dispatchers.IO) { database.getUsers().executeAsList().map(::UserEntity) }

    override suspend fun createUser(userId: String) = withContext(Dispatchers.IO) { database.saveUser(UserEntity(userId)) }

    override suspend fun deleteUser(userId: String) = withContext(Dispatchers.IO) { database.deleteUser(userId) }
}
