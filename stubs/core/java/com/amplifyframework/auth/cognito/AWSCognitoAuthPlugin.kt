// Stand-in for Amplify's Cognito auth plugin (com.amplifyframework:aws-auth-cognito is not served on Maven
// Central). It signs in the users listed in a small data file (stubs/core/signin-users.txt, or the file
// named by the system property kfb.signin.users): one "username password [status]" a line, where status
// is CONFIRMED (the default), FORCE_CHANGE_PASSWORD, RESET_REQUIRED or UNCONFIRMED. The signed-in user
// is kept in the app's own preferences, so it survives a restart as a real session would. Each call
// answers at once on the caller's thread and prints what it received. See stubs/core/README.md.
package com.amplifyframework.auth.cognito

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.amplifyframework.auth.AWSAuthSessionBehavior
import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthPlugin
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.exceptions.service.CodeMismatchException
import com.amplifyframework.auth.cognito.exceptions.service.PasswordResetRequiredException
import com.amplifyframework.auth.cognito.exceptions.service.UserCancelledException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotConfirmedException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.result.AuthNextResetPasswordStep
import com.amplifyframework.auth.result.AuthNextSignInStep
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.auth.result.AuthUpdateAttributeResult
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer
import java.io.File
import java.security.SecureRandom
import java.util.UUID
import org.json.JSONObject

class AWSCognitoAuthSession(
    isSignedIn: Boolean,
    userSubResult: AuthSessionResult<String>,
    awsCredentialsResult: AuthSessionResult<AWSCredentials>
) : AWSAuthSessionBehavior<AWSCredentials>(isSignedIn, userSubResult, awsCredentialsResult)

class AWSCognitoAuthPlugin : AuthPlugin() {
    private class User(val name: String, var password: String, var status: String) {
        /**
         * A name-based UUID of the user name, so a user keeps the same sub on every run, whereas
         * Cognito gives each user a random one when it is created.
         */
        val sub: String = UUID.nameUUIDFromBytes(name.toByteArray()).toString()
        val attributes = HashMap<String, String>()
    }

    private val users = LinkedHashMap<String, User>()
    private var session: SharedPreferences? = null
    private var pendingNewPassword: User? = null
    private val resetCodes = HashMap<String, String>()

    override fun getPluginKey() = "awsCognitoAuthPlugin"

