// Stand-in for Amplify Android's auth results and steps: only the members the app calls. See stubs/core/README.md.
package com.amplifyframework.auth.result

import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep

class AuthSessionResult<T> private constructor(val type: Type, val value: T?, val error: AuthException?) {
    enum class Type { SUCCESS, FAILURE }

    companion object {
        @JvmStatic fun <T> success(value: T) = AuthSessionResult(Type.SUCCESS, value, null)
        @JvmStatic fun <T> failure(error: AuthException) = AuthSessionResult<T>(Type.FAILURE, null, error)
    }
}

class AuthNextSignInStep(val signInStep: AuthSignInStep) {
    override fun toString() = signInStep.name
}

class AuthSignInResult(val isSignedIn: Boolean, val nextStep: AuthNextSignInStep)

/**
 * Carries no code delivery details, unlike Amplify's step, which tells where the confirmation code
 * was sent.
 */
class AuthNextResetPasswordStep(val resetPasswordStep: AuthResetPasswordStep)

class AuthResetPasswordResult(val isPasswordReset: Boolean, val nextStep: AuthNextResetPasswordStep)

class AuthUpdateAttributeResult(val isUpdated: Boolean)

class AuthSignOutResult(val signedOut: Boolean) {
    override fun toString() = "AuthSignOutResult(signedOut=$signedOut)"
}
