// Stand-in for Amplify Android's auth API (com.amplifyframework.auth): the Auth category, which hands
// every call to the added plugin, and the session, user and attribute types the app reads. Only the
// members the app calls. See stubs/core/README.md.
package com.amplifyframework.auth

import android.app.Activity
import android.content.Context
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.auth.result.AuthUpdateAttributeResult
import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer
import org.json.JSONObject

open class AuthException(
    message: String,
    cause: Throwable? = null,
    recoverySuggestion: String = ""
) : AmplifyException(message, cause, recoverySuggestion)

open class AuthSession(val isSignedIn: Boolean)

/**
 * Holds only the user sub and credential results, unlike Amplify's session, which also gives the
 * identity id and the user pool tokens.
 */
abstract class AWSAuthSessionBehavior<T>(
    isSignedIn: Boolean,
    val userSubResult: AuthSessionResult<String>,
    val awsCredentialsResult: AuthSessionResult<AWSCredentials>
) : AuthSession(isSignedIn)

open class AWSCredentials(val accessKeyId: String, val secretAccessKey: String)

/**
 * Has no expiration, unlike Amplify's temporary credentials, which also carry the time they
 * expire.
 */
class AWSTemporaryCredentials(accessKeyId: String, secretAccessKey: String, val sessionToken: String) :
    AWSCredentials(accessKeyId, secretAccessKey)

class AuthUser(val userId: String, val username: String)

class AuthUserAttributeKey private constructor(val keyString: String) {
    override fun equals(other: Any?) = other is AuthUserAttributeKey && other.keyString == keyString
    override fun hashCode() = keyString.hashCode()
    override fun toString() = keyString

    companion object {
        @JvmStatic fun name() = AuthUserAttributeKey("name")
        @JvmStatic fun familyName() = AuthUserAttributeKey("family_name")
    }
}

class AuthUserAttribute(val key: AuthUserAttributeKey, val value: String)

/** What a plugin does for the category; [com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin] is the one. */
abstract class AuthPlugin {
    abstract fun getPluginKey(): String
    abstract fun configure(pluginConfiguration: JSONObject, context: Context)
    abstract fun fetchAuthSession(options: AuthFetchSessionOptions, onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>)
    abstract fun signIn(username: String, password: String, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>)
    abstract fun signInWithWebUI(activity: Activity, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>)
    abstract fun confirmSignIn(challengeResponse: String, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>)
    abstract fun resetPassword(username: String, onSuccess: Consumer<AuthResetPasswordResult>, onError: Consumer<AuthException>)
    abstract fun confirmResetPassword(username: String, newPassword: String, confirmationCode: String, onSuccess: Action, onError: Consumer<AuthException>)
    abstract fun updateUserAttributes(attributes: List<AuthUserAttribute>, onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>, onError: Consumer<AuthException>)
    abstract fun getCurrentUser(onSuccess: Consumer<AuthUser>, onError: Consumer<AuthException>)
    abstract fun signOut(onComplete: Consumer<AuthSignOutResult>)
}

class AuthCategory internal constructor() {
    internal var plugin: AuthPlugin? = null

    private fun plugin(): AuthPlugin = plugin ?: throw IllegalStateException("Amplify Auth has no plugin; call Amplify.addPlugin and Amplify.configure")

    fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) =
        plugin().fetchAuthSession(AuthFetchSessionOptions.defaults(), onSuccess, onError)

    fun fetchAuthSession(options: AuthFetchSessionOptions, onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) =
        plugin().fetchAuthSession(options, onSuccess, onError)

    fun signIn(username: String, password: String, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) =
        plugin().signIn(username, password, onSuccess, onError)

    fun signInWithWebUI(activity: Activity, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) =
        plugin().signInWithWebUI(activity, onSuccess, onError)

    /** The hosted UI's redirect; the stand-in has no hosted UI, so there is no pending web sign-in to complete. */
    fun handleWebUISignInResponse(intent: android.content.Intent?) = println("[sign-in stand-in] handleWebUISignInResponse($intent)")

    fun confirmSignIn(challengeResponse: String, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) =
        plugin().confirmSignIn(challengeResponse, onSuccess, onError)

    fun resetPassword(username: String, onSuccess: Consumer<AuthResetPasswordResult>, onError: Consumer<AuthException>) =
        plugin().resetPassword(username, onSuccess, onError)

    fun confirmResetPassword(username: String, newPassword: String, confirmationCode: String, onSuccess: Action, onError: Consumer<AuthException>) =
        plugin().confirmResetPassword(username, newPassword, confirmationCode, onSuccess, onError)

    fun updateUserAttributes(attributes: List<AuthUserAttribute>, onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>, onError: Consumer<AuthException>) =
        plugin().updateUserAttributes(attributes, onSuccess, onError)

    fun getCurrentUser(onSuccess: Consumer<AuthUser>, onError: Consumer<AuthException>) =
        plugin().getCurrentUser(onSuccess, onError)

    fun signOut(onComplete: Consumer<AuthSignOutResult>) = plugin().signOut(onComplete)
}
