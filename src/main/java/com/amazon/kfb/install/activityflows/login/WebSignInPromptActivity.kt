/*
 * Shows a web sign-in prompt, or sends the user straight on to AuthenticationActivity and
 * finishes. onCreate records feature states, then either subscribes to the shared view model's
 * navigation and error events and renders the Compose prompt, or navigates at once. Navigation
 * events decide whether a finished sign-out returns to authentication or a job-list event opens
 * JobListActivity. A web sign-in failure launches WebSignInFailedActivity through a result
 * launcher, and each new intent delivered to the activity is passed to Amplify's web UI sign-in
 * handler.
 */
package com.amazon.kfb.install.activityflows.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.util.recordWeblabFeatureStates
import com.amplifyframework.core.Amplify
import java.io.Serializable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebSignInPromptActivity : LeoAbstractComposeBaseActivity() {
    private val tag = "WebSignInPromptActivity"
    private var signOutHandled: Boolean = false

    override val viewModel: AuthenticationSharedViewModel by viewModel()
    override val logTag: String = tag
    override val observesLoginState = false

    private val featureFlagRepository by inject<FeatureFlagRepository>()
    /**
     * Lazy so the intent extra is read on first use, after the activity has been given its intent,
     * rather than during construction.
     */
    private val handleSignOutFirst by lazy { readHandleSignOutFirst() }
    private val returnOnSignOut by lazy { readReturnOnSignOut() }

    private fun isReturnOnSignOut(): Boolean = returnOnSignOut

    private fun shouldHandleSignOutFirst(): Boolean = handleSignOutFirst

    companion object {
        private const val KEY_HANDLE_SIGN_OUT_FIRST = "handle_sign_out_first"
        private const val KEY_RETURN_ON_SIGN_OUT = "return_on_sign_out"

        fun createIntent(
            context: Context,
            handleSignOutBeforeProceedingToCognitoLogin: Boolean,
            returnToCognitoLoginOnSignOut: Boolean = false
        ): Intent =
            Intent(context, WebSignInPromptActivity::class.java).apply {
                // With both flags, an instance already in the task clears the activities above it
                // and receives this intent through onNewIntent instead of a second instance being
                // created.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Both extras are read back with a default of false, so an intent built elsewhere
                // without them behaves as if both were false.
                putExtra(KEY_HANDLE_SIGN_OUT_FIRST, handleSignOutBeforeProceedingToCognitoLogin)
                putExtra(KEY_RETURN_ON_SIGN_OUT, returnToCognitoLoginOnSignOut)
            }
    }

    private fun navigateToAuthentication() {
        startActivity(AuthenticationActivity.createIntent(this))
        finish()
    }

    /**
     * Only WebSignInFailed is acted on; any other error event is logged and ignored.
     */
    private fun handleAuthEvent(event: AuthenticationEventType) {
        when (event) {
            is AuthenticationEventType.WebSignInFailed -> {
                signInLauncher.launch(WebSignInFailedActivity.createIntent(this))
            }
            else -> {
                LogUtils.logWarningWithTag(tag, "Received an event not handled by the WebSignInPromptActivity: $event")
            }
        }
    }

    private fun readHandleSignOutFirst(): Boolean =
        intent.getBooleanExtra(KEY_HANDLE_SIGN_OUT_FIRST, false)

    private fun readReturnOnSignOut(): Boolean =
        intent.getBooleanExtra(KEY_RETURN_ON_SIGN_OUT, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recordWeblabFeatureStates(featureFlagRepository, leoPinpointManager, false)

        // The prompt appears when the flag reports a non-first variation or the caller asked to
        // handle sign-out first. For example, flag false and extra false skips the prompt and
        // finishes immediately.
        if (featureFlagRepository.isPrismLoginExperienceNotFirstVariation() || shouldHandleSignOutFirst()) {
            // Observers are registered before the content is set and are bound to this activity's
            // lifecycle.
            sharedViewModel.navigationEvent.observe(this) { event -> handleNavigationEvent(event) }
            sharedViewModel.errorEvents.observe(this) { event -> dispatchAuthEvent(event) }

            setContent {
                WebSignInPromptComposeView(
                    onSignInClick = { sharedViewModel.onWebSignInClicked(this) },
                    getToolbarTitleComposable = { SignInUtils.getSignInToolbarTitleComposable(environmentManager) },
                    onHelpClicked = { SignInUtils.showSupportDialog(this) }
                )
            }
        } else {
            navigateToAuthentication()
        }
    }

    fun isSignOutHandled(): Boolean {
        return signOutHandled
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Only dialog id 324 has an action; clicks on any other dialog's primary button do
            // nothing.
            324 -> callSupport()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.debugWithTag(tag, "onNewIntent: $intent")
        Amplify.Auth.handleWebUISignInResponse(intent)
    }

    private fun onPromptShown() {
        /* no-op */
    }

    private val sharedViewModel: AuthenticationSharedViewModel get() = viewModel

    // Launches WebSignInFailedActivity; result code 3 returns to the authentication screen
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignInResult(result)
        }

    private fun onSignInResult(result: ActivityResult) {
        // Any other result code, including a cancelled result, leaves this prompt on screen.
        if (result.resultCode == 3) {
            navigateToAuthentication()
        }
    }

    private fun dispatchAuthEvent(event: Event<AuthenticationEventType>) {
        // Events for which getEventIfNotHandled returns null are dropped without being handled.
        event.getEventIfNotHandled()?.let { handleAuthEvent(it) }
    }

    private fun handleNavigationEvent(event: Event<AuthenticationDestination>) {
        val destination = event.getEventIfNotHandled() ?: return
        LogUtils.logInfoWithTag(tag, "Navigation event: $destination")
        when (destination) {
            AuthenticationDestination.FINISHED_SIGN_OUT -> {
                // With returnOnSignOut set, this always navigates. Otherwise it navigates only
                // when the flag is off and handle-sign-out-first is set, which is the case where
                // onCreate showed the prompt only because of that extra.
                if (isReturnOnSignOut() || (!featureFlagRepository.isPrismLoginExperienceNotFirstVariation() && shouldHandleSignOutFirst())) {
                    navigateToAuthentication()
                }
            }
            AuthenticationDestination.JOB_LIST_ACTIVITY -> {
                // Finishing keeps the back button from returning to the sign-in prompt.
                startActivity(JobListActivity.createIntent(this))
                finish()
            }
            else -> {
                LogUtils.logInfoWithTag(tag, "Unhandled navigation event: $destination")
            }
        }
    }
}
