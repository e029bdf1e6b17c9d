/*
 * Keeps the repository holding only the user named by the access token's username claim.
 * registerUser replaces any other stored users with the token's user. removeAllUsers clears auth
 * tokens and then deletes each user. isUserInDatabase checks membership and logs the stored ids
 * when the user is missing.
 */
package app.keys

import app.access.AccessToken
import ui.AuthTokenRepository
import app.data.UserRepository
import jwt.JwtProvider
import co.touchlab.kermit.Logger

class UserServiceImpl(
    private val userRepository: UserRepository,
    private val iloqAuthTokenRepository: AuthTokenRepository,
    private val jwtProvider: JwtProvider
) : UserService {
    companion object {
        private val LOG = Logger.withTag("UserService")
    }
    override suspend fun registerUser(accessToken: AccessToken): RegistrationResult {
        val token = accessToken.token
        // A token without a username claim fails before the repository is touched.
        val userId = jwtProvider.getClaim(token,"username") ?: return RegistrationResult.FAILED_INVALID_ACCESS_TOKEN
        val existingUsers = userRepository.findAllUsers()
        // If any stored user differs, every user is wiped and this one is recreated, so the
        // repository ends with only this user; for example, stored [a, b] with token b gives [b].
        if(existingUsers.any {it.userId != userId}){
            LOG.i("remove users and add user $userId")
            removeAllUsers()
            userRepository.createUser(userId)
        }
        else if(existingUsers.any {it.userId == userId}) {
            return RegistrationResult.SUCCESS
        }else{
            // Empty repository: the user is simply created.
            LOG.i("add user $userId")
            userRepository.createUser(userId)
        }

        return RegistrationResult.SUCCESS
    }
    override suspend fun removeAllUsers() {
        iloqAuthTokenRepository.clearTokens()
        val allUsers = userRepository.findAllUsers()
        allUsers.forEach {
            LOG.i("Removing user ${it.userId}")
            userRepository.deleteUser(it.userId)
        }
    }
    override suspend fun isUserInDatabase(accessToken: AccessToken): Boolean {
        val userId = jwtProvider.getClaim(accessToken.token, "username")
        if (userId == null) {
            LOG.e("Could not parse user id from access token")
            return false
        }
        val allUsers = userRepository.findAllUsers()
        if (allUsers.any { it.userId == userId }) {
            return true
        } else {

            LOG.w("User $userId not found in database. Users currently in database are ${allUsers.joinToString(separator = ",") { it.userId }}")
            return false
        }
    }
}
