/*
 * Refreshes a device's connectivity and firmware-update (OTA) status for a device overview screen,
 * on top of the connectivity view model it extends. Each refresh, whether a pull-to-refresh, a
 * one-off call or a polling tick, builds one Single. That Single checks connectivity, derives the
 * next OTA state from the current one, and checks connectivity again when the device has just
 * reached the latest firmware. Results are published through LiveData, while offline,
 * failed-update and timeout conditions are posted as events. The current OTA state, the polling
 * subscription and the OTA start time carry over from one refresh to the next.
 */
package com.amazon.kfb.install.activityflows.deviceoverview.ota

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceConnectivityAndOtaError
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceConnectivityEvent
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOtaEvent
import com.amazon.kfb.install.activityflows.deviceoverview.connectivity.DeviceConnectivityAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceUpdateStatus
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.NumberDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply logTag and decide how to react to refresh requests, SST confirmation and
 * connectivity changes; the refresh pipeline itself is fixed here.
 */
abstract class DeviceOtaAbstractViewModel(
    private val lamsRepository: LamsRepository,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val featureFlagRepository: FeatureFlagRepository,
    private val preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application
) : DeviceConnectivityAbstractViewModel(
    lamsRepository,
    debugMenuSharedPrefsHelper,
    featureFlagRepository,
    preferenceService,
    handle,
    app
) {
    /**
     * Starts at NotChecked so the first refresh either starts an update or keeps the state;
     * buildRefreshSingle reads it as the "current" state and fetchOtaState writes it on the main
     * thread.
     */
    private val otaStateData = MutableLiveData<DeviceOtaState>(DeviceOtaState.NotChecked)
    val otaState: LiveData<DeviceOtaState> = otaStateData

    private val firmwareVersionData = MutableLiveData<String>()
    val firmwareVersion: LiveData<String> = firmwareVersionData

    /**
     * True only while a pull-to-refresh is running; background refreshes and polling never touch
     * it.
     */
    private val refreshingData = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = refreshingData

    /**
     * Kept apart from addDisposable so polling can be stopped or restarted without cancelling
     * other work.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Used by isOtaTimedOut as the start of the local OTA timeout window.
     */
    private var otaStartTime: Instant? = null

    protected abstract val logTag: String

    // region connectivity and ota

    fun refreshConnectivityAndOta(isPullToRefresh: Boolean, doAfterTerminate: (() -> Unit)? = null) {
        // Set before subscribing and cleared in doAfterTerminate, so it resets on both success and
        // error.
        if (isPullToRefresh) {
            refreshingData.value = true
        }
        val disposable = buildRefreshSingle(isPullToRefresh)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                // The caller's callback runs on the main thread, because observeOn comes first,
                // and before the refreshing flag is cleared.
                doAfterTerminate?.invoke()
                if (isPullToRefresh) {
                    refreshingData.value = false
                }
            }
            .subscribe(
                {
                    LogUtils.logInfoWithTag(logTag, "Finished checking connectivity and OTA")
                },
                ::logRefreshError
            )
        // Not stored in refreshDisposable, so stopRefreshPolling does not cancel a one-off
        // refresh.
        addDisposable(disposable)
    }

    abstract fun onRefreshRequested()

    // region polling

    fun startRefreshPolling() {
        // Disposes any earlier loop first, so calling this twice never leaves two polling loops
        // running.
        refreshDisposable?.dispose()

        LogUtils.logInfoWithTag(logTag, "Starting refresh polling")

        // Observable.interval waits one full period before its first tick, so the first poll runs
        // one interval after start. concatMapCompletable starts each tick's check only after the
        // previous check has finished.
        refreshDisposable = Observable.interval(
            debugMenuSharedPrefsHelper.readNumberSetting(NumberDebugItemData.DeviceOverviewConnectivityPollingIntervalMillis),
            TimeUnit.MILLISECONDS
        )
            .concatMapCompletable {
                // Errors are turned into completion inside checkConnectivityCompletable, so one
                // failed check does not end the polling loop.
                checkConnectivityCompletable()
            }
            .doAfterTerminate {
                LogUtils.logInfoWithTag(logTag, "Stopped refresh polling")
            }
            .subscribe(
                {
                    // Observable.interval does not complete on its own, so this branch is not
                    // expected to run.
                    LogUtils.logMessage(logTag, "Refresh polling completed which shouldn't happen")
                },
                {
                    postError(it)
                }
            )
    }

    /**
     * The refresh's side effects (LiveData updates, posted events, doOnError handling) still
     * happen; only the pair result is dropped and any error is swallowed.
     */
    private fun checkConnectivityCompletable(): Completable {
        return buildRefreshSingle(isPullToRefresh = false)
            .ignoreElement()
            .onErrorComplete()
    }

    fun stopRefreshPolling() {
        refreshDisposable?.dispose()
    }

    // endregion

    // region firmware version

    protected fun fetchFirmwareVersion() {
        // Success updates firmwareVersion; failure is only logged and leaves the previous value in
        // place.
        addDisposable(lamsRepository.getDeviceFirmwareVersionSingle(acuId, job.id, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { firmwareVersionData.value = it.currentFirmwareVersion },
                { LogUtils.logSevere(logTag, "Failed to retrieve FW version", it) }
            ))
    }

    // endregion

    override fun onCleared() {
        // Stops polling before the base class clears its own disposables.
        refreshDisposable?.dispose()
        super.onCleared()
    }

    // endregion

    abstract fun onSstCheckConfirmed()
    abstract fun onDeviceConnectivityChanged()

    fun onConnectivityTestResult(testStatus: DeviceConnectivityTestStatus) {
        when (testStatus) {
            // Only these three outcomes post an event; any other status is ignored. The network
            // name comes from responseLiveData's current value and may be null.
            DeviceConnectivityTestStatus.SUCCESS, DeviceConnectivityTestStatus.SKIP, DeviceConnectivityTestStatus.FAILED -> {
                postEvent(DeviceOtaEvent.DeviceConnectivityTestDone(testStatus, responseLiveData.value?.networkName))
            }

            else -> { }
        }
    }

    fun onSstResultConfirmed() {
        LogUtils.logInfoWithTag(logTag, "SST result confirmed")
        onSstCheckConfirmed()
    }

    // region connectivity and ota status check

    protected fun handleConnectivityCheckError(error: Throwable, currentConnectivityState: DeviceConnectivityState) {
        // During a background check, an event is posted only when no connectivity state is known
        // yet and the failure came from the API; otherwise nothing is posted here.
        if (currentConnectivityState.connectivityStateNotAvailable && error is DeviceConnectivityAndOtaError) {
            postEvent(DeviceConnectivityEvent.DeviceStatusCheckFailed)
        }
    }

    protected fun handleStatusCheckError(error: Throwable) {
        if (error is DeviceConnectivityAndOtaError) {
            // This error happened because the API call failed
            postEvent(DeviceConnectivityEvent.DeviceStatusCheckFailed)
        } else {
            // This error happened because of a logic error on the client side
            postError(error)
        }
    }

    /**
     * Logging only; doOnError in buildRefreshSingle has already posted any events.
     */
    private fun logRefreshError(error: Throwable) {
        LogUtils.logSevere(logTag, "Refreshing failed", error)
    }

    private fun buildRefreshSingle(isPullToRefresh: Boolean): Single<Pair<DeviceConnectivityState, DeviceOtaState>> {
        // Snapshots are taken when the Single is built, so each polling tick uses the states as
        // they were at that tick.
        val currentConnectivityState = stateLiveData.value ?: DeviceConnectivityState.NotChecked
        val currentOtaState = otaState.value ?: DeviceOtaState.NotChecked

        return checkOtaOrConnectivity(
            job = job,
            acuId = acuId,
            currentConnectivityState = currentConnectivityState,
            currentOtaState = currentOtaState,
            shouldShowEstablishingConnection = shouldShowConnecting(isPullToRefresh, currentConnectivityState)
        )
            .flatMap { updatedConnectivityState ->
                fetchOtaState(
                    job = job,
                    acuId = acuId,
                    currentConnectivityState = updatedConnectivityState,
                    currentOtaState = currentOtaState
                ).map { updatedOtaState ->
                    updatedConnectivityState to updatedOtaState
                }
            }
            .flatMap { (updatedConnectivityState, updatedOtaState) ->
                if (updatedOtaState is DeviceOtaState.AlreadyOnLatest && currentOtaState !is DeviceOtaState.AlreadyOnLatest) {
                    // One more connectivity check once the device has reached the latest firmware
                    checkOtaOrConnectivity(
                        job = job,
                        acuId = acuId,
                        currentConnectivityState = updatedConnectivityState,
                        currentOtaState = updatedOtaState,
                        shouldShowEstablishingConnection = false
                    ).map {
                        // Example: current state UpdateInProgress, and the poll returns SUCCESS,
                        // giving AlreadyOnLatest. The first checkOtaOrConnectivity skipped the
                        // real check because an update was in progress, so this second call runs
                        // it and its result replaces the stale connectivity state.
                        it to updatedOtaState
                    }
                } else {
                    // No state change to AlreadyOnLatest, so the first connectivity result is
                    // kept.
                    Single.just(updatedConnectivityState to updatedOtaState)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { (setupState, otaState) ->
                if (setupState is DeviceConnectivityState.Offline &&
                    (isPullToRefresh || currentConnectivityState is DeviceConnectivityState.NotChecked)
                ) {
                    // Posted only on pull-to-refresh or the very first check, so polling does not
                    // repeat the offline event every tick.
                    postEvent(DeviceConnectivityEvent.DeviceOffline)
                }
                if (otaState is DeviceOtaState.UpdateFailed) {
                    // Posted on every refresh that ends in UpdateFailed.
                    postEvent(DeviceOtaEvent.UpdateFailedTryAgain)
                }
            }
            .doOnError {
                // Pull-to-refresh reports every failure, while background refreshes only report
                // API failures before any connectivity state is known.
                if (isPullToRefresh) {
                    handleStatusCheckError(it)
                } else {
                    handleConnectivityCheckError(it, currentConnectivityState)
                }
            }
    }

    protected fun checkOtaOrConnectivity(
        job: Job,
        acuId: String,
        currentConnectivityState: DeviceConnectivityState,
        currentOtaState: DeviceOtaState,
        shouldShowEstablishingConnection: Boolean
    ): Single<DeviceConnectivityState> {
        // While an OTA update is in progress the connectivity check is skipped and the current state is kept
        return if (currentOtaState is DeviceOtaState.UpdateInProgress) {
            // Returns the current state without a network call.
            Single.just(currentConnectivityState)
        } else {
            checkConnectivity(
                job,
                acuId,
                shouldShowEstablishingConnection
            )
        }
    }

    private fun fetchOtaState(
        job: Job,
        acuId: String,
        currentConnectivityState: DeviceConnectivityState,
        currentOtaState: DeviceOtaState
    ): Single<DeviceOtaState> {
        val fetchOtaStateSingle: Single<DeviceOtaState> = when {
            // A disabled flag overrides every other case, even an update already in progress.
            !featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.EnableOta) -> {
                Single.just(DeviceOtaState.UpdatesDisabled)
            }
            currentOtaState is DeviceOtaState.AlreadyOnLatest || currentOtaState is DeviceOtaState.UpdatesDisabled ||
                currentOtaState is DeviceOtaState.UpdateTimedOut -> {
                // These states are final here and are kept without a call. UpdateFailed is not
                // among them, so a connected device retries startOtaUpdate.
                Single.just(currentOtaState)
            }
            currentOtaState is DeviceOtaState.UpdateInProgress -> {
                pollDeviceUpdateStatus(job, acuId, currentOtaState.otaUpdateId)
            }
            currentConnectivityState is DeviceConnectivityState.Connected -> {
                // Reached for NotChecked, UpdateFailed or InitialCheckFailed when the device is
                // connected.
                startOtaUpdate(job, acuId)
            }
            else -> {
                // Device is not connected, so the old OTA state is kept
                Single.just(currentOtaState)
            }
        }

        return fetchOtaStateSingle
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { newOtaState ->
                otaStateData.value = newOtaState

                // Only AlreadyOnLatest carries a version here; startOtaUpdate sets the version
                // itself from its response.
                if (newOtaState is DeviceOtaState.AlreadyOnLatest) {
                    firmwareVersionData.value = newOtaState.firmwareVersion
                }
            }
            .onErrorResumeNext(Function<Throwable, Single<DeviceOtaState>> {
                // Only a failure on the very first check changes the visible state; later failures
                // keep the last known state.
                if (currentOtaState is DeviceOtaState.NotChecked) {
                    otaStateData.value = DeviceOtaState.InitialCheckFailed
                }

                // Wrapping as DeviceConnectivityAndOtaError makes handleStatusCheckError treat
                // this failure as an API failure, not a client error.
                Single.error(DeviceConnectivityAndOtaError.OtaStatusCheckError("OTA status check error", it))
            })
    }

    private fun pollDeviceUpdateStatus(job: Job, acuId: String, updateId: String): Single<DeviceOtaState> {
        return lamsRepository.getDeviceUpdateStatus(job.id, job.type, acuId, updateId)
            .compose(Transformers.singleTransformer())
            .flatMap { response ->
                val status = when (response.deviceUpdateStatus) {
                    // Keeps the same update id, so the next refresh polls the same update.
                    DeviceUpdateStatus.CREATED, DeviceUpdateStatus.IN_PROGRESS -> DeviceOtaState.UpdateInProgress(updateId)
                    DeviceUpdateStatus.ALREADY_ON_LATEST, DeviceUpdateStatus.SUCCESS -> {
                        // SUCCESS is shown with the target version, since the device has just
                        // moved to it.
                        DeviceOtaState.AlreadyOnLatest(response.targetFirmwareVersion)
                    }
                    DeviceUpdateStatus.UPDATES_DISABLED -> DeviceOtaState.UpdatesDisabled
                    DeviceUpdateStatus.FAILED -> DeviceOtaState.UpdateFailed
                }.let {
                    // it can timeout if device stuck in one state for too long
                    if (it is DeviceOtaState.UpdateInProgress && isOtaTimedOut()) {
                        // Checked only while still in progress. Example: with
                        // OTALocalTimeoutSeconds at 600 and the start at t=0, a poll at t=601
                        // yields UpdateTimedOut, which fetchOtaState then keeps on later
                        // refreshes.
                        postEvent(DeviceOtaEvent.OtaTimedOut)
                        DeviceOtaState.UpdateTimedOut
                    } else {
                        it
                    }
                }

                status?.let {
                    Single.just<DeviceOtaState>(it)
                } ?: run {
                    Single.error<DeviceOtaState>(IllegalStateException("Unexpected device update status while checking the update status: ${response.deviceUpdateStatus}"))
                }
            }
            .doOnSuccess {
                updateTimestamp()
            }
    }

    private fun startOtaUpdate(job: Job, acuId: String): Single<DeviceOtaState> {
        return lamsRepository.startDeviceUpdate(job.id, job.type, acuId)
            .compose(Transformers.singleTransformer())
            .doOnSuccess {
                // Runs before the status mapping, so the start time and version are recorded even
                // when the status then leads to an error.
                otaStartTime = Instant.now()
                firmwareVersionData.value = it.currentFirmwareVersion
            }
            .flatMap { response ->
                val status = when (response.deviceUpdateStatus) {
                    DeviceUpdateStatus.CREATED, DeviceUpdateStatus.IN_PROGRESS -> {
                        // CREATED and IN_PROGRESS responses must carry deviceUpdateJobId; a null
                        // one throws inside flatMap and surfaces as an error of this Single.
                        DeviceOtaState.UpdateInProgress(response.deviceUpdateJobId!!)
                    }
                    DeviceUpdateStatus.ALREADY_ON_LATEST -> {
                        DeviceOtaState.AlreadyOnLatest(response.currentFirmwareVersion)
                    }
                    DeviceUpdateStatus.UPDATES_DISABLED -> DeviceOtaState.UpdatesDisabled
                    else -> null
                }

                status?.let {
                    Single.just<DeviceOtaState>(it)
                } ?: run {
                    // SUCCESS, FAILED and any other status end here; fetchOtaState wraps this
                    // error as an OTA status check error.
                    Single.error<DeviceOtaState>(IllegalStateException("Unexpected device update status while trying to start the update: ${response.deviceUpdateStatus}"))
                }
            }
            .doOnSuccess {
                updateTimestamp()
            }
    }

    private fun isOtaTimedOut(): Boolean {
        val now = Instant.now()
        // If no update start was recorded, the timeout window starts at this first check.
        otaStartTime = otaStartTime ?: now

        var maximumDuration = debugMenuSharedPrefsHelper.readNumberSetting(NumberDebugItemData.OTALocalTimeoutSeconds)
        // Strictly greater: at exactly the deadline the update is not yet timed out.
        return now.compareTo(otaStartTime!!.plusSeconds(maximumDuration.toLong())) > 0
    }

    // endregion

    // region setup

    protected fun shouldShowConnecting(isPullToRefresh: Boolean, currentConnectivityState: DeviceConnectivityState): Boolean {
        // The connecting indicator shows only for background refreshes while no connectivity state
        // is available, because pull-to-refresh has its own refreshing indicator.
        return currentConnectivityState.connectivityStateNotAvailable && !isPullToRefresh
    }

    // endregion
}