    override fun configure(pluginConfiguration: JSONObject, context: Context) {
        users.clear()
        // The pluginConfiguration passed in is never read and users come only from the data file,
        // whereas the real plugin takes its user pool settings from that object.
        usersFile().readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val parts = line.split(Regex("\\s+"))
            users[parts[0]] = User(parts[0], parts[1], parts.getOrElse(2) { "CONFIRMED" })
        }
        session = context.getSharedPreferences("amplify_standin_session", Context.MODE_PRIVATE)
        log("configured with ${users.size} users from ${usersFile()}")
    }

    private fun usersFile(): File {
        System.getProperty("kfb.signin.users")?.let { return File(it) }
        var dir: File? = File(System.getProperty("user.dir")).absoluteFile
        while (dir != null) {
            val file = File(dir, "stubs/core/signin-users.txt")
            if (file.isFile) return file
            dir = dir.parentFile
        }
        throw IllegalStateException("stubs/core/signin-users.txt not found; set kfb.signin.users")
    }

    private fun log(message: String) = println("[sign-in stand-in] $message")

    private fun signedInUser(): User? = session?.getString("username", null)?.let { users[it] }

    private fun failure(cause: AuthException) = AuthException(cause.message ?: "Sign-in failed", cause, cause.recoverySuggestion)

    override fun fetchAuthSession(options: AuthFetchSessionOptions, onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) {
        val user = signedInUser()
        log("fetchAuthSession(forceRefresh=${options.forceRefresh}) -> ${user?.name ?: "signed out"}")
        onSuccess.accept(
            if (user == null) {
                AWSCognitoAuthSession(false, AuthSessionResult.failure(SignedOutException()), AuthSessionResult.failure(SignedOutException()))
            } else {
                // Session credentials made for this sign-in; the stand-in servers accept any.
                val credentials = AWSTemporaryCredentials("STANDIN${user.sub.take(8)}", user.sub, "session-${user.name}")
                AWSCognitoAuthSession(true, AuthSessionResult.success(user.sub), AuthSessionResult.success(credentials))
            }
        )
    }

    override fun signIn(username: String, password: String, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) {
        log("signIn($username)")
        val user = users[username] ?: return onError.accept(failure(UserNotFoundException()))
        if (user.password != password) return onError.accept(failure(NotAuthorizedException()))
        when (user.status) {
            "UNCONFIRMED" -> onError.accept(failure(UserNotConfirmedException()))
            "RESET_REQUIRED" -> onError.accept(failure(PasswordResetRequiredException()))
            "FORCE_CHANGE_PASSWORD" -> {
                pendingNewPassword = user
                onSuccess.accept(AuthSignInResult(false, AuthNextSignInStep(AuthSignInStep.CONFIRM_SIGN_IN_WITH_NEW_PASSWORD)))
            }
            else -> {
                session?.edit()?.putString("username", user.name)?.commit()
                onSuccess.accept(AuthSignInResult(true, AuthNextSignInStep(AuthSignInStep.DONE)))
            }
        }
    }

    override fun signInWithWebUI(activity: Activity, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) {
        // There is no hosted sign-in page here: the stand-in answers as if the user closed it.
        log("signInWithWebUI: no hosted UI in the stand-in")
        onError.accept(UserCancelledException())
    }

    override fun confirmSignIn(challengeResponse: String, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) {
        val user = pendingNewPassword ?: return onError.accept(AuthException("No sign-in challenge is pending", null, "Sign in first"))
        log("confirmSignIn(${user.name})")
        // Password and status changes live only in this in-memory map, and the next configure
        // rereads the file and restores them, whereas Cognito keeps them.
        user.password = challengeResponse
        user.status = "CONFIRMED"
        pendingNewPassword = null
        session?.edit()?.putString("username", user.name)?.commit()
        onSuccess.accept(AuthSignInResult(true, AuthNextSignInStep(AuthSignInStep.DONE)))
    }

    override fun resetPassword(username: String, onSuccess: Consumer<AuthResetPasswordResult>, onError: Consumer<AuthException>) {
        users[username] ?: return onError.accept(failure(UserNotFoundException()))
        // The code is only printed, where Cognito would send it by email or text; it stays valid
        // until a matching confirmResetPassword or a new resetPassword for that user.
        val code = String.format("%06d", SecureRandom().nextInt(1_000_000))
        resetCodes[username] = code
        log("resetPassword($username): confirmation code $code")
        onSuccess.accept(AuthResetPasswordResult(false, AuthNextResetPasswordStep(AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE)))
    }

    override fun confirmResetPassword(username: String, newPassword: String, confirmationCode: String, onSuccess: Action, onError: Consumer<AuthException>) {
        log("confirmResetPassword($username)")
        val user = users[username] ?: return onError.accept(failure(UserNotFoundException()))
        if (resetCodes[username] != confirmationCode) return onError.accept(failure(CodeMismatchException()))
        resetCodes.remove(username)
        user.password = newPassword
        user.status = "CONFIRMED"
        onSuccess.call()
    }

    override fun updateUserAttributes(
        attributes: List<AuthUserAttribute>,
        onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>,
        onError: Consumer<AuthException>
    ) {
        val user = signedInUser() ?: return onError.accept(SignedOutException())
        log("updateUserAttributes(${user.name}, ${attributes.map { it.key }})")
        // Attributes are kept only in memory on this user, unlike Cognito, which stores them with
        // the account.
        attributes.forEach { user.attributes[it.key.keyString] = it.value }
        onSuccess.accept(attributes.associate { it.key to AuthUpdateAttributeResult(true) })
    }

    override fun getCurrentUser(onSuccess: Consumer<AuthUser>, onError: Consumer<AuthException>) {
        val user = signedInUser() ?: return onError.accept(SignedOutException())
        onSuccess.accept(AuthUser(user.sub, user.name))
    }

    override fun signOut(onComplete: Consumer<AuthSignOutResult>) {
        log("signOut(${signedInUser()?.name})")
        session?.edit()?.remove("username")?.commit()
        onComplete.accept(AuthSignOutResult(true))
    }
}
