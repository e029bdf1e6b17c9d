package com.amazon.kfb.install.business.login

/**
 * Sealed, so a `when` over these states can be exhaustive. NotLoggedIn, AuthenticationFailed and
 * LoggedIn group the states so callers can test a whole category with `is`.
 */
sealed class LoginManagerState {
    // NotLoggedIn -> set of states indicating not currently logged in
    abstract class NotLoggedIn : LoginManagerState()

    object CredentialsRequiredNoContinuation : NotLoggedIn()
    object ManualLogOut : NotLoggedIn()
    object FinishedSignOut : NotLoggedIn()
    object SessionExpiredAndCouldntRefresh : NotLoggedIn()
    object SessionExpiredLogOut : NotLoggedIn()
    object MultiFactorAuthRequested : NotLoggedIn()

    object PasswordResetSuccess : NotLoggedIn()
    abstract class ForgotPasswordStage : NotLoggedIn()
    /**
     * This and ForgotPasswordLimitExceeded extend NotLoggedIn directly, so an `is
     * ForgotPasswordStage` check matches only ConfirmedResetPasswordWithCode.
     */
    object ForgotPasswordInvalidUser : NotLoggedIn()
    object ForgotPasswordLimitExceeded : NotLoggedIn()
    object ConfirmedResetPasswordWithCode : ForgotPasswordStage()

    object NewPasswordRequired : LoginManagerState.NotLoggedIn()
    // AuthenticationFailed -> set of states representing the reason for an
    // authentication failure
    abstract class AuthenticationFailed : NotLoggedIn()
    /**
     * Keeps the underlying exception so the caller can inspect or report the cause.
     */
    class KnownGenericAuthenticationError(val exception: Exception) : AuthenticationFailed()
    class UnknownAuthenticationError(val exception: Exception) : AuthenticationFailed()
    object UserNotFound : AuthenticationFailed()
    object UserDisabled : AuthenticationFailed()
    object NotAuthorized : AuthenticationFailed()
    object AuthenticationFailedResetRequired : AuthenticationFailed()

    // LoggedIn -> set of states indicating logged in
    abstract class LoggedIn : LoginManagerState()
    /**
     * A data class, so two instances with the same flag compare equal.
     */
    data class UserAuthenticatedNewToken(val isIdPrismLogin: Boolean) : LoggedIn()
    object UserAuthenticatedTokenUnchanged : LoggedIn()

    // AppStart -> state when the app starts
    object AppStart : LoginManagerState()

    // the state's class name
    val simpleName: String = this.javaClass.simpleName
}
