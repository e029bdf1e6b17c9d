/*
 * Coordinates a lockbox test unlock. It reads the job's lockbox progress, watches the unlock
 * preparation status, buffers NFC taps arriving on a channel, and runs the open-lockbox use case
 * once a configuration is ready and the unlock prompt screen is showing. Outcomes are saved
 * through LockboxProgressRepository and reported to the UI as one-shot Event objects on LiveData.
 * initialize() starts the status observer and the tap loop, and onScreenChanged() supplies the
 * screen name that gates scanning and failure reporting.
 */
package com.amazon.kfb.install.activityflows.lockbox.testunlock

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.lockbox.OpenLockboxUseCase
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistType
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqAccessPointConfiguration
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqAccessTokenStore
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqInitialisationResult
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqTokenManagementRepository
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqUnlockPreparationRepository
import com.amazon.kfb.install.activityflows.lockbox.initialisation.UnlockPreparationState
import com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc.NfcContactDetectionService
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LockboxTestUnlockViewModel(
    private val lockboxProgressRepository: LockboxProgressRepository,
    private val iloqTokenManagementRepository: IloqTokenManagementRepository,
    private val iloqUnlockPreparationRepository: IloqUnlockPreparationRepository,
    private val iloqAccessTokenStore: IloqAccessTokenStore,
    private val nfcContactDetectionService: NfcContactDetectionService,
    private val openLockboxUseCase: OpenLockboxUseCase,
    savedStateHandle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(
    application
) {

    /**
     * Read from the saved state with !!, so creating the ViewModel without a "job" entry throws a
     * NullPointerException.
     */
    val job: Job = savedStateHandle.get<Job>("job")!!

    /**
     * Stays null until onScreenChanged is called, so no tap is consumed and no preparation failure
     * is reported before then.
     */
    private var screenName: String? = null

    /**
     * initializationInProgress starts as true and is recomputed from every preparation status
     * emission in observeTokenStatus.
     */
    data class State(
        val isTroubleshootFlow: Boolean = false,
        val initializationInProgress: Boolean = true
    )

    /**
     * Holds only the latest unconsumed tap. A newer tap replaces an older one that has not been
     * handled yet.
     */
    private var pendingIntent: Intent? = null
    /**
     * Moves from Initialising to ReadyToScan on SUCCESS, to Unlocking while openLock runs, and
     * back to ReadyToScan afterwards.
     */
    private val _unlockPromptState = MutableStateFlow<LockboxUnlockPromptViewState>(LockboxUnlockPromptViewState.Initialising(false))
    /**
     * Both job handles are kept so that a repeated initialize() can cancel the previous observer
     * and tap loop before starting new ones.
     */
    private var observeTokenJob: kotlinx.coroutines.Job? = null
    private var initializeJob: kotlinx.coroutines.Job? = null
    /**
     * Only the onScreenChanged path checks this flag, so that path reports a preparation failure
     * at most once. The FAILURE branch of the status observer sends its event without checking it.
     */
    private var unlockFailedReported = false

    /**
     * Returns null in the Initialising and Unlocking states, so a tap that arrives mid-unlock
     * stays pending instead of starting a second unlock.
     */
    private fun readyToScanConfiguration(): IloqAccessPointConfiguration? {
        return (_unlockPromptState.value as? LockboxUnlockPromptViewState.ReadyToScan)?.configuration
    }

    /**
     * Matches only when the UI has reported exactly the UnlockPrompt class's fully qualified name.
     */
    private fun isUnlockPromptScreen(): Boolean {
        return screenName == UnlockPrompt::class.java.name
    }

    /**
     * Both the configuration and the unlock prompt screen must be ready. An unconsumed tap stays
     * in pendingIntent, so a tap that arrives before preparation succeeds is replayed when SUCCESS
     * comes in.
     */
    private fun startScanIfReady() {
        if (readyToScanConfiguration() != null && isUnlockPromptScreen()) {
            pendingIntent?.let {
                pendingIntent = null
                openLock(it)
            }
        }
    }

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    private val _events = MutableLiveData<Event<LockboxTestUnlockEvent>>()
    val events: LiveData<Event<LockboxTestUnlockEvent>> = _events

    private val tag = "LockboxTestUnlockViewModel"

    /**
     * Switches to Main because LiveData.value may only be set on the main thread, while some
     * callers run on IO coroutines.
     */
    private fun sendEvent(event: LockboxTestUnlockEvent) {
        viewModelScope.launch(Dispatchers.Main) {
            _events.value = Event(event)
        }
    }

    private fun loadTroubleshootState() {
        // The troubleshoot flag is true only for SERVICE_LOCKBOX jobs whose stored service
        // checklist is TROUBLESHOOT. A read error is posted and leaves the flag false.
        val disposable = lockboxProgressRepository.getLockboxProgress(job.id)
            .compose(Transformers.singleTransformer()).subscribe({ logged ->
                val hasTroubleshootChecklist = job.type == JobType.SERVICE_LOCKBOX && logged.serviceChecklistType == LockboxChecklistType.TROUBLESHOOT
                _state.value = _state.value.copy(isTroubleshootFlow = hasTroubleshootChecklist)
                LogUtils.instance.logInfoWithTag(tag, "Successfully retrieved device data progress and updated the state with isTroubleshootFlow = $hasTroubleshootChecklist")
            }, {
                LogUtils.instance.logSevere(tag, "Error happened while retrieving the job device data progress and update of the state", it)
                postError(it)
            })
        addDisposable(disposable)
    }

    private fun markReplacementRequired() {
        // Reads the current progress first and then saves a copy, so fields not listed in the copy
        // keep their stored values.
        val disposable = lockboxProgressRepository.getLockboxProgress(job.id)
            .flatMapCompletable {
                // Clears the stored device data and flags the lockbox for replacement
                lockboxProgressRepository.saveLockboxProgress(
                    it.copy(
                        acuId = null,
                        dsn = null,
                        selectedAccessPointName = null,
                        accessPointLocation = null,
                        accessPointImageUriString = null,
                        isTestUnlockCompleted = false,
                        isDeviceCreated = false,
                        deviceImageProgressList = ArrayList(),
                        mountingMethod = null,
                        isPhysicalKeyInLockbox = false,
                        isLockboxReplacementRequested = true,
                        isCompleteDeviceSetupFlowStarted = false
                    )
                )
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                LogUtils.instance.logInfoWithTag(tag, "Successfully cleared the job device data progress and marked as required to be replaced")
                // Navigation happens only after the save completes, so the replacement flow always
                // sees the cleared progress.
                sendEvent(LockboxTestUnlockEvent.NavigateToLockboxReplacementFlow)
            }, {
                LogUtils.instance.logSevere(tag, "Error happened while clearing the job device data progress and marking as required to be replaced", it)
                postError(it)
            })
        addDisposable(disposable)
    }

    fun startLockboxReplacement() {
        markReplacementRequired()
    }

    private fun updateProgressAndFinish() {
        // FinishTest is sent only after isTestUnlockCompleted has been persisted. A failed read or
        // save posts the error and keeps the user on this screen.
        val disposable = lockboxProgressRepository.getLockboxProgress(job.id)
            .flatMapCompletable {
                lockboxProgressRepository.saveLockboxProgress(it.copy(isTestUnlockCompleted = true))
            }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                sendEvent(LockboxTestUnlockEvent.FinishTest)
            }, {
                postError(it)
            })
        addDisposable(disposable)
    }

    fun finishTest() {
        updateProgressAndFinish()
    }

    fun openWiringDiagrams() {
        sendEvent(LockboxTestUnlockEvent.NavigateToWebView("https://docs.example/led_patterns/index.html#/menu"))
    }

    fun showTechSupport() {
        sendEvent(LockboxTestUnlockEvent.ShowTechSupport)
    }

    private fun observeTokenStatus() {
        // Every status emission updates initializationInProgress before the status-specific action
        // runs.
        observeTokenJob = iloqUnlockPreparationRepository.status.onEach { status ->
            _state.value = _state.value.copy(
                initializationInProgress = status.status == UnlockPreparationState.INITIALIZING
            )
            when (status.status) {
                UnlockPreparationState.SUCCESS -> {
                    // If the token store does not hold a Success result, the SUCCESS emission is
                    // skipped and the prompt stays in its current state.
                    val configuration = (iloqAccessTokenStore.getInitialisationResult() as? IloqInitialisationResult.Success)?.configuration ?: return@onEach
                    _unlockPromptState.value = LockboxUnlockPromptViewState.ReadyToScan(configuration)
                    // Replays a tap that arrived before the configuration was ready.
                    startScanIfReady()
                }
                UnlockPreparationState.FAILURE -> {
                    // Reported only while the prompt is on screen. Otherwise onScreenChanged
                    // reports the failure when the prompt later appears.
                    if (isUnlockPromptScreen()) {
                        sendEvent(LockboxTestUnlockEvent.UnlockFailed(failureType = UnlockingFailureType.UnknownError))
                    }
                }
                UnlockPreparationState.IDLE -> {
                    // An IDLE status starts preparation automatically, so the observer itself
                    // begins the work it is waiting on.
                    iloqUnlockPreparationRepository.prepare(job)
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    fun initialize() {
        // Unlike the two jobs below, this read is not cancelled on a repeat call, so each
        // initialize() starts another progress read.
        loadTroubleshootState()
        observeTokenJob?.cancel()
        initializeJob?.cancel()
        observeTokenStatus()
        // Runs on IO, so openLock may be reached from an IO thread while the status observer runs
        // on Main. compareAndSet in openLock resolves that race.
        initializeJob = viewModelScope.launch(Dispatchers.IO) {
            waitForNfcTaps()
        }
    }

    private suspend fun waitForNfcTaps() {
        // Suspends until each tap arrives. The loop ends only when the channel closes or the job
        // is cancelled.
        for (intent in nfcContactDetectionService.channel) {
            pendingIntent = intent
            startScanIfReady()
        }
    }

    private fun openLock(intent: Intent) {
        val currentState = _unlockPromptState.value
        val configurationToUse = (currentState as? LockboxUnlockPromptViewState.ReadyToScan)?.configuration
        // Only the caller that swaps ReadyToScan for Unlocking proceeds. For example, if two taps
        // both read ReadyToScan(c), the first compareAndSet succeeds and the second fails, because
        // the value is now Unlocking(c), so that tap is dropped.
        if (configurationToUse == null || !_unlockPromptState.compareAndSet(currentState, LockboxUnlockPromptViewState.Unlocking(configurationToUse))) {
            LogUtils.instance.debug("Configuration not in ReadyToScan. Ignoring scan...")
            return
        }
        // viewModelScope defaults to the main dispatcher, so the suspending use case call does not
        // hold the IO tap loop.
        viewModelScope.launch {
            val result = openLockboxUseCase(OpenLockboxUseCase.Input(intent, configurationToUse))
            when (result) {
                OpenLockboxUseCase.OpeningResult.Success -> {
                    sendEvent(LockboxTestUnlockEvent.UnlockSucceeded)
                }
                is OpenLockboxUseCase.OpeningResult.Error -> {
                    if (!result.recoverable) {
                        // A non-recoverable error clears the stored token data, so the next
                        // prepare() cannot reuse it.
                        iloqTokenManagementRepository.clearIlockData()
                    }
                    sendEvent(LockboxTestUnlockEvent.UnlockFailed(failureType = UnlockingFailureType.UnlockError, recoverable = result.recoverable))
                }
            }
            // Restores scanning after any result so that a new tap can retry. A tap left pending
            // during Unlocking is not replayed here. It waits for the next tap or SUCCESS
            // emission.
            _unlockPromptState.value = LockboxUnlockPromptViewState.ReadyToScan(configurationToUse)
        }
    }

    fun onTryAgain(fetchNewToken: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (fetchNewToken) {
                // Clearing first forces prepare() to work without the previous token data.
                iloqTokenManagementRepository.clearIlockData()
            }
            // Runs whether or not the data was cleared. Its status changes reach the UI through
            // the observer started in initialize().
            iloqUnlockPreparationRepository.prepare(job)
        }
    }

    fun onScreenChanged(screenName: String) {
        this.screenName = screenName
        // Covers a failure that happened before the prompt screen appeared, which the status
        // observer did not report at that time.
        if (isUnlockPromptScreen() && iloqUnlockPreparationRepository.status.value.status == UnlockPreparationState.FAILURE && !unlockFailedReported) {
            unlockFailedReported = true
            sendEvent(LockboxTestUnlockEvent.UnlockFailed(failureType = UnlockingFailureType.UnknownError))
        }
    }

    fun startNfc() {
        // The service itself is handed to the UI in the event, so the UI decides when NFC
        // detection actually starts and stops.
        sendEvent(LockboxTestUnlockEvent.StartNfc(nfcContactDetectionService))
    }

    fun stopNfc() {
        sendEvent(LockboxTestUnlockEvent.StopNfc(nfcContactDetectionService))
    }

    companion object
}
