/*
 * Runs a Compose screen flow that tests a lockbox unlock for one job. The flow is driven by
 * one-shot events from a Koin-built ViewModel, which receives the launching intent's extras. Each
 * event becomes either a NavHost navigation or the launch of another activity. onStart and onStop
 * ask the ViewModel to start or stop NFC, and it answers with StartNfc and StopNfc events that
 * toggle foreground dispatch. A result from the call-support screen may come back before the first
 * composition has assigned navController; it is then parked in pendingResult and replayed by a
 * LaunchedEffect.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class LockboxTestUnlockActivity : LeoAbstractComposeBaseActivity() {

    // ########
    // # View #
    // ########

    @Composable
    override fun getToolbarTitleComposable(): String {
        // The title comes from the job's type, so it depends on the job the ViewModel read from
        // the intent extras.
        return viewModel.job.type.getFriendlyString(this)
    }

    @Composable
    private fun setContentComposable() {

        // rememberNavController keeps one controller across recompositions, so reassigning the
        // field here keeps it pointing at the same NavHostController.
        navController = rememberNavController()

        // Register destination listener once
        registerDestinationListener()

        // Collect state from ViewModel
        val state = viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this).value

        // Set up navigation
        TestUnlockNavigation(
            navController = navController,
            promptFlag = state.initializationInProgress,
            replacementFlag = state.isTroubleshootFlow,
            getToolbarTitleComposable = { getToolbarTitleComposable() },
            showMenu = { showActionSheet() },
            onShowTechSupport = { viewModel.showTechSupport() },
            onTestSuccess = { viewModel.finishTest() },
            onTryAgain = { viewModel.onTryAgain(it) },
            navigateToLockboxReplacementFlow = { viewModel.startLockboxReplacement() },
            navigateToTroubleshootWebView = { viewModel.openWiringDiagrams() },
            navigateBack = backPressAction,
        )

        // Deliver a result that arrived before the first composition.
        LaunchedEffect(Unit) {
            // The result is cleared before it is handled, so it is delivered once;
            // handleActivityResult will not park it again because navController is now
            // initialized.
            pendingResult?.let {
                pendingResult = null
                handleActivityResult(it)
            }
        }
    }

    // ##############
    // # Navigation #
    // ##############

    private var navigationInitialized = false

    /**
     * Holds at most one result; a second result arriving before composition overwrites the first.
     */
    private var pendingResult: ActivityResult? = null

    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val unlockResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    private fun handleActivityResult(result: ActivityResult){
        if (!::navController.isInitialized) {
            pendingResult = result
            return
        }
        /*
         * When the user returns successfully, navigate back to the
         * unlock prompt screen again, replacing the current one.
         */
        if (result.resultCode == RESULT_OK) {
            // popUpTo with inclusive removes the existing UnlockPrompt and everything above it, so
            // a back stack of [UnlockPrompt, UnlockError] becomes a single fresh [UnlockPrompt].
            // Any result code other than RESULT_OK leaves the current screen as it is.
            navController.navigate(UnlockPrompt) {
                popUpTo(UnlockPrompt) { inclusive = true }
            }
        }
    }

    private fun registerDestinationListener() {
        // Without this flag, every recomposition would add another listener, and each destination
        // change would be reported several times.
        if (!navigationInitialized) {
            navigationInitialized = true

            // Listen for destination changes to post updates to ViewModel
            navController.addOnDestinationChangedListener { controller, destination, arguments ->
                onDestinationChanged(controller, destination, arguments)
            }
        }
    }

    /**
     * Assigned only while composing, so handleEvent throws UninitializedPropertyAccessException
     * if it runs before the first composition; handleActivityResult holds its result until then.
     */
    private lateinit var navController: NavHostController

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // A destination without a route is reported as an empty name.
        viewModel.onScreenChanged(destination.route.orEmpty())
    }

    /**
     * Also serves as the logTag returned below.
     */
    private val screenName = "LockboxTestUnlockActivity"

    // #####################
    // # Dependency Inject #
    // #####################

    override val logTag: String
        get() = screenName

    private fun createViewModelParameters(): ParametersHolder {
        // An empty Bundle is passed when the activity was launched without extras, so the
        // ViewModel always gets exactly one Bundle parameter.
        return parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * Created lazily by Koin on first access, with the intent's Bundle as its parameter.
     */
    override val viewModel: LockboxTestUnlockViewModel by viewModel { createViewModelParameters() }

    // ###########
    // # Handler #
    // ###########

    fun handleEvent(event: LockboxTestUnlockEvent) {
        when (event) {
            is LockboxTestUnlockEvent.NavigateToWebView -> {
                val intent = GenericWebViewActivity.createIntent(
                    this,
                    event.url,
                    true
                )
                startActivity(intent)
            }
            is LockboxTestUnlockEvent.ShowTechSupport -> {
                val intent = GenericCallSupportActivity.createIntent(this, viewModel.job)
                // Launched through unlockResultLauncher so that returning from support with
                // RESULT_OK resets the flow to UnlockPrompt.
                unlockResultLauncher.launch(intent)
            }
            is LockboxTestUnlockEvent.FinishTest -> {
                finish()
            }
            is LockboxTestUnlockEvent.NavigateToLockboxReplacementFlow -> {
                val intent = LockboxChecklistActivity.createIntent(this, viewModel.job)

                // If LockboxChecklistActivity is already in the task, CLEAR_TOP finishes the
                // activities above it, this one included, rather than stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                startActivity(intent)
            }
            is LockboxTestUnlockEvent.StartNfc -> {
                // Foreground dispatch only works while this activity is in the foreground, which
                // is why it is tied to onStart and onStop through the ViewModel.
                event.nfcContactDetectionService.enableForegroundDispatch(this)
            }
            is LockboxTestUnlockEvent.StopNfc -> {
                event.nfcContactDetectionService.disableForegroundDispatch(this)
            }
            is LockboxTestUnlockEvent.UnlockSucceeded -> {
                navController.navigate(UnlockSuccess)
            }
            is LockboxTestUnlockEvent.UnlockFailed -> {
                when (event.failureType) {
                    UnlockingFailureType.UnlockError -> {
                        // The recoverable flag travels as a route argument, so the error screen
                        // can decide whether to offer a retry.
                        navController.navigate(UnlockError(event.recoverable))
                    }
                    UnlockingFailureType.NoAccessError -> {
                        navController.navigate(UnlockNoAccessError)
                    }
                    UnlockingFailureType.UnknownError -> {
                        navController.navigate(UnlockUnknownError)
                    }
                }
            }
        }
    }

    private fun onViewModelEvent(event: Event<LockboxTestUnlockEvent>){
        // getEventIfNotHandled returns null for an event that was already consumed, so a LiveData
        // value delivered again (for example, to a new observer) is not acted on twice.
        event.getEventIfNotHandled()?.let { handleEvent(it) }
    }

    // ###################
    // # Activity Events #
    // ###################

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is bound to this activity's lifecycle and only receives values while the
        // activity is at least STARTED.
        viewModel.events.observe(this){ onViewModelEvent(it) }
        viewModel.initialize()

        setContent {
            setContentComposable()
        }
    }

    override fun onStart() {
        super.onStart()
        // Starting NFC in onStart and stopping it in onStop keeps the NFC dispatch paired with
        // visibility.
        viewModel.startNfc()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopNfc()
    }

    // ###########
    // # Intents #
    // ###########

    companion object{
        fun createIntent(context: Context, job: Job): Intent{
            val intent = Intent(context, LockboxTestUnlockActivity::class.java)
            // Stored under the "job" key; this extras Bundle is what createViewModelParameters
            // later hands to the ViewModel.
            intent.putExtra("job", job)
            return intent
        }
    }
}
