/*
 * Backs the authentication screens: it holds the entered username and password, decides when they
 * can be submitted, and turns user actions into calls on CognitoLoginManager. Most results come
 * back through the manager's state stream, which is subscribed to twice. One subscription keeps
 * progress tracked until the first state other than AppStart arrives. The other runs on the main
 * thread, ends login tracking, wipes the six injected progress repositories on a manual log out,
 * and maps each state to a navigation, message or error event. Each user action holds a manual
 * tracking item, which is cancelled when the action restarts and ended when its callback fires.
 */
package com.amazon.kfb.install.activityflows.login

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.business.login.LoginManagerState
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.logging.PublishLogsService
import com.amazon.kfb.install.metrics.proguardexempt.AppCrashEvent
import com.amazon.kfb.install.metrics.proguardexempt.AuthEventType
import com.amazon.kfb.install.metrics.proguardexempt.AuthenticationEvent
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import com.amplifyframework.auth.AuthUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Shared by the authentication screens. Screen changes go out as one-shot events on
 * navigationEvent, and most of them are driven by loginManager.getStateStream().
 */
class AuthenticationSharedViewModel(
    private val loginManager: CognitoLoginManager,
    private val leoPinpointManager: LeoPinpointManager,
    private val preferenceService: IPreferenceService,
    private val installProgressRepository: InstallProgressRepository,
    private val deviceLocalProgressRepository: IDeviceLocalProgressRepository,
    private val virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    private val pictorMiniInstallProgressRepository: PictorMiniInstallProgressRepository,
    private val pictorPlusInstallProgressRepository: PictorPlusInstallProgressRepository,
    private val lockboxProgressRepository: LockboxProgressRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    app: Application,
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * One tracking item per action (login, sign in, web sign in, log out), so that restarting one
     * action cancels only its own earlier item; each is null until its action first runs.
     */
    private var loginTrackingItem: RequestInProgressTracker.ManualTrackingItem? = null
    private var signInTrackingItem: RequestInProgressTracker.ManualTrackingItem? = null
    private var webSignInTrackingItem: RequestInProgressTracker.ManualTrackingItem? = null
    private var logOutTrackingItem: RequestInProgressTracker.ManualTrackingItem? = null

    /**
     * Starts as "" rather than null, so confirmPasswordReset and trimmedUsername see a value even
     * before the user types.
     */
    val username = MutableLiveData<String>("")
    val userDisabledMessage = MutableLiveData<String>("")
    val password = MutableLiveData<String>("")

    /**
     * Each message below is empty until a matching login state sets it from a string resource;
     * nothing in this class clears them again.
     */
    val invalidCredentialsMessage = MutableLiveData<String>("")
    val forgotPasswordMessage = MutableLiveData<String>("")
    val statusMessage = MutableLiveData<String>("")
    /**
     * Seeded with SIGN_IN, so an observer that attaches first is routed to the sign in screen
     * before any login state arrives.
     */
    val navigationEvent = MutableLiveData<Event<AuthenticationDestination>>(Event(AuthenticationDestination.SIGN_IN))
    val canSubmit: MediatorLiveData<Boolean>

    /**
     * Kept private so only this class can emit; screens read the same stream through errorEvents.
     */
    private val authErrorEvent = MutableLiveData<Event<AuthenticationEventType>>()
    val errorEvents: LiveData<Event<AuthenticationEventType>> = authErrorEvent

    /**
     * Assigned in init and disposed in onCleared, so it is always set when onCleared runs.
     */
    private lateinit var loginManagerSubscription: Disposable

    init {
        // Recomputed whenever either field changes; for example username " a " with password "x"
        // gives true, while password "  " gives false.
        canSubmit = MediatorLiveData<Boolean>().apply {
            value = false
            addSource(username) { _ ->
                value = canSubmitCredentials()
            }
            addSource(password) { _ ->
                value = canSubmitCredentials()
            }
        }
        // Both calls subscribe to loginManager.getStateStream(). canSubmit must be built first so it
        // exists before any state handler runs.
        observeInitialLogin()
        subscribeToLoginState()
    }

    /**
     * Does nothing unless auto update is enabled; otherwise it records the crash event, starts the
     * log publishing service only if it is not already running, and turns test mode off.
     */
    fun recoverFromCrash() {
        if (preferenceService.isAutoUpdateEnabled()) {
            leoPinpointManager.recordEvent(AppCrashEvent(true, "RECOVERING_FROM_CRASH"))
            if (!PublishLogsService.isRunning()) {
                PublishLogsService.startLogService(getApplication())
            }
            preferenceService.setTestModeEnabled(false)
        }
    }

    /**
     * Records the business metric and moves to the screen that requests a reset code; no login
     * call is made here.
     */
    fun onForgotPasswordClicked() {
        LogUtils.logInfoWithTag(TAG, "Forgot password button clicked")
        leoPinpointManager.recordEvent(BusinessMetricsEvent(Operation.FORGET_PASSWORD, null, null))
        navigate(AuthenticationDestination.FORGOT_PASSWORD_GET_CODE)
    }

    /**
     * Uses the username saved by requestPasswordReset; if the value is null the call is skipped
     * silently.
     */
    fun confirmPasswordReset(newPassword: String, confirmationCode: String) {
        this.username.value?.let {
            loginManager.confirmResetPassword(it, newPassword, confirmationCode)
        }
    }

    fun requestPasswordReset(username: String) {
        // confirmPasswordReset sends the reset for this same user.
        this.username.value = username
        // The reset is requested before the identifier lookup; the lookup only feeds metrics, and
        // its outcome does not affect the reset.
        loginManager.forgotPassword(username)
        loginManager.fetchUserIdentifier(TAG, ::forwardForgotPasswordEvent, ::onForgotPasswordEventError)
        LogUtils.logInfoWithTag(TAG, "Sending password reset code for user: $username")
    }

    /**
     * Confirms the sign in with the new password first, then updates the name, in that order.
     */
    fun submitNewAccountDetails(password: String, firstName: String, lastName: String) {
        loginManager.confirmSignIn(password)
        loginManager.updateName(firstName, lastName)
    }

    /**
     * A null password is sent as "" and the username is trimmed; login tracking is handled in
     * signInWithCredentials.
     */
    fun submitSignIn() {
        signInWithCredentials(trimmedUsername, password.value ?: "")
    }

    /**
     * Tries to restore the current user. On success the sign out flow is started,
     * otherwise the entered credentials are used to sign in.
     */
    fun onSignInClicked() {
        LogUtils.logInfoWithTag(TAG, "Sign in button clicked")
        // Cancels an earlier click that is still tracked before starting a new item, so two clicks
        // never leave two live items.
        signInTrackingItem?.cancel()
        signInTrackingItem = getProgressTracker().startManualTrackingItem()

        // An existing user means someone is already signed in, so that case leads to the sign out
        // flow; any error falls back to a sign in with the typed credentials.
        loginManager.getCurrentUser(
            ::onWebSignInSuccess,
            ::onSignInError
        )
    }

    /**
     * Shared by the success and failure paths of the identifier lookup; userId is null when the
     * lookup failed.
     */
    private fun forwardForgotPasswordEvent(userId: String?) {
        leoPinpointManager.recordEvent(BusinessMetricsEvent(Operation.FORGET_PASSWORD, null, null))
        leoPinpointManager.recordEvent(AuthenticationEvent(AuthEventType.AUTH_FORGET_PASSWORD, userId).withCounterMetrics())
    }

    /**
     * The error itself is dropped, so the metrics are still recorded, just without a user id.
     */
    private fun onForgotPasswordEventError(error: Throwable) {
        forwardForgotPasswordEvent(null)
    }

    private fun onWebSignInSuccess(authUser: AuthUser) {
        signInTrackingItem?.end()
        navigate(AuthenticationDestination.GO_TO_SIGN_OUT_FLOW)
    }

    /**
     * Ends the sign in item before submitSignIn starts its own login item, so only one of them
     * stays live.
     */
    private fun onSignInError(tr: Throwable) {
        signInTrackingItem?.end()
        submitSignIn()
    }

    /**
     * Signs out first and starts the hosted sign in only from the sign out callback, so the web
     * flow always begins with no user signed in.
     */
    fun onWebSignInClicked(activity: Activity) {
        LogUtils.logInfoWithTag(TAG, "Web sign in button clicked")
        webSignInTrackingItem?.cancel()
        webSignInTrackingItem = getProgressTracker().startManualTrackingItem()
        loginManager.signOut { startWebSignIn(activity) }
    }

    private fun startWebSignIn(activity: Activity) {
        loginManager.signInWithWebUI(
            activity,
            ::releaseWebSignInTracking,
            ::onWebSignInError
        )
    }

    /**
     * Only ends tracking; navigation after a web sign in comes from the state stream (for example
     * LoggedIn).
     */
    private fun releaseWebSignInTracking() {
        webSignInTrackingItem?.end()
    }

    private fun onWebSignInError(tr: Throwable) {
        webSignInTrackingItem?.end()
        // postValue rather than setting value, because the sign in callback may arrive off the
        // main thread.
        authErrorEvent.postValue(Event(AuthenticationEventType.WebSignInFailed(tr)))
    }

    private fun signInWithCredentials(username: String, password: String) {
        // Any earlier login item is cancelled; the new one is ended by clearLoginTracking on the
        // next state emission.
        loginTrackingItem?.cancel()
        loginTrackingItem = getProgressTracker().startManualTrackingItem()
        loginManager.signIn(username, password)
    }

    // Signs in again with the entered credentials, or goes back to sign in when one is missing
    private fun submitStoredCredentials() {
        // Reached from the CredentialsRequiredNoContinuation state; unlike signInWithCredentials
        // it starts no tracking item.
        val username = trimmedUsername
        val password = password.value ?: ""
        // Both values must be non-empty after trimming the username; for example " " as the
        // username becomes "" and leads back to SIGN_IN.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            loginManager.signIn(username, password)
            return
        }
        navigate(AuthenticationDestination.SIGN_IN)
    }

    /**
     * Runs on every state, whatever its kind, so any response from the manager ends a pending
     * login; it is nulled so that a later state does not end it twice.
     */
    private fun clearLoginTracking(state: LoginManagerState) {
        loginTrackingItem?.let {
            it.end()
            loginTrackingItem = null
        }
    }

    /**
     * The six clears are started together and run independently; a failure in one does not stop
     * the others and is reported through postError.
     */
    private fun clearLocalDataOnLogOut(state: LoginManagerState) {
        if (state is LoginManagerState.ManualLogOut) {
            clearJobProgressTable()
            clearDeviceLocalProgress()
            clearAvcProgress()
            clearPmProgress()
            clearPpProgress()
            clearLockboxProgress()
        }
    }

    private fun clearJobProgressTable() {
        LogUtils.logInfoWithTag(TAG, "Clearing the job progress table.")
        // completableTransformer is composed before subscribing; each clear below uses the same
        // pattern and keeps its disposable with the view model's disposables.
        val disposable = installProgressRepository
            .deleteAll()
            .compose(Transformers.completableTransformer())
            .subscribe(::logJobProgressCleared, ::onJobProgressClearError)
        getDisposables().add(disposable)
    }

    private fun logJobProgressCleared() {
        LogUtils.logInfoWithTag(TAG, "Job progress table cleared successfully.")
    }

    private fun onJobProgressClearError(e: Throwable) {
        postError(e)
        LogUtils.logSevere(TAG, "There was a problem clearing the job progress table")
    }

    private fun clearDeviceLocalProgress() {
        LogUtils.logInfoWithTag(TAG, "Clearing device local progress table.")
        // This clear alone also composes a newly created RequestInProgressTracker rather than the
        // one from getProgressTracker().
        val disposable = deviceLocalProgressRepository
            .clearAllProgress()
            .compose(Transformers.completableTransformer())
            .compose(RequestInProgressTracker().createCompletableTransformer())
            .subscribe(::logDeviceLocalCleared, ::onDeviceLocalClearError)
        getDisposables().add(disposable)
    }

    private fun logDeviceLocalCleared() {
        LogUtils.debugWithTag(TAG, "deviceLocalEditProgress has been cleared in repo")
    }

    private fun onDeviceLocalClearError(e: Throwable) {
        postError(e)
        LogUtils.logSevere(TAG, "Unable to clear deviceLocalEditProgress in repo: ${e.message}")
    }

    private fun clearLockboxProgress() {
        LogUtils.logInfoWithTag(TAG, "Clearing the Lockbox install job progress table.")
        val disposable = lockboxProgressRepository
            .deleteAll()
            .compose(Transformers.completableTransformer())
            .subscribe(::logLockboxCleared, ::onLockboxClearError)
        getDisposables().add(disposable)
    }

    private fun logLockboxCleared() {
        LogUtils.logInfoWithTag(TAG, "Lockbox install job progress table cleared successfully.")
    }

    private fun onLockboxClearError(e: Throwable) {
        postError(e)
        LogUtils.logSevere(TAG, "There was a problem clearing the Lockbox install job progress table")
    }

    private fun clearAvcProgress() {
        LogUtils.logInfoWithTag(TAG, "Clearing the AVC sign install job progress table.")
        val disposable = virtualCallboxSignInstallProgressRepository
            .clear()
            .compose(Transformers.completableTransformer())
            .subscribe(::logAvcCleared, ::onAvcClearError)
        getDisposables().add(disposable)
    }

    private fun logAvcCleared() {
        LogUtils.logInfoWithTag(TAG, "AVC sign install job progress table cleared successfully.")
    }

    private fun onAvcClearError(e: Throwable) {
        postError(e)
        LogUtils.logSevere(TAG, "There was a problem clearing the AVC sign install job progress table")
    }

    private fun clearPmProgress() {
        LogUtils.logInfoWithTag(TAG, "Clearing the PM install job progress table.")
        val disposable = pictorMiniInstallProgressRepository
            .deleteAll()
            .compose(Transformers.completableTransformer())
            .subscribe(::logPmCleared, ::onPmClearError)
        getDisposables().add(disposable)
    }

    /**
     * Null becomes "" and whitespace is trimmed, for example " bob " becomes "bob"; both sign in
     * paths and canSubmitCredentials read the name through this.
     */
    val trimmedUsername: String
        get() = username.value?.trim() ?: ""

    private fun logPmCleared() {
        LogUtils.logInfoWithTag(TAG, "PM install job progress table cleared successfully.")
    }

    private fun onPmClearError(e: Throwable) {
        postError(e)
        LogUtils.logSevere(TAG, "There was a problem clearing the PM install job progress table")
    }

    private fun clearPpProgress() {
        LogUtils.logInfoWithTag(TAG, "Clearing the PP install job progress table.")
        val disposable = pictorPlusInstallProgressRepository
            .clear()
            .compose(Transformers.completableTransformer())
            .subscribe(::logPpCleared, ::onPpClearError)
        getDisposables().add(disposable)
    }

    private fun logPpCleared() {
        LogUtils.logInfoWithTag(TAG, "PP install job progress table cleared successfully.")
    }

    private fun onPpClearError(e: Throwable) {
        postError(e)
        LogUtils.logSevere(TAG, "There was a problem clearing the PP install job progress table")
    }

    private fun subscribeToLoginState() {
        // The steps run in a fixed order for each state: log, end login tracking, clear local
        // data, then react. On ManualLogOut this means the repository clears start before signOut
        // is called.
        loginManagerSubscription = loginManager.getStateStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                logLoginState(it)
                clearLoginTracking(it)
                clearLocalDataOnLogOut(it)
                handleLoginState(it)
            }
    }

    private fun logLoginState(it: LoginManagerState) {
        LogUtils.logInfoWithTag(TAG, "LoginManagerState ${it.simpleName} received")
    }

    /**
     * Each branch either navigates, sets a message, emits an error event or posts an error;
     * messages and events use value because this runs on the main thread.
     */
    private fun handleLoginState(it: LoginManagerState) {
        LogUtils.debugWithTag(TAG, "processNewState: $it")
        when (it) {
            is LoginManagerState.LoggedIn -> navigate(AuthenticationDestination.JOB_LIST_ACTIVITY)

            is LoginManagerState.ManualLogOut -> {
                // A second ManualLogOut cancels the first item; the new one is ended when the
                // signOut callback runs.
                logOutTrackingItem?.cancel()
                logOutTrackingItem = getProgressTracker().startManualTrackingItem()
                loginManager.signOut { releaseLogOutTracking() }
            }

            // The sign out flow has completed.
            is LoginManagerState.FinishedSignOut -> navigate(AuthenticationDestination.FINISHED_SIGN_OUT)

            is LoginManagerState.MultiFactorAuthRequested -> {
                LogUtils.logSevere(TAG, "Unsupported MFA challenge")
                // No MFA screen exists here, so the challenge is reported as an error and no
                // navigation happens.
                postError(IllegalStateException("Unsupported MFA challenge"))
            }

            is LoginManagerState.ConfirmedResetPasswordWithCode -> navigate(AuthenticationDestination.FORGOT_PASSWORD_ENTER_CODE)

            is LoginManagerState.PasswordResetSuccess -> navigate(AuthenticationDestination.SIGN_IN)

            is LoginManagerState.ForgotPasswordLimitExceeded ->
                forgotPasswordMessage.value = getStringById(R.string.limit_exceeded)

            is LoginManagerState.ForgotPasswordInvalidUser ->
                forgotPasswordMessage.value = getStringById(R.string.password_reset_invalid_username)

            is LoginManagerState.CredentialsRequiredNoContinuation -> submitStoredCredentials()

            is LoginManagerState.UserNotFound,
            LoginManagerState.NotAuthorized ->
                invalidCredentialsMessage.value = getStringById(R.string.invalid_username_password)

            is LoginManagerState.UserDisabled ->
                userDisabledMessage.value = getStringById(R.string.user_unauthorized)

            is LoginManagerState.KnownGenericAuthenticationError ->
                authErrorEvent.value = Event(AuthenticationEventType.GenericAuthenticationError(it.exception))

            is LoginManagerState.UnknownAuthenticationError -> postError(it.exception)

            is LoginManagerState.AuthenticationFailedResetRequired ->
                authErrorEvent.value = Event(AuthenticationEventType.ResetPasswordRequired)

            is LoginManagerState.NewPasswordRequired -> navigate(AuthenticationDestination.FIRST_LOGIN)

            // Other states are ignored
            else -> {}
        }
    }

    /**
     * Drives the shared progress tracker until the first real state; if the stream ends without
     * one, firstOrError fails and the error is only logged.
     */
    private fun observeInitialLogin() {
        val disposable = loginManager
            .getStateStream()
            .filter(::isNotAppStart)// Avoid completing early with the default state
            .firstOrError() // Assume that there is at least one onNext emission
            .ignoreElement()// Transform from Single<LoginManagerState> to Completable
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(::logAppStartFinished, ::logInitialLoginError)
        getDisposables().add(disposable)
    }

    /**
     * Compared by equality, so only the AppStart value itself is filtered out.
     */
    private fun isNotAppStart(it: LoginManagerState) = it != LoginManagerState.AppStart

    private fun releaseLogOutTracking() {
        logOutTrackingItem?.end()
    }

    private fun logAppStartFinished() {
        LogUtils.logInfoWithTag(TAG, "AppStart process finished")
    }

    private fun logInitialLoginError(e: Throwable) {
        LogUtils.logError(TAG, "Something went wrong while observing the initial login", e)
    }

    /**
     * Wraps each destination in a new Event, so the same destination emitted twice is still
     * delivered twice.
     */
    private fun navigate(destination: AuthenticationDestination) {
        navigationEvent.value = Event(destination)
    }

    /**
     * Requires non-blank text in both fields; a null password counts as not submittable.
     */
    private fun canSubmitCredentials(): Boolean =
        trimmedUsername.isNotBlank() && password.value?.isNotBlank() == true


    override fun onCleared() {
        super.onCleared()
        // Only the state subscription is disposed here; the clears and the initial login observer
        // are held in getDisposables().
        loginManagerSubscription.dispose()
    }

    companion object {
        private const val TAG = "AuthenticationSharedViewModel"
    }
}
