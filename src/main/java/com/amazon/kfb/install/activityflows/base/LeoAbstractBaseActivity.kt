/*
 * Gives every screen that extends it a shared error, loading and sign-in pipeline. In onCreate it
 * subscribes to the view model's inProgress and errors LiveData and, unless observesLoginState is
 * false, to the login manager's state stream, keeping that subscription in disposables until
 * onDestroy. Errors flow from handleErrorEvent through handleError, which tries the known cases in
 * handleCommonError first and otherwise falls back to handleUnhandledError, which reports the
 * error and shows the generic dialog. Loading updates become showLoadingDialog or
 * hideLoadingDialog calls, and a RESULT_OK from the UnableToComplete screen sends the user back to
 * the job list.
 */
package com.amazon.kfb.install.activityflows.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteActivity
import com.amazon.kfb.install.business.login.LoginManagerState
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.util.RequestInProgressTracker.MergedDataOutput
import com.amazon.kfb.install.util.isNetworkUnavailable
import com.amazon.kfb.install.util.isNotAuthorized
import com.amazon.kfb.install.util.isNotVendorMember
import com.amazon.kfb.install.util.isTimeout
import com.amazon.kfb.install.util.isValidationError
import com.quarolor.android.safe.feedback.butterbar.Button
import com.quarolor.android.safe.feedback.butterbar.ButterBarFragment
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import retrofit2.HttpException

/**
 * Base activity that wires up error handling, loading state and login state observation
 * on top of [AbstractToolbarAndBackPressBehaviorDelegateActivity].
 */
abstract class LeoAbstractBaseActivity : AbstractToolbarAndBackPressBehaviorDelegateActivity() {

    companion object {
        /**
         * Passed as the dialog id in showNoNetworkButterBar; subclasses reach it only through
         * noNetworkButterBarId because the constant itself is private.
         */
        private val NO_NETWORK_BUTTER_BAR_ID = 202020

        /**
         * Passed as the dialog id in showNetworkTimeoutButterBar; subclasses reach it through
         * networkTimeoutButterBarId.
         */
        private val NETWORK_TIMEOUT_BUTTER_BAR_ID = 303030

        // Butter bar ids shared with subclasses
        @JvmStatic
        protected val noNetworkButterBarId: Int
            get() = NO_NETWORK_BUTTER_BAR_ID
        @JvmStatic
        protected val networkTimeoutButterBarId: Int
            get() = NETWORK_TIMEOUT_BUTTER_BAR_ID
    }

    /**
     * Holds the login-state subscription and any subscriptions subclasses add; once onDestroy
     * disposes it, CompositeDisposable disposes anything added afterwards straight away.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Built on first access; subclasses override it with their real view model, otherwise an
     * EmptyViewModel tied to the application is created so onCreate still has errors and
     * inProgress to observe.
     */
    protected open val viewModel: LeoAbstractObservableAndroidViewModel by lazy {
         createEmptyViewModel()
    }

    /**
     * Whether [viewModel] is a real view model rather than the default [EmptyViewModel].
     */
    protected open fun hasNonEmptyViewModel(): Boolean {
        return viewModel !is EmptyViewModel
    }

    /**
     * Read in onCreate, so a subclass override set to false skips the login-state subscription and
     * the NotLoggedIn sign-out entirely.
     */
    protected open val observesLoginState: Boolean = true

    protected val debugMenuSharedPrefsHelper by inject<DebugMenuSharedPrefsHelper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of anything the parent's onCreate sets up.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Both observers use this activity as lifecycle owner, so LiveData stops delivering to
        // them once the activity is destroyed.
        observeRequestProgress()

        viewModel.errors.observe(
            this
        ) { errorLiveData ->
            handleErrorEvent(errorLiveData)
        }

