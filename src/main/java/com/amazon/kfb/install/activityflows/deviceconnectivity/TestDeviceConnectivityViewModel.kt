/*
 * Drives a device connectivity test for one access control unit. It asks the repository to start a
 * test, stores the returned test id in preferences, then polls the test status on a timed
 * countdown until a final status, a local timeout or a stop. Every server response goes through
 * one loading-bar status LiveData, from which progress, text and visibility are derived, and
 * outcomes reach the screen as one-shot events. The saved test info in preferences is the shared
 * state: currentTestId reads it, stopPolling and clearTestState erase it, and a poll has nothing
 * to do once it is gone. The public action methods map user choices onto stopPolling, startTest
 * and cancelTest.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.DeviceConnectivityTestStatus
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityTestStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceConnectivityTestResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.isConnectivityChangedFailure
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.isDeviceTimeoutFailure
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.isHardwareFailure
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.isWeakSignalFailure
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceConnectivityTestInfo
import com.amazon.kfb.install.data.proguardexempt.model.DeviceConnectivityTestLoadingBarStatus
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.NumberDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.isConnectivityTestNotFound
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * The job, unit id, unit type and mount type are read from the saved-state handle below. The
 * subscriptions this class creates are registered with addDisposable from the base class.
 */
class TestDeviceConnectivityViewModel(
    private val lamsRepository: LamsRepository,
    private val prefService: IPreferenceService,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val leoPinpointManager: LeoPinpointManager,
    handle: SavedStateHandle,
    app: Application,
) : LeoAbstractObservableAndroidViewModel(app) {
    companion object {}

    /**
     * Holds only the current countdown loop, so startPolling can dispose the previous one before
     * starting another and stopPolling can end it. Status requests made outside that loop are not
     * tracked here.
     */
    private var pollingDisposable: Disposable? = null

    /**
     * Each of these four keys must be present in the saved state; the non-null assertion throws
     * when one is missing, so the view model cannot be built without them.
     */
    private val job: Job = handle["job"]!!
    private val acuId: String = handle["acu_id"]!!
    private val acuType: AcuType = handle["acu_type"]!!
    private val deviceMountType: DeviceMountType = handle["device_mount_type"]!!
    /**
     * The image and description are fixed by the unit type and mount type at construction. A null
     * resource id maps to a null drawable or string rather than a lookup.
     */
    private val acuImageIdLiveData = MutableLiveData(acuType.getAcuImageId())
    val acuImage: LiveData<Drawable?> = acuImageIdLiveData.map { it?.let { getDrawableById(it) } }
    private val descriptionIdLiveData = MutableLiveData(deviceMountType.connectivityTestDescriptionRes)
    val connectivityTestDescription: LiveData<String?> = descriptionIdLiveData.map { it?.let { resId -> getStringById(resId) } }
    /**
     * Starts as null, which the mappers below turn into progress 0, empty text and a hidden bar
     * until the first start or status response arrives.
     */
    private val loadingBarStatusLiveData = MutableLiveData<DeviceConnectivityTestLoadingBarStatus?>(null)
    val loadingBarProgress: LiveData<Int> = loadingBarStatusLiveData.map { progressFor(it) }
    val loadingBarText: LiveData<String?> = loadingBarStatusLiveData.map { textFor(it) }
    val isLoadingBarVisible: LiveData<Boolean> = loadingBarStatusLiveData.map { isVisibleFor(it) }
    /**
     * Always the negation of isLoadingBarVisible, for bindings that need the opposite flag.
     */
    val isLoadingBarHidden: LiveData<Boolean> = isLoadingBarVisible.map { !it }
    /**
     * Each value is wrapped in Event so observers receive one-shot outcomes; only this class
     * writes to it, and observers see it through events.
     */
    private val eventLiveData = MutableLiveData<Event<TestDeviceConnectivityEvent>>()
    val events: LiveData<Event<TestDeviceConnectivityEvent>> = eventLiveData

    /**
     * Builds the status metric from the job, the polled test id and the reported status, adds the
     * failure reason only when the response carries one, then records it.
     */
    private fun recordStatusMetric(testId: String, response: GetDeviceConnectivityTestStatusResponse) {
        val startEvent = BusinessMetricsEvent(
                Operation.GET_DEVICE_CONNECTIVITY_TEST_STATUS,
                job.id,
                job.type,
            ).withConnectivityTestIdAttribute(testId)
            .withConnectivityTestStatusAttribute(response.deviceConnectivityTestStatus)
        response.failedReason?.let(startEvent::withConnectivityTestFailedReasonAttribute)
        leoPinpointManager.recordEvent(startEvent)
    }

    /**
     * Unlike the status metric, the test id here comes from the start response and is added only
     * when the server returned one.
     */
    private fun recordStartMetric(response: StartDeviceConnectivityTestResponse) {
        val startEvent = BusinessMetricsEvent(
                Operation.START_DEVICE_CONNECTIVITY_TEST,
                job.id,
                job.type,
            ).withConnectivityTestStatusAttribute(response.deviceConnectivityTestStatus)
        response.deviceConnectivityTestId?.let(startEvent::withConnectivityTestIdAttribute)
        leoPinpointManager.recordEvent(startEvent)
    }

    /**
     * Replaces the saved info for this unit. Passing null drops the test id but keeps the mount
     * type stored, which is how clearTestState(false) forgets a test while remembering the mount.
     */
    private fun saveTestId(testId: String?) {
        prefService.saveDeviceConnectivityInfo(
            acuId,
            DeviceConnectivityTestInfo(testId, deviceMountType),
        )
    }

    /**
     * Fire-and-forget: success handling, including saving the id and starting polling, happens in
     * onStartSuccess through requestStartTest. Any failure there or in the request surfaces as
     * StartTestFailed.
     */
    private fun startTest() {
        requestStartTest()
            .subscribe(
                {
                    LogUtils.instance.logInfoWithTag("TestDeviceConnectivityViewModel", "Starting the test succeeded")
                },
                { error ->
                    LogUtils.instance.logSevere(
                        "TestDeviceConnectivityViewModel",
                        "Starting the test failed",
                        error,
                    )
                    eventLiveData.value = Event(TestDeviceConnectivityEvent.StartTestFailed)
                },
            ).also { addDisposable(it) }
    }

    /**
     * Builds the countdown loop from two debug-menu settings and pairs it with the app's
     * foreground state. Each tick may poll the status, and the loop ends with LocalTimeout after
     * the last tick unless it is stopped first.
     */
    private fun startPolling() {
        // Calculate the number of polling attempts
        val pollingIntervalMillis = debugMenuSharedPrefsHelper
            .readNumberSetting(NumberDebugItemData.SignalStrengthEnforcementPollingIntervalMillis)
            .toLong()
        val timeout = debugMenuSharedPrefsHelper
            .readNumberSetting(NumberDebugItemData.SignalStrengthTestTimeoutSeconds)
            .toLong()
        // Attempts are the timeout divided by the interval, rounded up. A 60 second timeout with a
        // 5000 ms interval gives 12; with a 7000 ms interval, 60000 / 7000 = 8.57 gives 9. The
        // countdown then emits 12 down to 0, one more value than there are attempts.
        val remainingAttempts = ceil(TimeUnit.SECONDS.toMillis(timeout).toDouble() / pollingIntervalMillis).toInt()

        // Create an Observable that tracks polling attempts and the app's foreground state
        val attemptsCountdown = cyclesRemaining(remainingAttempts, pollingIntervalMillis, TimeUnit.MILLISECONDS)
        // The cast requires the running Application to be LeoAccessInstallationApplication, which
        // supplies the observable of foreground state that gates polling.
        val applicationInForeground = (getApplication<Application>() as LeoAccessInstallationApplication).getForegroundSubjectObservable()

        // Ending signal - runs until the countdown reaches zero, unless stopPolling disposes it earlier
        val endingSignal = Observable.combineLatest(attemptsCountdown, applicationInForeground, ::Pair)
            .takeUntil { (attemptsRemaining) -> attemptsRemaining == 0 }
        // Completion comes only after the last inner poll finishes, and it reports LocalTimeout.
        // Disposing through stopPolling skips it. An error from any status request ends the whole
        // loop through onPollError, which reports LocalTimeout too.
        pollingDisposable?.dispose()
        // combineLatest emits nothing until both the countdown and the foreground observable have
        // produced a value. After that it re-emits the current count whenever the foreground state
        // changes, so pollTick can run more than once for the same count.
        pollingDisposable = endingSignal
            // check if we should poll on each iteration
            .flatMapCompletable(::pollTick)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onLocalTimeout() },
                ::onPollError,
            )
            .also { addDisposable(it) }
    }

    /**
     * Does nothing when no test id is saved. The cancel request runs through the base class
     * progress tracker, and its outcome is reported by onCancelSuccess or onCancelError.
     */
    private fun cancelTest() {
        val testId = currentTestId() ?: return
        lamsRepository.cancelDeviceConnectivityTest(job.id, job.type, testId)
            .compose(getProgressTracker().createCompletableTransformer())
            .compose(Transformers.completableTransformer())
            .subscribe(
                ::onCancelSuccess,
                ::onCancelError,
            )
            .also { addDisposable(it) }
    }

    /**
     * Clears the whole saved info, including the mount type, before reporting TestCanceled.
     */
    private fun onCancelSuccess() {
        LogUtils.instance.logInfoWithTag("TestDeviceConnectivityViewModel", "successfully cancel device connectivity test")
        clearTestState()
        eventLiveData.value = Event(TestDeviceConnectivityEvent.TestCanceled)
    }

    /**
     * A not-found error from the cancel request is treated as if the cancel succeeded: the saved
     * info is cleared and TestCanceled is sent. Any other error leaves the saved state untouched
     * and sends CancelTestFailed.
     */
    private fun onCancelError(throwable: Throwable) {
        LogUtils.instance.logSevere("TestDeviceConnectivityViewModel", "failed to cancel device connectivity test", throwable)
        if (throwable.isConnectivityTestNotFound()) {
            clearTestState()
            eventLiveData.value = Event(TestDeviceConnectivityEvent.TestCanceled)
        } else {
            eventLiveData.value = Event(TestDeviceConnectivityEvent.CancelTestFailed)
        }
    }

    /**
     * With the default true, the whole scan history for this unit is cleared, so currentTestId
     * later returns null. With false, only the test id is removed and the mount type stays saved.
     */
    private fun clearTestState(clearDeviceMountType: Boolean = true) {
        if (clearDeviceMountType) {
            prefService.clearDeviceScanHistory(acuId)
        } else {
            saveTestId(null)
        }
    }

    /**
     * Reached only when the countdown loop completes on its own, after the tick for zero remaining
     * attempts.
     */
    private fun onLocalTimeout() {
        LogUtils.instance.logInfoWithTag("TestDeviceConnectivityViewModel", "Timeout for polling device connectivity status")
        eventLiveData.value = Event(TestDeviceConnectivityEvent.LocalTimeout)
    }

    /**
     * Shared by the countdown loop and the single poll from onResume. A failed status request is
     * reported to the screen as LocalTimeout, the same event as running out of attempts.
     */
    private fun onPollError(throwable: Throwable) {
        LogUtils.instance.logSevere("TestDeviceConnectivityViewModel", "failed for polling device connectivity status", throwable)
        eventLiveData.value = Event(TestDeviceConnectivityEvent.LocalTimeout)
    }

    /**
     * Runs one status poll right away, outside the countdown loop. Its disposable is tracked only
     * by the base class, so stopPolling does not dispose it.
     */
    private fun subscribeToPollStatus() {
        pollStatus()
            .subscribe({}, ::onPollError)
            .also { addDisposable(it) }
    }

    /**
     * In the background, a tick polls only on the last count, so the final status check is made
     * even when the app is not in the foreground; other background ticks complete at once. For
     * example, (3, false) skips, (0, false) polls and (3, true) polls.
     */
    private fun pollTick(cyclesAndAppForegroundState: Pair<Int, Boolean>): Completable {
        val (cycles, appForegroundState) = cyclesAndAppForegroundState
        LogUtils.instance.logInfoWithTag(
            "TestDeviceConnectivityViewModel",
            "$cycles cycles remain for polling device connectivity status. App in foreground: $appForegroundState",
        )
        return if (appForegroundState || cycles == 0) {
            pollStatus()
        } else {
            Completable.complete()
        }
    }

    /**
     * Reads the saved test id at the moment of the call, so once stopPolling has cleared the saved
     * info the remaining ticks complete without a request. With an id, the status request is made
     * and its response handled; request errors are logged and passed on to the subscriber.
     */
    private fun pollStatus(): Completable {
        return currentTestId()
            ?.let { testId ->
                return lamsRepository
                    .getDeviceConnectivityTestStatus(job.id, job.type, testId)
                    .compose(Transformers.singleTransformer())
                    .flatMapCompletable { response -> handlePollResponse(testId, response) }
                    .doOnError { err ->
                        LogUtils.instance.logSevere(
                            "TestDeviceConnectivityViewModel",
                            "failed to get device connectivity test status",
                            err,
                        )
                    }
            }
            ?: Completable.complete()
    }

    /**
     * Clears saved state before disposing the loop; disposing ends the countdown without reaching
     * onLocalTimeout. The default true also clears the mount type.
     */
    private fun stopPolling(alsoClearDeviceMountType: Boolean = true) {
        clearTestState(alsoClearDeviceMountType)
        pollingDisposable?.dispose()
    }

    /**
     * Always returns a completed Completable, so a response never ends the loop by itself; final
     * statuses end it through stopPolling, which disposes pollingDisposable. The loading bar and
     * the status metric are updated for every response before the status is checked.
     */
    private fun handlePollResponse(testId: String, response: GetDeviceConnectivityTestStatusResponse): Completable {
        LogUtils.instance.logInfoWithTag(
            "TestDeviceConnectivityViewModel",
            "get device connectivity test status is: ${response.deviceConnectivityTestStatus}",
        )
        loadingBarStatusLiveData.value = DeviceConnectivityTestLoadingBarStatus(
            testStatus = response.deviceConnectivityTestStatus,
            loadingBarProgress = response.deviceConnectivityTestPercentage ?: 0,
        )
        recordStatusMetric(testId, response)
        val result = Completable.complete()
        when (response.deviceConnectivityTestStatus) {
            // A created test is started again and this loop is stopped; a successful start begins
            // a fresh loop from onStartSuccess.
            DeviceConnectivityTestStatus.CREATED -> {
                startTest()
                stopPolling()
            }
            // The in-progress, cancelling and canceled statuses only update the bar and let the
            // countdown continue.
            DeviceConnectivityTestStatus.IN_PROGRESS -> {}
            DeviceConnectivityTestStatus.SUCCESS -> {
                LogUtils.instance.logInfoWithTag("TestDeviceConnectivityViewModel", "Device connectivity test success!")
                stopPolling()
                eventLiveData.value = Event(TestDeviceConnectivityEvent.Done(DeviceConnectivityTestStatus.SUCCESS))
            }
            DeviceConnectivityTestStatus.CANCELLING -> {}
            DeviceConnectivityTestStatus.CANCELED -> {}
            DeviceConnectivityTestStatus.FAILED -> {
                // Keep the device mount type for a weak signal; the other failure reasons clear it.
                stopPolling(alsoClearDeviceMountType = false)
                // A weak signal keeps the result of stopPolling(false). The next three reasons
                // call clearTestState() with its default, which also clears the mount type. An
                // unrecognized reason goes to postError with the status and reason in the message.
                when {
                    response.isWeakSignalFailure() -> eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedWeakSignal)
                    response.isDeviceTimeoutFailure() -> {
                        clearTestState()
                        eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedTimeout)
                    }
                    response.isHardwareFailure() -> {
                        clearTestState()
                        eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedHardwareFailure)
                    }
                    response.isConnectivityChangedFailure() -> {
                        clearTestState()
                        eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedConnectivityChanged)
                    }
                    else -> {
                        postError(
                            IllegalStateException(
                                "The test failed or timed out, but the reason was unknown. " +
                                    "Status: ${response.deviceConnectivityTestStatus} " +
                                    "FailedReason: ${response.failedReason}",
                            ),
                        )
                    }
                }
            }
            DeviceConnectivityTestStatus.DEVICE_OFFLINE -> {
                stopPolling()
                eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedDeviceOffline)
            }
            DeviceConnectivityTestStatus.DEVICE_TIMEOUT -> {
                stopPolling()
                eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedTimeout)
            }
            // This branch sends TestFailedWithError without calling stopPolling, so the saved info
            // and the countdown stay in place until an action method stops them.
            DeviceConnectivityTestStatus.HARDWARE_ERROR -> {
                LogUtils.instance.logInfoWithTag(
                    "TestDeviceConnectivityViewModel",
                    "device connectivity test failed with deviceConnectivityTestStatus.error",
                )
                eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedWithError)
            }
            else -> {}
        }
        return result
    }

    /**
     * The preferences store is the single source of the current test id. Returns null when no info
     * is saved for this unit or when the saved info has no id.
     */
    private fun currentTestId(): String? {
        return prefService
            .getDeviceConnectivityInfo(acuId)
            ?.testId
    }

    /**
     * Zips a range with an interval so each value waits for a tick. With numOfCycles 2 and 5000
     * ms, it emits 2, 1 and 0 at 5, 10 and 15 seconds, then completes when the range runs out.
     */
    private fun cyclesRemaining(numOfCycles: Int, tickInterval: Long, timeUnit: TimeUnit) = Observable.zip(
        Observable.range(0, numOfCycles + 1),
        Observable.interval(tickInterval, timeUnit),
    ) { i, _ -> numOfCycles - i }

    /**
     * onStartSuccess runs inside the chain before the result is reduced to a Completable, so an
     * exception thrown there also reaches the error handler in startTest.
     */
    private fun requestStartTest(): Completable {
        return lamsRepository
            .startDeviceConnectivityTest(job.id, job.type, acuId)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .doOnSuccess(::onStartSuccess)
            .ignoreElement()
    }

    /**
     * The test id is saved only when the response includes one. CREATED, IN_PROGRESS and
     * CANCELLING start the countdown loop; SKIP finishes the flow; the known device failures send
     * their failure events; and any other status sends StartTestFailed.
     */
    private fun onStartSuccess(startDeviceConnectivityTestResponse: StartDeviceConnectivityTestResponse) {
        LogUtils.instance.logInfoWithTag("TestDeviceConnectivityViewModel", "successfully start device connectivity test")
        startDeviceConnectivityTestResponse.deviceConnectivityTestId?.let { id -> saveTestId(id) }
        LogUtils.instance.logInfoWithTag(
            "TestDeviceConnectivityViewModel",
            "start device connectivity test response status is: ${startDeviceConnectivityTestResponse.deviceConnectivityTestStatus}",
        )
        loadingBarStatusLiveData.value = DeviceConnectivityTestLoadingBarStatus(
            testStatus = startDeviceConnectivityTestResponse.deviceConnectivityTestStatus,
            loadingBarProgress = startDeviceConnectivityTestResponse.deviceConnectivityTestPercentage ?: 0,
        )
        recordStartMetric(startDeviceConnectivityTestResponse)
        when (startDeviceConnectivityTestResponse.deviceConnectivityTestStatus) {
            DeviceConnectivityTestStatus.CREATED,
            DeviceConnectivityTestStatus.IN_PROGRESS,
            DeviceConnectivityTestStatus.CANCELLING,
            -> startPolling()
            DeviceConnectivityTestStatus.SKIP -> {
                eventLiveData.value = Event(TestDeviceConnectivityEvent.Done(DeviceConnectivityTestStatus.SKIP))
            }
            DeviceConnectivityTestStatus.DEVICE_OFFLINE -> {
                // Log error message
                LogUtils.instance.logWithTag(
                    "TestDeviceConnectivityViewModel",
                    "device offline and failed to start device connectivity test",
                )
                // Indicate the test is fail
                eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedDeviceOffline)
            }
            DeviceConnectivityTestStatus.DEVICE_TIMEOUT -> {
                // Log error message
                LogUtils.instance.logWithTag(
                    "TestDeviceConnectivityViewModel",
                    "device timeout and failed to start device connectivity test",
                )
                // Indicate the test is fail
                eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedTimeout)
            }
            DeviceConnectivityTestStatus.HARDWARE_ERROR -> {
                // Log error message
                LogUtils.instance.logWithTag(
                    "TestDeviceConnectivityViewModel",
                    "device hardware error and failed to start device connectivity test",
                )
                // Indicate the test is fail
                eventLiveData.value = Event(TestDeviceConnectivityEvent.TestFailedHardwareFailure)
            }
            else -> {
                // Log error message
                LogUtils.instance.logWithTag(
                    "TestDeviceConnectivityViewModel",
                    "received unsupported DeviceConnectivityTestStatus: ${startDeviceConnectivityTestResponse.deviceConnectivityTestStatus} " +
                        "and failed to start device connectivity test",
                )
                // Indicate the test is fail
                eventLiveData.value = Event(TestDeviceConnectivityEvent.StartTestFailed)
            }
        }
    }

    // region: progress bar
    private fun progressFor(status: DeviceConnectivityTestLoadingBarStatus?) = when (status?.testStatus) {
        // Success always shows full progress, whatever percentage was reported. Only in-progress
        // and created use the server value, so IN_PROGRESS with 40 gives 40; every other status,
        // including null, gives 0.
        DeviceConnectivityTestStatus.SUCCESS -> 100
        DeviceConnectivityTestStatus.IN_PROGRESS, DeviceConnectivityTestStatus.CREATED -> status?.loadingBarProgress ?: 0
        else -> 0
    }

    private fun textFor(status: DeviceConnectivityTestLoadingBarStatus?) = when (status?.testStatus) {
        // Text mirrors progressFor, so IN_PROGRESS with 40 reads 40%. Cancelling shows a string
        // resource instead of a number, and all other statuses show nothing.
        DeviceConnectivityTestStatus.SUCCESS -> "100%"
        DeviceConnectivityTestStatus.IN_PROGRESS, DeviceConnectivityTestStatus.CREATED -> "${status?.loadingBarProgress ?: 0}%"
        DeviceConnectivityTestStatus.CANCELLING -> getStringById(R.string.cancelling_previous_test)
        else -> ""
    }

    /**
     * The bar is visible for exactly the statuses that progressFor and textFor render, so failures
     * and the initial null hide it.
     */
    private fun isVisibleFor(status: DeviceConnectivityTestLoadingBarStatus?) = when (status?.testStatus) {
        DeviceConnectivityTestStatus.CREATED,
        DeviceConnectivityTestStatus.IN_PROGRESS,
        DeviceConnectivityTestStatus.SUCCESS,
        DeviceConnectivityTestStatus.CANCELLING,
        -> true
        else -> false
    }
    // endregion

    // region: actions
    fun onCancelClicked() {
        // With no saved test, the flow simply reports TestCanceled, and a test already cancelling
        // reports TestCanceling. Otherwise IntentToCancelExistingTest is sent.
        when {
            currentTestId() == null -> eventLiveData.value = Event(TestDeviceConnectivityEvent.TestCanceled)
            // The check reads the last loading-bar status, which comes from the most recent start
            // or poll response.
            loadingBarStatusLiveData.value?.testStatus == DeviceConnectivityTestStatus.CANCELLING ->
                eventLiveData.value = Event(TestDeviceConnectivityEvent.TestCanceling)
            else -> eventLiveData.value = Event(TestDeviceConnectivityEvent.IntentToCancelExistingTest)
        }
    }

    fun onCancelConfirmed() = cancelTest()

    /**
     * Retry clears the whole saved info and disposes the loop before requesting a new test, so the
     * old id is not polled while the new start is pending.
     */
    fun onRetryTest() {
        stopPolling()
        startTest()
    }

    /**
     * Dismissing a failure clears saved state before reporting the flow done with FAILED;
     * onFailureFinished does the same.
     */
    fun onFailureDismissed() {
        stopPolling()
        eventLiveData.value = Event(TestDeviceConnectivityEvent.Done(DeviceConnectivityTestStatus.FAILED))
    }

    fun onRetryAfterError() {
        stopPolling()
        startTest()
    }

    /**
     * Stops and clears saved state, then tells the screen the timeout was acknowledged.
     */
    fun onTimeoutAcknowledged() {
        stopPolling()
        eventLiveData.value = Event(TestDeviceConnectivityEvent.UserAcknowledgedTimeout)
    }

    fun onFailureFinished() {
        stopPolling()
        eventLiveData.value = Event(TestDeviceConnectivityEvent.Done(DeviceConnectivityTestStatus.FAILED))
    }

    fun onRetryFromDialog() {
        stopPolling()
        startTest()
    }

    /**
     * Unlike onCancelConfirmed, this sends TestCanceled directly, without a cancel request.
     */
    fun onCancelFinished() {
        stopPolling()
        eventLiveData.value = Event(TestDeviceConnectivityEvent.TestCanceled)
    }

    /**
     * Stopping clears the saved info as well as disposing the loop, so a later onResume finds
     * nothing to resume.
     */
    fun onStopRequested() {
        stopPolling()
    }

    /**
     * Starts a new test without clearing saved state or stopping a loop; the loop is replaced only
     * when the start response leads to startPolling.
     */
    fun onStartRequested() {
        startTest()
    }

    /**
     * Resumes only when this unit has saved info: one poll runs at once, and a fresh countdown
     * replaces any earlier loop. If the saved info holds a mount type but no test id, every poll
     * completes without a request and the loop ends in LocalTimeout.
     */
    fun onResume() {
        if (prefService.getDeviceConnectivityInfo(acuId) != null) {
            subscribeToPollStatus()
            startPolling()
        }
    }
    // endregion
}
