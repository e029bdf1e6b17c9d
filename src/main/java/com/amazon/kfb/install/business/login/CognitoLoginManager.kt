package com.amazon.kfb.install.business.login

import android.app.Activity
import android.app.Application

import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.logging.PublishLogsService
import com.amazon.kfb.install.metrics.proguardexempt.AuthEventType
import com.amazon.kfb.install.metrics.proguardexempt.AuthenticationEvent
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.metrics.proguardexempt.OperationStatus
import com.amazon.kfb.install.metrics.proguardexempt.SignInMethod
import com.amazon.kfb.install.util.AmplifyCredentialsProvider
import com.amazon.kfb.install.util.isNetworkUnavailable
import com.amplifyframework.auth.AWSAuthSessionBehavior
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.exceptions.service.LimitExceededException
import com.amplifyframework.auth.cognito.exceptions.service.PasswordResetRequiredException
import com.amplifyframework.auth.cognito.exceptions.service.UserCancelledException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotConfirmedException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.net.SocketTimeoutException

/**
 * Manages the Cognito sign-in state through Amplify Auth.
 */
class CognitoLoginManager(
    private val pinpointManager: LeoPinpointManager,
    private val appContext: Application
) {
    companion object {
        private const val TAG = "CognitoLoginManager"
        private const val NOT_AUTHORIZED_USER = "NO_USER"
    }

    /**
     * The subject starts at AppStart and replays its latest state to each new subscriber, so the
     * subscription made in initialize() sees AppStart at once and starts an auto sign-in.
     */
    private val stateSubject = BehaviorSubject.createDefault<LoginManagerState>(LoginManagerState.AppStart)
    private var subscription: Disposable? = null

    // Cache user identifier during session
    private var userIdentifier = NOT_AUTHORIZED_USER

    /**
     * Updates the user identifier from the auth session.
     *
     * @param authSession The authentication session
     * @return The updated user identifier
     */
    private fun updateUserIdFromSession(authSession: AuthSession): String {
        // A session that is not an AWS session, or that has no sub value, gives NO_USER.
        userIdentifier = (authSession as? AWSAuthSessionBehavior<*>)?.userSubResult?.value ?: NOT_AUTHORIZED_USER
        return userIdentifier
    }

    private fun emitState(loginState: LoginManagerState) {
        stateSubject.onNext(loginState)
    }

    private fun clearUserIdentifier() {
        userIdentifier = NOT_AUTHORIZED_USER
    }

    /**
     * Initializes the login manager and starts processing login states.
     */
    fun initialize() {
        LogUtils.logInfoWithTag(TAG, "CognitoLoginManager initializing")
        // Credential expiry from the provider goes through the same guarded path as
        // onSessionExpired().
        AmplifyCredentialsProvider.sessionExpiredHandler = { onAccessTokenExpired() }

        // Subscribe to state changes and process each state
        subscription?.dispose()
        // The previous subscription is disposed first, so a repeated initialize() leaves one
        // subscriber. Because the subject replays its current value, re-subscribing processes the
        // current state again; for example, AppStart runs auto sign-in again.
        subscription = stateSubject
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loginState ->
                    LogUtils.logInfoWithTag(TAG, "State changed to: ${loginState.simpleName}")
                    // Metrics are recorded before the state's actions run.
                    recordStateMetrics(loginState)
                    when (loginState) {
                        LoginManagerState.AppStart,
                        LoginManagerState.SessionExpiredLogOut -> {
                            attemptAutoSignIn(loginState)
                        }
                        LoginManagerState.ManualLogOut -> {
                            // No action needed on manual logout
                        }
                        else -> {
                            // No action needed for other states
                        }
                    }

                    // The isRunning checks keep a repeated LoggedIn or NotLoggedIn from starting
                    // or stopping the service twice. A failed start is logged and does not end the
                    // subscription.
                    when (loginState) {
                        is LoginManagerState.LoggedIn -> {
                            if (!PublishLogsService.isRunning()) {
                                try {
                                    PublishLogsService.startLogService(appContext)
                                } catch (e: IllegalStateException) {
                                    LogUtils.logSevere(TAG, "Failed to start PublishLogsService.", e)
                                }
                            }
                        }
                        is LoginManagerState.NotLoggedIn -> {
                            if (PublishLogsService.isRunning()) {
                                PublishLogsService.stopLogService(appContext)
                            }
                        }
                        else -> {
                        }
                    }
                },
                { error ->
                    LogUtils.logSevere(TAG, "Error in login state processing", error)
                    // After this error handler runs, RxJava has ended the subscription. States
                    // emitted from now on, including this one, are stored in the subject but not
                    // processed here until initialize() is called again.
                    emitState(LoginManagerState.CredentialsRequiredNoContinuation)
                }
            )
    }

    /**
     * Records business metrics for a given login manager state.
     */
    private fun recordStateMetrics(loginState: LoginManagerState) {

        // Record simple metric for being logged in
        if (loginState is LoginManagerState.LoggedIn) {
            // Only a fresh sign-in knows its method. An auto sign-in,
            // UserAuthenticatedTokenUnchanged, records a null method.
            val signInMethod = when (loginState) {
                is LoginManagerState.UserAuthenticatedNewToken ->
                    if (loginState.isIdPrismLogin) SignInMethod.ID_PRISM else SignInMethod.COGNITO
                else -> null
            }
            // The event is recorded later, when the session fetch returns. The fetch also
            // refreshes the cached user id.
            fetchUserIdentifier(
                "handleMetrics",
                onFinish = { userId ->
                    pinpointManager.associateUser(userId)
                    pinpointManager.startPeriodicEventPublishing()
                    pinpointManager.recordEvent(
                        AuthenticationEvent(
                            AuthEventType.AUTH_SIGN_IN_SUCCESS,
                            userId
                        ).withCounterMetrics().withSignInMethod(signInMethod)
                    )
                },
                onError = {
                    // Still logged in; record the sign-in without a user id
                    pinpointManager.startPeriodicEventPublishing()
                    pinpointManager.recordEvent(
                        AuthenticationEvent(
                            AuthEventType.AUTH_SIGN_IN_SUCCESS,
                            "ErrorDuringRetrieval"
                        ).withCounterMetrics().withSignInMethod(signInMethod)
                    )
                }
            )
        } else if (loginState is LoginManagerState.NotLoggedIn) {
            pinpointManager.stopPeriodicEventPublishing()
        }

        // Failure, sign-out and reset events carry NO_USER instead of a real id.
        var event: AuthenticationEvent? = null

        // Failed sign-in, sign-out and password reset each record an event
        if (loginState is LoginManagerState.AuthenticationFailed) {
            event = AuthenticationEvent(
                AuthEventType.AUTH_SIGN_IN_FAIL,
                NOT_AUTHORIZED_USER
            ).withCounterMetrics()
        } else if (loginState is LoginManagerState.ManualLogOut) {
            event = AuthenticationEvent(
                AuthEventType.AUTH_SIGN_OUT,
                NOT_AUTHORIZED_USER
            ).withCounterMetrics()
        } else if (loginState is LoginManagerState.PasswordResetSuccess) {
            event = AuthenticationEvent(
                AuthEventType.AUTH_RESET_PASSWORD,
                NOT_AUTHORIZED_USER
            ).withCounterMetrics()
        }
        event?.let {
            pinpointManager.recordEvent(it)
        }
    }

    /**
     * Attempts to automatically sign in the user from an existing session.
     */
    private fun attemptAutoSignIn(currentState: LoginManagerState) {
        LogUtils.logInfoWithTag(TAG, "Attempting auto sign in")

        // Results: signed in gives UserAuthenticatedTokenUnchanged. Not signed in gives
        // SessionExpiredAndCouldntRefresh after a session expiry, otherwise
        // CredentialsRequiredNoContinuation. A fetch failure always gives
        // CredentialsRequiredNoContinuation, even after an expiry.
        Amplify.Auth.fetchAuthSession(
            { authSession ->
                if (authSession.isSignedIn) {
                    LogUtils.logInfoWithTag(TAG, "Successfully automatically signed in")
                    updateUserIdFromSession(authSession)
                    emitState(LoginManagerState.UserAuthenticatedTokenUnchanged)
                } else {
                    emitState(
                        if (currentState is LoginManagerState.SessionExpiredLogOut)
                            LoginManagerState.SessionExpiredAndCouldntRefresh
                        else
                            LoginManagerState.CredentialsRequiredNoContinuation
                    )
                }
            },
            { error ->
                LogUtils.logSevere(TAG, "Failed to fetch auth session", error)
                emitState(LoginManagerState.CredentialsRequiredNoContinuation)
            }
        )
    }

    /**
     * Moves to the SessionExpiredLogOut state unless it is already set or a forgot-password stage is active.
     */
    fun onSessionExpired() {
        // The state check stops a repeated expiry from clearing the cache and emitting again. An
        // expiry reported during a forgot-password stage is ignored, so that stage stays current.
        if (getLoginState() != LoginManagerState.SessionExpiredLogOut &&
            getLoginState() !is LoginManagerState.ForgotPasswordStage) {
            LogUtils.logInfoWithTag(TAG, "Session expired")
            // The cached id is cleared before the state is emitted, so anything reacting to
            // SessionExpiredLogOut reads NO_USER.
            clearUserIdentifier()
            emitState(LoginManagerState.SessionExpiredLogOut)
        } else {
            LogUtils.logInfoWithTag(
                TAG,
                "onSessionExpired() called, but the SessionExpiredLogOut state was already set or current state is ForgotPasswordStage"
            )
        }
    }

    /**
     * Called when credentials expire (similar to session expiration).
     */
    private fun onAccessTokenExpired() {
        LogUtils.logInfoWithTag(TAG, "Access token expired, triggering session expiration")
        onSessionExpired()
    }

    /**
     * Forces a refresh of the session's tokens and caches the user id of the refreshed session.
     */
    fun refreshUserSession() {
        Amplify.Auth.fetchAuthSession(
            AuthFetchSessionOptions.builder().forceRefresh(true).build(),
            { authSession -> updateUserIdFromSession(authSession) },
            { error -> LogUtils.logSevere(TAG, "Failed to refresh the user session", error) }
        )
    }

    /**
     * Initiates the login flow with username and password.
     */
    fun signIn(username: String, password: String) {
        LogUtils.logInfoWithTag(TAG, "Signing In")
        Amplify.Auth.signIn(
            username,
            password,
            { result -> handleSignInResult(result, false) },
            { error -> handleAuthError(error) }
        )
    }

    /**
     * Initiates the login flow using the Cognito Hosted UI.
     */
    fun signInWithWebUI(
        activity: Activity,
        onSuccess: () -> Unit,
        onFailure: (AuthException) -> Unit
    ) {
        LogUtils.logInfoWithTag(TAG, "Starting Web Sign In")
        // The caller's callbacks run before the metric and before the state is emitted, so they
        // run while the old state is still current.
        Amplify.Auth.signInWithWebUI(
            activity,
            { result ->
                onSuccess.invoke()
                pinpointManager.recordEvent(BusinessMetricsEvent(
                    Operation.ID_PRISM_LOGIN_RESULT,
                    null,
                    null,
                ).withStatus(OperationStatus.SUCCESS).withDetails("isSignedIn: ${result.isSignedIn} | NextStep: ${result.nextStep}"))

                // pass in true for the idprism login
                handleSignInResult(result, true)
            },
            { error ->
                onFailure(error)
                pinpointManager.recordEvent(BusinessMetricsEvent(
                    Operation.ID_PRISM_LOGIN_RESULT,
                    null,
                    null,
                ).withStatus(OperationStatus.FAIL).withDetails("Error Message: ${error.message} | RecoverySuggestion: ${error.recoverySuggestion} | Cause: ${error.cause}"))
                handleAuthError(error)
            }
        )
    }

    /**
     * Initiates the logout flow.
     */
    fun logout() {
        LogUtils.logInfoWithTag(TAG, "Logout initiated")
        // This only emits ManualLogOut, which records the sign-out metric. It does not call
        // Amplify; signOut() does that.
        emitState(LoginManagerState.ManualLogOut)
    }


    /**
     * Handles password reset request using a username.
     */
    fun forgotPassword(username: String) {
        LogUtils.logInfoWithTag(TAG, "Forgot password initiated")
        Amplify.Auth.resetPassword(
            username,
            { result -> handleResetPasswordResult(result) },
            { error -> handleForgotPasswordError(error) },
        )
    }

    /**
     * Sets the new password using a provided username, new password, and confirmation code.
     */
    fun confirmResetPassword(username: String, newPassword: String, confirmationCode: String) {
        LogUtils.logInfoWithTag(TAG, "Entering the verification code and new password to reset password")
        Amplify.Auth.confirmResetPassword(
            username,
            newPassword,
            confirmationCode,
            { onResetPasswordSuccess() },
            { error -> onConfirmResetPasswordError(error) }
        )
    }


    /**
     * Confirms a sign-in operation with additional authentication data, such as a multi-factor authentication code.
     * This method is used to complete the sign-in flow when additional authentication steps are required.
     */
    fun confirmSignIn(password: String)
    {
        LogUtils.logInfoWithTag(TAG, "Confirming Sign In")
        // The given value answers whatever challenge is pending, either the MFA code or the new
        // password. The result goes through handleSignInResult as a non-hosted-UI sign-in.
        Amplify.Auth.confirmSignIn(
            password,
            { result -> onConfirmSignInSuccess(result) },
            { error -> onConfirmSignInError(error) }
        )
    }

    /**
     * Updates the given attributes for the current authenticated user.
     */
    fun updateUserAttributes(attributes: List<AuthUserAttribute>)
    {
        LogUtils.debugWithTag(TAG, "Updating ${attributes.map { it.key }}")
        Amplify.Auth.updateUserAttributes(
            attributes,
            { onAttributesUpdated(it)},
            { error -> onUpdateAttributesError(error) }
        )
    }

    /**
     * Updates the given first and last name for the current authenticated user.
     */
    fun updateName(firstName: String, lastName: String) {
        // Both names are sent in one update request.
        val attributes = listOf(
            AuthUserAttribute(AuthUserAttributeKey.name(), firstName),
            AuthUserAttribute(AuthUserAttributeKey.familyName(), lastName)
        )
        updateUserAttributes(attributes)
    }

    /**
     * Fetches the user identifier from the current auth session and calls the provided
     * function on finish.
     */
    fun fetchUserIdentifier(
        callerTag: String,
        onFinish: (String) -> Unit,
        onError: (Throwable) -> Unit,
        logOnError: Boolean  = true
    ) {
        val tag = "$TAG : $callerTag"
        Amplify.Auth.fetchAuthSession(
            { session ->
                val result = updateUserIdFromSession(session)
                LogUtils.debugWithTag(tag, "User Id retrieved from session: $result")
                onFinish(result)
            },
            { error ->
                if (logOnError)
                    LogUtils.logSevere(tag, "Failed to get user identifier from session", error)
                // onError is always called. logOnError only controls whether the failure is
                // logged.
                onError(error)
            },
        )
    }

    /**
     * Returns the last user identifier retrieved from a session.
     * Callers that need a current value should use `fetchUserIdentifier`.
     */
    fun getCachedUserIdentifier(callerTag: String): String {
        // Returns NO_USER before any session has been read and after a session expiry. Only
        // onSessionExpired resets it, and a session read that finds no user sets it back to
        // NO_USER.
        val tag = "$callerTag : getCachedUserIdentifier: "
        LogUtils.debugWithTag(tag, "Returning result: $userIdentifier")
        return userIdentifier
    }

    /**
     * Signs out through Amplify, emits FinishedSignOut and then calls onFinish.
     */
    fun signOut(onFinish: () -> Unit)
    {
        LogUtils.logInfoWithTag(TAG, "Signing out via Amplify")
        // FinishedSignOut is emitted and onFinish is called whatever the sign-out result holds.
        // The state is set before onFinish, so getLoginState() already returns it, although stream
        // subscribers may not have processed it yet.
        Amplify.Auth.signOut { signOutResult ->
            LogUtils.logInfoWithTag(TAG, "Sign out attempt finished. Sign out result: $signOutResult")
            emitState(LoginManagerState.FinishedSignOut)
            onFinish.invoke()
        }
    }

    /**
     * Gets the current Cognito user and passes it to onSuccess, or passes the error
     * from the Amplify call to onFailure.
     */
    fun getCurrentUser(
        onSuccess: (AuthUser) -> Unit, onFailure: (AuthException) -> Unit)
    {
        Amplify.Auth.getCurrentUser(
            { user ->
                LogUtils.debugWithTag(TAG, "getSignInState: ${user.userId}")
                onSuccess(user)
            },
            { error ->
                LogUtils.logWarning(TAG, "getSignInState: ${error.message}")
                onFailure(error)
            }
        )
    }

    /**
     * Exposes an observable stream of login states.
     *
     * @return Observable of LoginManagerState changes
     */
    fun getStateStream(): Observable<LoginManagerState> {
        // hide() stops callers from casting the stream back to the subject and pushing states.
        return stateSubject.hide()
    }

    /**
     * Gets the current login state immediately without subscribing to the observable stream.
     * This is useful for checking the current state synchronously.
     *
     * @return The current LoginManagerState
     */
    fun getLoginState(): LoginManagerState {
        // The AppStart fallback covers a null subject value.
        return stateSubject.value ?: LoginManagerState.AppStart
    }

    private fun onConfirmSignInSuccess(result: AuthSignInResult) {
        handleSignInResult(result, false)
    }

    private fun onConfirmSignInError(error: AuthException) {
        handleAuthError(error)
    }

    private fun onResetPasswordSuccess() {
        LogUtils.logInfoWithTag(TAG, "Reset Password successful.")
        emitState(LoginManagerState.PasswordResetSuccess)
    }

    private fun onConfirmResetPasswordError(error: AuthException) {
        handleForgotPasswordError(error)
    }

    private fun onAttributesUpdated(map: Map<*, *>) {
        LogUtils.logInfoWithTag(TAG, "User attributes have been updated")
    }

    private fun onUpdateAttributesError(error: AuthException) {
        LogUtils.logSevere(TAG, "User attributes update failed", error)
    }

    /**
     * Processes sign-in result and sets appropriate state based on the next step.
     * Handles DONE, MFA requirements, and password change requirements.
     *
     * @param result The sign-in result from Amplify
     */
    private fun handleSignInResult(result: AuthSignInResult, idPrismLogin: Boolean) {
        // idPrismLogin is carried into UserAuthenticatedNewToken so the metrics can tell hosted-UI
        // sign-ins from password sign-ins. Steps not listed are only logged and leave the state
        // unchanged.
        val signInStep = result.nextStep.signInStep
        LogUtils.debugWithTag(TAG, "handleSignInResult: ${signInStep.name}")

        when (signInStep) {
            AuthSignInStep.DONE -> {
                LogUtils.logInfoWithTag(TAG, "Authentication successful")
                emitState(LoginManagerState.UserAuthenticatedNewToken(idPrismLogin))
            }
            // SMS and TOTP codes share one state, and confirmSignIn() completes either one.
            AuthSignInStep.CONFIRM_SIGN_IN_WITH_SMS_MFA_CODE,
            AuthSignInStep.CONFIRM_SIGN_IN_WITH_TOTP_CODE -> {
                emitState(LoginManagerState.MultiFactorAuthRequested)
            }
            AuthSignInStep.CONFIRM_SIGN_IN_WITH_NEW_PASSWORD -> {
                emitState(LoginManagerState.NewPasswordRequired)
            }
            else -> {
                LogUtils.logWarning(TAG, "Unhandled sign in step: $signInStep")
            }
        }
    }

    /**
     * Handles password reset result and sets appropriate state for
     * CONFIRM_RESET_PASSWORD_WITH_CODE or DONE.
     *
     * @param result The password reset result from Amplify
     */
    private fun handleResetPasswordResult(result: AuthResetPasswordResult) {
        val sendCodeResult = result.nextStep.resetPasswordStep
        when (sendCodeResult) {
            // Reset steps not listed emit nothing, so the state stays where it was.
            AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE -> {
                emitState(LoginManagerState.ConfirmedResetPasswordWithCode)
            }
            AuthResetPasswordStep.DONE -> {
                emitState(LoginManagerState.PasswordResetSuccess)
            }
        }
    }

    /**
     * Maps authentication exceptions to appropriate state and emits it.
     * UserNotFound, UserNotConfirmed, NotAuthorized, PasswordResetRequired, timeouts,
     * user cancellation and network errors are handled.
     * Otherwise, the UnknownAuthenticationError case will be hit.
     *
     * @param error The authentication exception
     */
    private fun handleAuthError(error: AuthException) {
        LogUtils.logSevere(TAG, "Authentication failed", error)
        // Most Cognito failures are matched on the wrapped cause. Cancellation is matched on the
        // error itself, and network loss on either one. SocketTimeoutException is tested before
        // the network check, and both give KnownGenericAuthenticationError.
        // UserNotConfirmedException maps to UserDisabled.
        val cause = error.cause
        when {
            cause is UserNotFoundException ->
                emitState(LoginManagerState.UserNotFound)
            cause is UserNotConfirmedException ->
                emitState(LoginManagerState.UserDisabled)
            cause is NotAuthorizedException ->
                emitState(LoginManagerState.NotAuthorized)
            cause is PasswordResetRequiredException ->
                emitState(LoginManagerState.AuthenticationFailedResetRequired)
            cause is SocketTimeoutException ->
                emitState(LoginManagerState.KnownGenericAuthenticationError(error))
            error is UserCancelledException ||
                error.isNetworkUnavailable() ||
                cause?.isNetworkUnavailable() == true ->
                emitState(LoginManagerState.KnownGenericAuthenticationError(error))
            else ->
                emitState(LoginManagerState.UnknownAuthenticationError(error))
        }
    }

    /**
     * Maps password reset exceptions to appropriate state and emits it.
     * Currently, only UserNotFound, and LimitExceeded are handled, can add more as needed.
     * Otherwise, the ForgotPasswordInvalidUser case will be hit.
     *
     * @param error The password reset exception
     */
    private fun handleForgotPasswordError(error: AuthException) {
        LogUtils.logSevere(TAG, "Forgot password failed", error)

        // Any cause other than LimitExceededException, including a null cause, is reported as
        // ForgotPasswordInvalidUser. This handler also receives confirmResetPassword failures,
        // such as a rejected code.
        when (error.cause)
        {
            is UserNotFoundException ->
                emitState(LoginManagerState.ForgotPasswordInvalidUser)
            is LimitExceededException ->
                emitState(LoginManagerState.ForgotPasswordLimitExceeded)
            else -> emitState(LoginManagerState.ForgotPasswordInvalidUser)
        }
    }
}