        if (observesLoginState) {
            setUpLoginStateObservation()
        }
    }

    override fun onDestroy() {
        // Disposes subscriptions before the parent tears down, so handleLoginState receives no
        // further states during destruction.
        disposables.dispose()
        super.onDestroy()
    }

    protected open fun onActivityResultReceived(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) = Unit

    /**
     * The entry count is read once up front and that many synchronous pops follow; an empty back
     * stack makes the loop run zero times.
     */
    protected fun popAllFragments() {
        (0 until supportFragmentManager.backStackEntryCount).forEach { _ ->
            supportFragmentManager.popBackStackImmediate()
        }
    }

    protected fun launchJobList() {
        val jobListIntent = JobListActivity.createIntent(this)
        // Pop the back stack
        jobListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // CLEAR_TOP with SINGLE_TOP reuses an existing JobListActivity in the task, finishing the
        // activities above it and delivering the intent to it instead of creating a new instance.
        startActivity(jobListIntent)
    }

    private fun handleErrorEvent(event: Event<Throwable>) {
        // Only acts when getEventIfNotHandled returns a non-null error; a null result skips both
        // logging and handling.
        event.getEventIfNotHandled()?.let { unhandledError ->
            val errorDescription = if (unhandledError is HttpException) {
                val errorResponse = unhandledError.response()
                val errorBody = unhandledError.response()?.errorBody()?.string()
                "HttpException: $errorResponse : $errorBody"
            } else {
                "ErrorLiveData received an error"
            }

            LogUtils.logSevere(logTag, errorDescription, unhandledError)
            handleError(unhandledError)
        }
    }

    private fun setUpLoginStateObservation() {
        // Stream errors go to handleLoginStateError, which records and logs them; the returned
        // disposable is kept so onDestroy can end the subscription.
        cognitoLoginManager.getStateStream().subscribe(
            this::handleLoginState,
            this::handleLoginStateError
        ).also { disposables.add(it) }
    }

    private fun handleLoginState(state: LoginManagerState) {
        // SessionExpiredLogOut takes no action here; only NotLoggedIn signs out, and every other
        // state falls through with nothing done.
        if (state is LoginManagerState.SessionExpiredLogOut) {
            // Nothing to do for a session-expired logout.
        } else if (state is LoginManagerState.NotLoggedIn) {
            LogUtils.logInfoWithTag(logTag, "LoginManagerState is NotLoggedIn - signing out")
            signOut(false)
        }
    }

    private fun handleLoginStateError(e: Throwable) {
        // The function reference supplies the name setUpLoginStateObservation as the reported
        // method, since that is where the failing subscription was made.
        recordUnknownError(e, LeoAbstractBaseActivity::setUpLoginStateObservation.name, null)
        LogUtils.logSevere(logTag, "Something went wrong while observing the login state", e)
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    private val unableToCompleteLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleActivityResult(result)
        }

    protected fun launchUnableToComplete(job: Job) {
        unableToCompleteLauncher.launch(
            UnableToCompleteActivity.createIntent(this, job)
        )
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Any other result, such as the RESULT_CANCELED produced by a back press, leaves the user
        // on this screen.
        if (result.resultCode == RESULT_OK) {
            launchJobList()
        }
    }

    private fun createEmptyViewModel(): EmptyViewModel {
        return EmptyViewModel(application)
    }

    private fun handleMergedData(output: MergedDataOutput) {
        handleMergedDataOutput(output)
    }

    protected fun handleMergedDataOutput(
        mergedData: MergedDataOutput
    ) {
        // A null loadingTextResourceId passes null text to showLoadingDialog; when
        // requestInProgress is false the text is not used and the dialog is hidden.
        val text = mergedData.loadingTextResourceId?.let {
            getString(it)
        }
        if (mergedData.requestInProgress) {
            showLoadingDialog(text)
        } else {
            hideLoadingDialog()
        }
    }

    protected open fun handleError(error: Throwable) {
        // Known error types get their dedicated dialog; only when handleCommonError returns false
        // is the error reported and the generic dialog shown.
        if (!handleCommonError(error)
        ) {
            handleUnhandledError(error)
        }
    }

    protected open fun handleUnhandledError(error: Throwable) {
        recordUnknownError(error, debugMessage = error.message)
        showGenericErrorButterBar(error)
    }

    /**
     * Open so subclasses can observe a different progress source; an override that does not call
     * super no longer drives the loading dialog from viewModel.inProgress.
     */
    protected open fun observeRequestProgress() {
        viewModel.inProgress.observe(
            this
        ) { progressTrackerMergedData ->
            handleMergedData(progressTrackerMergedData)
        }
    }

    protected fun showUserNotInAnyGroupButterBar() {
        showBasicDialog(
            title = getString(R.string.user_not_in_any_group),
            primaryButtonText = getString(R.string.ok),
        )
    }

    protected fun showNoNetworkButterBar() {
        showBasicDialog(
            title = getString(R.string.no_network_detected),
            message = getString(R.string.you_must_be_connected_to_a_network),
            iconRes = R.drawable.alerts,
            id = NO_NETWORK_BUTTER_BAR_ID,
            primaryButtonText = getString(R.string.ok),
        )
    }

    protected fun showJobNoLongerInProgressButterBar() {
        // Show butter bar
        showBasicDialog(
            title = getString(R.string.hmm_something_went_wrong),
            message = getString(R.string.job_no_longer_in_progress_error_description),
            iconRes = R.drawable.alerts,
            iconColorResId = R.color.safe_negative_base,
            id = 109924,
            primaryButtonText = getString(R.string.ok),
        )
    }

    protected fun showNetworkTimeoutButterBar() {
        showBasicDialog(
            title = getString(R.string.network_call_timeout),
            message = getString(R.string.network_call_timeout_message),
            iconRes = R.drawable.alerts,
            id = NETWORK_TIMEOUT_BUTTER_BAR_ID,
            primaryButtonText = getString(R.string.ok),
        )
    }

    protected fun showGenericErrorButterBar(throwable: Throwable) {
        showBasicDialog(
            title = getString(R.string.something_went_wrong),
            message = null,
            id = 90176,
            cancelable = false,
            primaryButtonText = getString(R.string.ok),
        )
    }

    /**
     * Forwards to the analytics manager with logTag as the class tag; methodName and debugMessage
     * default to null.
     */
    protected fun recordUnknownError(error: Throwable, methodName: String? = null, debugMessage: String? = null ) {
        leoPinpointManager.recordUnknownErrorEvent(error = error, classTag = logTag, methodName = methodName, debugMessage = debugMessage)
    }

    /**
     * Shows a butter bar for displaying brief updates and alerts.
     *
     * @param title The text for the main message
     * @param message Optional detailed description
     * @param iconRes Optional icon used for the butter bar
     * @param id For if you need to dismiss this butter bar. If not set, a default id is used
     * @param iconColorResId If [iconRes] is set, a non-null value will set the color to that
     * color resource id [icon will default to the default color of the resource id value]
     * @param buttonText If provided, a button with this text is added to the butter bar
     */
    protected fun showBasicButterBar(
        title: String?,
        message: String? = null,
        @DrawableRes iconRes: Int? = null,
        id: Int? = null,
        @ColorRes iconColorResId: Int? = null,
        buttonText: String? = null
    ) {
        // With an id, an already visible butter bar with that id makes this return without showing
        // a second one; a null id skips the check and falls back to 6491 without testing
        // visibility.
        id?.let {
            if (
            ButterBarFragment.isVisible(
                    supportFragmentManager,
            it
            )
            ) {
                LogUtils.logInfoWithTag(logTag, "ButterBar with id $it is already visible")
                return
            }
        }
        val dialogBuilder = ButterBarFragment.newBuilder()
        dialogBuilder.dialogId(id ?: 6491)

        title?.let {
            dialogBuilder.title(title)
        }

        message?.let {
            dialogBuilder.description(message)
        }
        iconRes?.let {
            if (iconColorResId != null) {
                // Tries the tinted icon first; if that builder call returns null, the untinted
                // icon is set instead.
                if (dialogBuilder.icon(it, iconColorResId) == null) {
                    dialogBuilder.icon(it)
                }
            } else {
                dialogBuilder.icon(it)
            }
        }

        // At most one button is added, carrying only its text; no click handling is attached here.
        buttonText?.let {
            val buttonBuilder = Button.Builder()
            buttonBuilder.text = buttonText
            dialogBuilder.addButton(buttonBuilder.build())
        }

        dialogBuilder.build().show(supportFragmentManager)
    }

    /**
     * Handle a known error type [Throwable] that this activity knows about.
     *
     * @param skipTimeOutCheck optional - skips the [isTimeout] check
     * @return true if the error was handled, false if it wasn't
     */
    fun handleCommonError(error: Throwable, skipTimeOutCheck: Boolean = false): Boolean {
        // Checks run top to bottom and the first match wins, so an error that is both unauthorized
        // and a timeout only triggers handleUnauthorized. Each matched branch yields Unit, which
        // let turns into true, while the else branch returns false from the function directly. For
        // example, a timeout error that fails the earlier checks, passed with skipTimeOutCheck =
        // true, matches nothing and returns false, so handleError falls back to the generic
        // dialog.
        return when {
            error.isNotVendorMember() -> showUserNotInAnyGroupButterBar()
            (error.isNotAuthorized()) -> handleUnauthorized()
            error.isNetworkUnavailable() -> showNoNetworkButterBar()
            error.isValidationError() -> showJobNoLongerInProgressButterBar()
            !skipTimeOutCheck && (error.isTimeout()) -> showNetworkTimeoutButterBar()
            else -> return false
        }.let { true }
    }

    protected fun handleUnauthorized() {
        // Hands the unauthorized case to the login manager rather than signing out directly.
        cognitoLoginManager.onSessionExpired()
    }
}
