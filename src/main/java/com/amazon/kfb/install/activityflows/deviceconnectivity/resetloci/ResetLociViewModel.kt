/*
 * Runs a two-stage device reset: it asks the repository to clear the device's loci and reboot it,
 * then polls device connectivity until the device reports online or the timeout runs out. One
 * State LiveData drives every UI-facing LiveData: loading state, colors, label and button
 * availability. A forever observer reacts to the Start* states by launching the matching work.
 * onStart attaches that observer and begins the flow, and onCleared disposes the polling loop and
 * detaches the observer. Retry goes back to StartClearingCache unless the error is unrecoverable.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ClearDeviceLociResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.LoadingState
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.isFailedDependency
import com.amazon.kfb.install.util.isUnprocessable
import com.quarolor.safe.core.utils.getColorFromAttributes
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

private const val TAG = "ResetLociViewModel"

@Suppress("detekt:TooManyFunctions")
class ResetLociViewModel(
    private val lamsRepository: LamsRepository,
    private val pinpointManager: LeoPinpointManager,
    private val preferenceService: IPreferenceService,
    savedStateHandle: SavedStateHandle,
    private val app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * The non-null assertion makes construction throw if the saved state lacks this argument; the
     * same holds for job below.
     */
    private val acuId = savedStateHandle.get<String>("acu_id")!!

    private val job = savedStateHandle.get<Job>("job")!!

    /**
     * Kept apart from addDisposable so startRebootPolling can cancel an earlier loop and onCleared
     * can dispose it.
     */
    private var pollDisposable: Disposable? = null

    // Reboot timeout reported by the server; null until clearDeviceLoci succeeds
    private var maxRebootTimeInSec: Int? = null

    /**
     * Each Start* object is a trigger: observeState starts the matching work, which at once
     * replaces it with the *InProgress state, so Start* values are short-lived.
     */
    internal abstract class State {
        object WaitingToStart : InProgress()

        object StartClearingCache : InProgress()
        object ClearingCacheInProgress : InProgress()

        object StartRebootingDevice : InProgress()
        object RebootingDeviceInProgress : InProgress()

        object Success : State()

        abstract class Failed(val error: Throwable) : State()

        abstract class InProgress : State()

        class FailedClearingCache(err: Throwable) : Failed(err)

        class FailedRebootingDevice(err: Throwable) : Failed(err)
    }

    private val stateData = MutableLiveData<State>(State.WaitingToStart)
    private val state: LiveData<State> = stateData

    private val eventData = MutableLiveData<Event<ResetLociEvent>>()
    val events: LiveData<Event<ResetLociEvent>> = eventData

    /**
     * The cache-clearing step is LOADING here, but the reboot states and Success already count as
     * SUCCESS, because this reflects only the first stage.
     */
    val loadingState: LiveData<LoadingState> = state.map {
        when (it) {
            is State.Failed -> LoadingState.FAILURE
            is State.StartRebootingDevice, is State.RebootingDeviceInProgress,
            State.Success -> LoadingState.SUCCESS
            is State.WaitingToStart, is State.StartClearingCache, is State.ClearingCacheInProgress -> LoadingState.LOADING
            else -> LoadingState.LOADING
        }
    }

    val loadingColor: LiveData<Int> = loadingState.map {
        app.getColorFromAttributes(
            when (it) {
                LoadingState.LOADING -> R.attr.colorContentDisabled
                else -> R.attr.colorContentBase
            }
        )
    }

    /**
     * Unlike loadingState, this stays LOADING through reboot polling and turns SUCCESS only on
     * final Success.
     */
    val buttonLoadingState: LiveData<LoadingState> = state.map {
        when (it) {
            is State.Failed -> LoadingState.FAILURE
            is State.Success -> LoadingState.SUCCESS
            else -> LoadingState.LOADING
        }
    }

    val buttonColor: LiveData<Int> = buttonLoadingState.map {
        app.getColorFromAttributes(
            when (it) {
                LoadingState.LOADING -> R.attr.colorContentDisabled
                else -> R.attr.colorContentBase
            }
        )
    }

    val failed: LiveData<Boolean> = state.map {
        it is State.Failed
    }

    /**
     * Success or any failure can be acted on, except a FailedClearingCache whose error is
     * unrecoverable; for example, FailedRebootingDevice is always actionable here.
     */
    val actionAvailable: LiveData<Boolean> = state.map { state ->
        state is State.Success || (state is State.Failed && (state !is State.FailedClearingCache || !isUnrecoverableError(state.error)))
    }

    val buttonLabel: LiveData<String> = state.map {
        if (it is State.Failed) {
            getStringById(R.string.try_again)
        } else {
            getStringById(R.string.continue_)
        }
    }

    // Same source as actionAvailable
    val buttonEnabled: LiveData<Boolean> = actionAvailable

    /**
     * Held in a field so the same instance can be removed in onStart and onCleared.
     */
    private val stateObserver: Observer<State> = Observer<State> {
        observeState(it)
    }

    /**
     * Only these three states start work; in-progress and failed states are ignored here.
     */
    private fun observeState(state: State) {
        when (state) {
            State.StartClearingCache -> {
                startClearingCache()
            }
            State.StartRebootingDevice -> {
                startRebootPolling()
            }
            State.Success -> {
                recordSuccessMetric()
            }
        }
    }

    private fun recordSuccessMetric() {
        val event = BusinessMetricsEvent(
            Operation.RESET_DEVICE_SUCCESS,
            job.id,
            job.type
        ).withDeviceIdAttribute(acuId)

        pinpointManager.recordEvent(event)
    }

    /**
     * On Success it finishes the flow, and on a recoverable failure it restarts from cache
     * clearing, even after a reboot timeout. Taps in other states do nothing.
     */
    fun onRetryClicked() {
        val state = stateData.value

        when (state) {
            is State.Success -> {
                postEvent(ResetLociEvent.Done)
            }
            is State.Failed -> {
                if (!isUnrecoverableError(state.error)) {
                    setState(State.StartClearingCache)
                }
            }
        }
    }

    private fun postEvent(event: ResetLociEvent) {
        eventData.value = Event(event)
    }

    /**
     * LiveData.setValue must run on the main thread, and it notifies stateObserver synchronously.
     */
    private fun setState(state: State) {
        stateData.value = state
    }

    private fun startClearingCache() {
        setState(State.ClearingCacheInProgress)

        // The scan count is bumped before the request. Only a recoverable failure restores it, so
        // for example 2 becomes 3 and falls back to 2.
        val startingCount = preferenceService.getAcuScanCount(acuId)
        preferenceService.setAcuScanCount(acuId, startingCount + 1)

        val single = lamsRepository.clearDeviceLoci(
            deviceId = acuId,
            jobId = job.id,
            jobTypeForMetrics = job.type,
            rebootNow = true
        ).compose(Transformers.singleTransformer())

        addDisposable(
            single.subscribe(
                ::onClearCacheSuccess,
                { err ->
                    onClearCacheError(startingCount, err)
                }
            )
        )
    }

    /**
     * The server's reboot limit is saved for startRebootPolling, which the StartRebootingDevice
     * transition launches through the observer.
     */
    private fun onClearCacheSuccess(response: ClearDeviceLociResponse) {
        maxRebootTimeInSec = response.maxRebootTimeInSec
        LogUtils.logInfoWithTag(TAG, "clearDeviceLoci succeeded, starting polling for device state.")
        setState(State.StartRebootingDevice)
    }

    /**
     * Both paths end in FailedClearingCache. An unrecoverable error also posts its event first and
     * leaves the scan count incremented.
     */
    private fun onClearCacheError(startingCount: Int, err: Throwable) {
        if (isUnrecoverableError(err)) {
            postEvent(ResetLociEvent.UnrecoverableFailure)
        } else {
            preferenceService.setAcuScanCount(acuId, startingCount)
        }
        setState(State.FailedClearingCache(err))
    }

    private fun startRebootPolling() {
        setState(State.RebootingDeviceInProgress)
        // With no server value, the timeout falls back to 240 seconds. That gives round(240 / 15)
        // = 16 polls, and 100 seconds gives round(6.67) = 7.
        val timeoutInSec = maxRebootTimeInSec?.toLong() ?: DEFAULT_REBOOT_TIMEOUT_SEC

        // Poll the endpoint for device network state every 15 seconds.
        val pollingPeriod = 15L
        // Calculate number of polling attempts.
        val numberOfPolls = (timeoutInSec.toDouble() / pollingPeriod).roundToLong()

        // Cancel polling loop if one is in progress.
        pollDisposable?.dispose()
        // Emits 1..numberOfPolls, the first at once and then every 15 seconds. takeWhile stops
        // further ticks once Success is set. flatMapSingle does not wait for one request to finish
        // before starting the next.
        pollDisposable = Observable
            .intervalRange(1, numberOfPolls, 0, pollingPeriod, TimeUnit.SECONDS)
            .doOnNext { LogUtils.debugWithTag(TAG, "Beginning polling cycle") }
            .takeWhile { state.value != State.Success }
            .flatMapSingle { emissionNumber ->
                lamsRepository
                    .getDeviceConnectivity(job.id, job.type, acuId)
                    .compose(Transformers.singleTransformer())
                    .flatMap { resp ->
                        if (resp.deviceOnline) {
                            // Setting Success here stops the loop through takeWhile and leads the
                            // observer to record the success metric.
                            setState(State.Success)
                        }
                        Single.just(emissionNumber)
                    }.onErrorResumeNext(Function<Throwable, Single<Long>> {
                        LogUtils.logSevere(TAG, "Failed to retrieve device connectivity", it)
                        Single.just(emissionNumber)
                    })
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { counter ->
                    LogUtils.logInfoWithTag(TAG, "Finished polling cycle")
                    // The timeout is judged by tick number, not arrival order: with 16 polls, only
                    // the response for tick 16 (sent 225 seconds in) can fail the flow, and only
                    // if the device never came online.
                    if (counter >= numberOfPolls && state.value != State.Success) {
                        // The timeout has expired without a successful state reported.
                        val error = Throwable("Timed out while waiting for the device to come back online.")
                        setState(State.FailedRebootingDevice(error))
                        // The event carries the timeout in seconds that was actually used.
                        postEvent(ResetLociEvent.RebootTimedOut(timeoutInSec))
                    }
                },
                {
                    // This path only logs and records a metric; the state stays
                    // RebootingDeviceInProgress.
                    LogUtils.logSevere(TAG, "This shouldn't happen. Received error during device connectivity state polling.", it)
                    pinpointManager.recordUnknownErrorEvent(
                        it,
                        TAG,
                        "startPollingForDeviceConnectivity",
                        "Received an error in the subscribe block of the polling loop, which shouldn't happen."
                    )
                }
            )
    }

    companion object {
        /**
         * Four minutes, which is 240 seconds.
         */
        private val DEFAULT_REBOOT_TIMEOUT_SEC = TimeUnit.MINUTES.toSeconds(4)

        /**
         * Failed-dependency and unprocessable errors count as unrecoverable, which blocks retry
         * and hides the action after a cache-clearing failure.
         */
        fun isUnrecoverableError(err: Throwable): Boolean = err.isFailedDependency() || err.isUnprocessable()
    }

    fun onStart() {
        // The guard makes repeated onStart calls no-ops once the flow has begun. Removing the
        // observer before observeForever leaves it registered exactly once.
        if (state.value == State.WaitingToStart) {
            state.removeObserver(stateObserver)
            state.observeForever(stateObserver)
            setState(State.StartClearingCache)
        }
    }

    /**
     * observeForever registrations are not tied to a lifecycle, so the observer must be removed
     * here along with the polling loop.
     */
    override fun onCleared() {
        super.onCleared()
        if (pollDisposable != null) {
            pollDisposable?.dispose()
        }
        state.removeObserver(stateObserver)
    }
}
