/*
 * Hosts the sign-in flow: the shared view model sends navigation events that either start another
 * activity or put a destination's fragment in the container on the back stack. Error events become
 * a dialog, an error bar or a logged fallback. Each back stack change reruns the toolbar check,
 * which shows a back arrow on every screen except sign-in and first-time password reset. Each
 * creation also queues one security patch job.
 */
package com.amazon.kfb.install.activityflows.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.login.password.FirstTimeLoginResetPasswordFragment
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.databinding.ActivitySignInBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.SecurityPatchUpdateWorker
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.toolbar.SafeToolbar
import com.quarolor.safe.core.utils.getColorFromAttributes
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity that handles all auth specific fragments
 */
class AuthenticationActivity : LeoAbstractXmlBaseActivity<ActivitySignInBinding>(),
                               OnPrimaryButtonClickListener {

    companion object {
        /** Create intent for [AuthenticationActivity]. */
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, AuthenticationActivity::class.java)
            // CLEAR_TASK with NEW_TASK starts this activity in a fresh task and removes the old
            // task's activities, so back cannot return to an earlier screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    val isBackNavigationEnabled = false

    override val logTag = "AuthenticationActivity"
    override val observesLoginState = false

    override val layoutId = R.layout.activity_sign_in

    override val viewModel: AuthenticationSharedViewModel by viewModel()
    private val sharedViewModel get() = viewModel

    override fun getMenuResId(): Int? = null

    val defaultMenuId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on every onCreate, so recreation after a configuration change also enqueues a
        // new one-time request.
        enqueueSecurityPatchWork()

        // Both observers are bound to this activity's lifecycle, so events arrive only while it is
        // started and stop on destroy.
        sharedViewModel.navigationEvent.observe(this) { handleNavigationEvent(it) }
        sharedViewModel.errorEvents.observe(this) { handleAuthEvent(it) }

        binding.helpTextView.setOnClickListener {
            SignInUtils.showSupportDialog(this)
        }

        val subTitle = SignInUtils.getSignInSubtitle(this, environmentManager)
        val toolbar = binding.toolbar
        setUpToolbar(
            toolbar = toolbar
        )
        toolbar.subtitle = subTitle

        // The icon starts empty; only updateToolbarForTopFragment sets the back arrow, and that
        // runs only after the back stack changes.
        binding.toolbar.navigationIcon = null

        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Every showFragment call here adds to the back stack, so each navigation and each pop
        // fires this and refreshes the icon.
        supportFragmentManager.addOnBackStackChangedListener {
            updateToolbarForTopFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        sharedViewModel.recoverFromCrash()
    }

    override fun observeRequestProgress() {
        sharedViewModel.inProgress.observe(this) { requestState ->
            if (requestState.requestInProgress) {
                showLoadingDialog(
                    text = this.getString(R.string.signing_in)
                )
            } else {
                hideLoadingDialog()
            }
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: java.io.Serializable?) {
        when (dialogId) {
            // Only dialog id 324 has a handler; a primary-button click on any other dialog,
            // including the 48366 password dialog, does nothing here.
            324 -> callSupport()
        }
    }

    private fun showFragment(newFragment: Fragment, addToBackStack: Boolean) {
        val transaction =
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_layout, newFragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        // commit schedules the transaction rather than running it at once, so the new fragment is
        // not in place when this returns.
        transaction.commit()
    }

    private fun updateNavigationIcon(showBackIcon: Boolean) {
        val toolbar: SafeToolbar? = binding.toolbar

        if (toolbar != null) {
            if (showBackIcon) {
                toolbar.navigationIcon = getDrawable(R.drawable.backarrow_android)
                toolbar.navigationIcon?.setTint(toolbar.context.getColorFromAttributes(R.attr.colorPrimaryBase))
            } else {
                toolbar.navigationIcon = null
            }
        }
    }

    private fun showPasswordResetRequired() {
        showBasicDialog(
            getString(R.string.reset_your_password),
            getString(R.string.password_reset_required),
            getString(R.string.ok),
            id = 48366
        )
    }

    private fun enqueueSecurityPatchWork() {
        val securityPatchWorkRequest: WorkRequest =
            OneTimeWorkRequest.Builder(SecurityPatchUpdateWorker::class.java)
                .build()
        WorkManager.getInstance(application).enqueue(securityPatchWorkRequest)
    }

    private fun handleNavigationEvent(event: Event<AuthenticationDestination>) {
        // A null result from getEventIfNotHandled ends handling before anything is logged or
        // navigated.
        val destination = event.getEventIfNotHandled() ?: return
        LogUtils.logInfoWithTag(logTag, "Navigating to: ${destination.name}")

        // Special navigations
        when (destination) {
            AuthenticationDestination.GO_TO_SIGN_OUT_FLOW -> {
                // The sign-out prompt opens on top; unlike the job list case, this activity is not
                // finished.
                startActivity(WebSignInPromptActivity.createIntent(this, true, true))
                return
            }
            AuthenticationDestination.JOB_LIST_ACTIVITY -> {
                startActivity(JobListActivity.createIntent(this))
                // finish removes the auth flow, so back from the job list does not return here.
                finish()
                return
            }
            else -> {}
        }

        // Destinations without a fragment, such as FINISHED_SIGN_OUT, reach here with null and are
        // only logged. Class.newInstance needs a public no-argument constructor on each fragment
        // class.
        destination.fragment?.let {
            if (it == SignInFragment::class.java) {
                // Only sign-in calls popAllFragments first; both branches push the new fragment
                // onto the back stack.
                popAllFragments()
                showFragment(it.newInstance(), addToBackStack = true)
            } else {
                showFragment(it.newInstance(), addToBackStack = true)
            }
        }
    }

    private fun updateToolbarForTopFragment() {
        // This takes the first fragment the manager lists; with none, the icon stays unchanged.
        // Example: showing the forgot-password code fragment gives true, so the arrow appears.
        val activeFragment = supportFragmentManager.fragments.getOrNull(0)
        activeFragment?.let { fragment ->
            updateNavigationIcon(
                fragment !is SignInFragment && fragment !is FirstTimeLoginResetPasswordFragment
            )
        }
    }

    private fun handleAuthEvent(event: Event<AuthenticationEventType>) {
        when (val error = event.getEventIfNotHandled() ?: return) {
            is AuthenticationEventType.ResetPasswordRequired -> showPasswordResetRequired()
            is AuthenticationEventType.GenericAuthenticationError -> showGenericErrorButterBar(error.error)
            is AuthenticationEventType.WebSignInFailed -> {
                // This type is expected only on the web sign-in screen, so here it is logged as
                // severe before handleUnhandledError takes it.
                LogUtils.logSevere(logTag, message = "Web sign in failed, but we weren't on the web sign in screen", throwable = error.error)
                handleUnhandledError(error.error)
            }
        }
    }
}
