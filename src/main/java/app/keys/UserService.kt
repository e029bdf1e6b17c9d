package app.keys

import app.access.AccessToken

/** The SDK's user: the one named by the access token's "username" claim; a new user replaces any other. */
interface UserService {
    suspend fun registerUser(accessToken: AccessToken): RegistrationResult

    suspend fun removeAllUsers()

    suspend fun isUserInDatabase(accessToken: AccessToken): Boolean
}

enum class RegistrationResult { SUCCESS, FAILED_INVALID_ACCESS_TOKEN }
