/*
 * Runs a three-step device setup flow as a state machine kept in `mutableStateLiveData`, while
 * subclasses supply the Rx work for each step. The flow starts when a `Start*` state is set and
 * `stateChangedObserver` sees it. The observer launches that step, which switches to its
 * `InProgress` state and, when done, posts the next `Start*` state or passes a `Failed` state
 * through `setFailedState`. The main button retries a failed step by raising the shared
 * `failureCount` and setting that step's `Start` state again; once the count reaches
 * `getMaxRetries`, a failure ends in `CantBeProvisioned`. Many derived LiveData map the current
 * state to text, colors, icons, visibility and per-step loading status for the screen.
 */
package com.amazon.kfb.install.activityflows.completedevicesetup

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.LoadingState
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.proguardexempt.LocalAccessoryInfoProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.TimeUtil
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getResIdFromAttribute
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

abstract class CompleteDeviceSetupAbstractViewModel(
    protected val lamsRepository: LamsRepository,
    protected val s3ClientManager: S3ClientManager,
    protected val leoPinpointManager: LeoPinpointManager,
    protected val imageService: ImageService,
    protected val preferenceService: IPreferenceService,
    protected val featureFlagRepository: FeatureFlagRepository,
    private val handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {
    companion object

    /**
     * Shared by all three steps, so retries of different steps add up. With the default limit of
     * 2, a first failure shows `Failed` (count 0), a retry makes it 1, a second failure shows
     * `Failed`, a retry makes it 2, and a third failure gives `CantBeProvisioned` because 2 >= 2.
     */
    private var failureCount = 0
    private val defaultMaxRetries = 2

    /**
     * Read from the saved state under "job"; if the entry is absent, the cast throws while the
     * view model is being constructed.
     */
    val job: Job = handle.get<Job>("job") as Job

    protected val context: Context = app

    /** At any given time, only one State in this hierarchy represents the state of the setup flow */
    abstract class State {
        /** The terminal state indicating that the device was set up successfully */
        object Success : State()
        /** The device cannot be provisioned at this time.
         * This state is entered when a step fails after the maximum number of retries */
        object CantBeProvisioned : State()

        /**
         * Covers both the `Start*` states and the running states, so the derived UI LiveData treat
         * "about to start" and "running" alike, including `WaitingToStart`.
         */
        abstract class InProgress : State()
        /** The initial state before any step has started */
        object WaitingToStart : InProgress()
        /** Starts the first step. This state is revisited when the failed first step is retried. */
        object StartCreateAcu : InProgress()
        /** The state after the first step has finished and before the second begins.
         * This state is revisited when the failed second step is retried. */
        object StartSecondStep : InProgress()
        /** The state after the second step has finished and before the third begins.
         * This state is revisited when the failed third step is retried. */
        object StartUploadImages : InProgress()

        /**
         * Carries the step's error so `setFailedState` can log it with the failure.
         */
        abstract class Failed(private val err: Throwable) : State() {
            val error: Throwable get() = err
        }
        /** The first step (creating the ACU) encountered an error so it may be retried */
        class FailedCreateAcu(err: Throwable): Failed(err)
        /** The second step encountered an error so it may be retried */
        class FailedSecondStep(err: Throwable): Failed(err)
        /** The third step (uploading images) encountered an error so it may be retried */
        class FailedUploadImages(err: Throwable): Failed(err)

        /* States while the respective step is running */
        object CreateAcuInProgress : InProgress()
        object SecondStepInProgress : InProgress()
        object UploadImagesInProgress : InProgress()
    }

    /**
     * The observer ignores `WaitingToStart`, so no step runs until some caller sets
     * `StartCreateAcu` here.
     */
    protected val mutableStateLiveData = MutableLiveData<State>(State.WaitingToStart)

    /** The current [State] can be viewed to better understand the position of this view model in the provisioning cycle */
    val stateLiveData: LiveData<State> = mutableStateLiveData

    private val totalCountLiveData = MutableLiveData(0)
    private val currentCountLiveData = MutableLiveData(0)

    /**
     * Built lazily so the abstract count getters are first called on first use, not during
     * base-class construction, when subclass properties they read may not be initialized yet.
     */
    private val progressLazy = lazy {
        val result = MediatorLiveData<String>()
        result.value = getProgressText()
        // An update from either source rebuilds the whole text from both current values, so the
        // text always pairs the latest current and total.
        result.addSource(getTotalCountLiveData()) {
            result.value = getProgressText()
        }

        result.addSource(getCurrentCountLiveData()) {
            result.value = getProgressText()
        }

        result
    }

    /** Progress text in the form "current/total" */
    fun getProgressTextLiveData(): LiveData<String> = progressLazy.value

    /**
     * True from the upload step onward, through `Success` and also while the upload step has
     * failed.
     */
    open val primaryTextLiveData: LiveData<Boolean> = stateLiveData.map { it.isUploadStep() }
    protected val mutableEventsLiveData = MutableLiveData<CompleteDeviceSetupEvent>()
    val eventsLiveData: LiveData<CompleteDeviceSetupEvent> = mutableEventsLiveData
    /**
     * Taken when the view model is constructed, so the recorded duration also includes time spent
     * before the first step starts.
     */
    private val startTime = TimeUtil.nowMillis()

    /** Starts the step that belongs to each new state and records the flow duration on success */
    protected val stateChangedObserver = Observer<State> { newState ->
        LogUtils.info("AbstractCompleteDeviceSetupViewModel", "State changed: $newState")
        // Only the three `Start*` states launch work; running, failed and `CantBeProvisioned`
        // states are ignored. Because each step first moves the state to its own running state,
        // seeing a `Start*` state again only happens on a retry.
        when (newState) {
            State.WaitingToStart -> Unit
            State.StartCreateAcu -> startCreateAcu()
            State.StartSecondStep -> startSecondStep()
            State.StartUploadImages -> startUploadImages()
            State.Success -> {
                val durationMillis = TimeUtil.nowMillis() - startTime
                // Truncates toward zero, e.g. 95,400 ms becomes 95 seconds.
                val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis)
                leoPinpointManager.recordEvent(
                    BusinessMetricsEvent(Operation.CDS_FLOW_DURATION_SECONDS, job.id, job.type)
                        .overrideOperationMetricValue(durationSeconds.toDouble())
                )
            }
            else -> Unit // do nothing
        }
    }

    /**
     * Only `Success` and `CantBeProvisioned` get an icon; every other state maps to null.
     */
    open val iconLiveData: LiveData<Drawable?> = stateLiveData.map { state -> getDrawableForState(state) }

    /**
     * Every state except `Success` maps to the negative attribute, including states that are still
     * running.
     */
    open val colorLiveData: LiveData<Int> = stateLiveData.map { state -> getColorForState(state) }

    /**
     * `WaitingToStart` is an `InProgress` state, so it also shows the "please wait" message.
     */
    open val statusMessageResLiveData: LiveData<Int> = stateLiveData.map { state ->
        when (state) {
            is State.InProgress, is State.Failed -> R.string.please_wait_while_provision
            State.Success -> R.string.success_device_provisioned
            State.CantBeProvisioned -> R.string.cannot_be_provisioned_at_time
            else -> R.string.empty_string
        }
    }

    /**
     * LiveData for the hint shown while the setup is running or has failed
     */
    open val messageResIdLiveData: LiveData<Int> = stateLiveData.map { state ->
        when (state) {
            is State.InProgress, is State.Failed -> R.string.this_could_take_a_few_minutes
            else -> R.string.empty_string
        }
    }

    /**
     * The `InProgress` and `Failed` states keep the spinner up, so a failed step still shows
     * progress until the user retries.
     */
    open val progressVisibleLiveData: LiveData<Boolean> = stateLiveData.map { state ->
        state is State.InProgress || state is State.Failed
    }

    abstract val subtitleText: String

    // create access point...

    val createAcuLoadingLiveData: LiveData<LoadingState> = stateLiveData.map { state ->
        when {
            // `WaitingToStart` is checked first so the subclass completion check is not consulted
            // before anything has run. For any later state, this row shows `FAILURE` only for this
            // step's own failure. Otherwise it shows `SUCCESS` whenever `isCreateAcuComplete()` is
            // true, e.g. while the second step is running.
            state is State.WaitingToStart -> LoadingState.LOADING
            state is State.FailedCreateAcu -> LoadingState.FAILURE
            isCreateAcuComplete() -> LoadingState.SUCCESS
            else -> LoadingState.LOADING
        }
    }

    /**
     * `LOADING` uses the disabled color, while both `SUCCESS` and `FAILURE` use the base color.
     */
    val createAcuColorLiveData: LiveData<Int> =
        createAcuLoadingLiveData.map { loadingState -> getColorForLoadingState(loadingState) }

    // second step...

    val secondStepLoadingLiveData: LiveData<LoadingState> = stateLiveData.map { state ->
        when {
            // Same rules as the create row, but keyed to the second step's failure state and
            // `isSecondStepComplete()`.
            state is State.WaitingToStart -> LoadingState.LOADING
            state is State.FailedSecondStep -> LoadingState.FAILURE
            isSecondStepComplete() -> LoadingState.SUCCESS
            else -> LoadingState.LOADING
        }
    }

    /**
     * Hidden only while the first step sits in its failed state; `CantBeProvisioned` shows the row
     * again.
     */
    val createAcuVisibleLiveData: LiveData<Boolean> = stateLiveData.map { state ->
        state !is State.FailedCreateAcu
    }

    open val titleText: String = getStringById(R.string.create_access_points)

    val secondStepColorLiveData: LiveData<Int> =
        secondStepLoadingLiveData.map { loadingState -> getColorForLoadingState(loadingState) }

    // upload images...

    val uploadImagesLoadingLiveData: LiveData<LoadingState> = stateLiveData.map { state ->
        when {
            // Same rules as the other rows, keyed to the upload failure state and
            // `isUploadComplete()`.
            state is State.WaitingToStart -> LoadingState.LOADING
            state is State.FailedUploadImages -> LoadingState.FAILURE
            isUploadComplete() -> LoadingState.SUCCESS
            else -> LoadingState.LOADING
        }
    }

    /**
     * The second-step row is hidden when either the first or the second step is in its failed
     * state.
     */
    val secondStepVisibleLiveData: LiveData<Boolean> =
        stateLiveData.map { state ->
            state !is State.FailedCreateAcu && state !is State.FailedSecondStep
        }

    open val uploadButtonText: String = getStringById(R.string.upload_images)

    val uploadImagesColorLiveData: LiveData<Int> =
        uploadImagesLoadingLiveData.map { loadingState -> getColorForLoadingState(loadingState) }

    // back to devices

    open val backButtonText: String = getStringById(R.string.back_to_devices)

    /**
     * Shown only in `CantBeProvisioned`, the one state with no retry.
     */
    open val backToDevicesVisibleLiveData: LiveData<Boolean> = stateLiveData.map { state ->
        state == State.CantBeProvisioned
    }

    // end back to devices

    open val finishedLiveData: LiveData<Boolean> = stateLiveData.map { state ->
        (state == State.Success) || (state is State.Failed)
    }

    /**
     * Failed states offer a retry, `Success` offers to proceed, and all other states get the empty
     * string; this matches the branches in `onMainButtonClicked`.
     */
    private fun getRetryButtonResId(state: State): Int {
        return when (state) {
            is State.Failed -> R.string.try_again
            State.Success -> R.string.proceed
            else -> R.string.empty_string
        }
    }

    /** LiveData for the text of the button to retry the current [State] or move on from a final state */
    val retryButtonResLiveData: LiveData<Int> = stateLiveData.map { state ->
        getRetryButtonResId(state)
    }

    /**
     * Always false here; subclasses that need a live value override it.
     */
    open val nextEnabledLiveData: LiveData<Boolean> = MutableLiveData(false)

    open val subtitleResLiveData: LiveData<Int> = MutableLiveData<Int>(R.string.empty_string)

    open val messageResLiveData: LiveData<Int> = MutableLiveData<Int>(R.string.empty_string)

    /**
     * Forwards to open methods so subclasses change button behavior by overriding them instead of
     * replacing the listener.
     */
    val buttonClickListener = object : VerticalButtonModule.OnVerticalButtonClickListener {
        override fun onClickAlternate() {
            onAlternateButtonClicked()
        }

        override fun onClickMain() {
            onMainButtonClicked()
        }
    }

    /**
     * False only in the two terminal states, `Success` and `CantBeProvisioned`.
     */
    val notTerminalLiveData: LiveData<Boolean> = stateLiveData.map { state ->
        state !is State.Success && state !is State.CantBeProvisioned
    }

    /**
     * `CantBeProvisioned` is not a `Failed` state, so retry turns off once the retry budget is
     * used up.
     */
    val retryEnabledLiveData: LiveData<Boolean> = stateLiveData.map {
        it is State.Failed
    }

    /**
     * The limit is the number of retries, not attempts: with 2, a step may run three times before
     * the flow gives up.
     */
    open fun getMaxRetries(): Int = defaultMaxRetries

    /**
     * Lets subclasses set the retry counter directly, e.g. setting it to 0 restores the full retry
     * budget.
     */
    protected fun updateFailureCount(count: Int) {
        failureCount = count
    }

    /** Override if necessary to use a different [CompleteDeviceSetupEvent] */
    open fun onBackToDevicesClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.BackToDevicesClicked
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the observer so no step starts after the view model is cleared.
        stateLiveData.removeObserver(stateChangedObserver)
    }

    open fun onMainButtonClicked() {
        // Each retry raises the counter before setting the `Start` state again, so the next
        // failure compares the updated count in `setFailedState`. Clicks in running or terminal
        // states other than `Success` only log a warning.
        when (stateLiveData.value) {
            is State.Success -> onFinishClicked()
            is State.FailedCreateAcu -> {
                failureCount++
                mutableStateLiveData.value = State.StartCreateAcu
            }
            is State.FailedSecondStep -> {
                failureCount++
                mutableStateLiveData.value = State.StartSecondStep
            }
            is State.FailedUploadImages -> {
                failureCount++
                mutableStateLiveData.value = State.StartUploadImages
            }
            else -> LogUtils.warn(
                "AbstractCompleteDeviceSetupViewModel",
                "Button was clicked while in an invalid state: ${stateLiveData.value?.javaClass?.name}"
            )
        }
    }

    protected fun setFailedState(failState: State.Failed) {
        LogUtils.error(
            "AbstractCompleteDeviceSetupViewModel",
            "Failed creation step led to failure state: " + failState.javaClass.simpleName,
            failState.error
        )
        // The failure is logged in both branches, but the step's own failed state is shown only
        // while retries remain.
        if (failureCount >= getMaxRetries()) {
            mutableStateLiveData.value = State.CantBeProvisioned
        } else {
            mutableStateLiveData.value = failState
        }
    }

    private fun startCreateAcu() {
        // Set synchronously with `setValue`, so this must run on the main thread; it also keeps
        // the observer from seeing `StartCreateAcu` again and launching a second run.
        mutableStateLiveData.value = State.CreateAcuInProgress
        val disposable = getCreateAcuCompletable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ markCreateAcuComplete() }, ::onCreateAcuError)
        // Handed to the base class's `addDisposable` together with the other step subscriptions.
        addDisposable(disposable)
    }

    /** The first actions that will be performed automatically during the creation phase */
    protected abstract fun getCreateAcuCompletable(): Completable

    private fun markCreateAcuComplete() {
        // `postValue` queues the next `Start` state for the main thread instead of dispatching it
        // from inside this subscriber callback.
        mutableStateLiveData.postValue(State.StartSecondStep)
    }

    private fun onCreateAcuError(e: Throwable) {
        setFailedState(State.FailedCreateAcu(e))
    }

    protected fun startSecondStep() {
        mutableStateLiveData.value = State.SecondStepInProgress
        // `concat` runs the completables one after another and stops at the first error. An empty
        // list completes at once and moves straight to the upload step.
        val disposable = Completable.concat(getSecondStepCompletables())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ markSecondStepComplete() }, ::onSecondStepError)
        addDisposable(disposable)
    }

    protected abstract fun getSecondStepCompletables(): List<Completable>

    private fun markSecondStepComplete() {
        mutableStateLiveData.postValue(State.StartUploadImages)
    }

    private fun onSecondStepError(e: Throwable) {
        setFailedState(State.FailedSecondStep(e))
    }

    protected fun startUploadImages() {
        mutableStateLiveData.value = State.UploadImagesInProgress
        val allCompletables = mutableListOf<Completable>()
        allCompletables.addAll(getPrimaryCompletables())
        allCompletables.addAll(getSecondaryCompletables())
        allCompletables.addAll(getTertiaryCompletables())
        allCompletables.addAll(getImageUploadCompletables())
        // `mergeDelayError` subscribes to all completables together and reports an error only
        // after every one has finished. If several fail, the errors are combined into one
        // `CompositeException`, and the order the lists are added does not decide the order they
        // run in.
        val disposable = Completable.mergeDelayError(allCompletables)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ markUploadImagesComplete() }, ::onUploadImagesError)
        addDisposable(disposable)
    }

    protected abstract fun getPrimaryCompletables(): List<Completable>

    protected abstract fun getSecondaryCompletables(): List<Completable>

    protected abstract fun getTertiaryCompletables(): List<Completable>

    protected abstract fun getImageUploadCompletables(): List<Completable>

    private fun markUploadImagesComplete() {
        mutableStateLiveData.postValue(State.Success)
    }

    private fun onUploadImagesError(e: Throwable) {
        setFailedState(State.FailedUploadImages(e))
    }

    /**
     * Read from the saved state under "device_serial_number"; a missing entry makes the cast
     * throw.
     */
    protected open fun getDeviceSerialNumber(): String = handle.get<String>("device_serial_number") as String

    open fun onAlternateButtonClicked() {
        // no-op by default
    }

    /** Called when the main button is clicked after success. Override as necessary per subclass */
    protected abstract fun onFinishClicked()

    /** Returns true once all images have been uploaded */
    protected abstract fun isUploadComplete(): Boolean

    /** Returns true once the second step has completed */
    protected abstract fun isSecondStepComplete(): Boolean

    /** Returns true once the ACU has been created */
    protected abstract fun isCreateAcuComplete(): Boolean

    abstract fun getTotalCountLiveData(): LiveData<Int>

    abstract fun getCurrentCountLiveData(): LiveData<Int>

    /**
     * Missing values count as 0, e.g. a current count of 3 with no total yet gives "3/0".
     */
    private fun getProgressText(): String {
        val current = getCurrentCountLiveData().value ?: 0
        val total = getTotalCountLiveData().value ?: 0
        return "$current/$total"
    }

    /**
     * Looks up the device by serial number, then picks the access point of the given port; the job
     * id and type are passed only for metrics.
     */
    protected fun fetchDeviceAccessPoint(
        portId: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<AccessPoint> {
        return lamsRepository
            .getDeviceInfoBySerialNumberSingle(getDeviceSerialNumber(), jobIdForMetrics, jobTypeForMetrics)
            .flatMap { getDeviceResponse -> findAccessPointForPort(portId, getDeviceResponse) }
    }

    protected fun fetchAccessPoint(
        portId: String,
        jobIdForMetrics: String,
        jobTypeForMetrics: JobType
    ): Single<String> {
        // Errors from the lookup, including a missing port or access point, pass through
        // unchanged.
        return fetchDeviceAccessPoint(portId, jobIdForMetrics, jobTypeForMetrics).map { it.accessPointId }
    }

    protected fun setAccessPointImage(apId: String, imageUri: Uri) {
        preferenceService.setAccessPointImageUri(apId, imageUri)
    }

    /**
     * A null or empty list gives 0.
     */
    protected fun List<LocalAccessoryInfoProgress>?.countMatching(
        predicate: (LocalAccessoryInfoProgress) -> Boolean
    ): Int {
        var count = 0

        if (this != null && this.isNotEmpty()) {
            for (item in this) {
                if (predicate(item)) {
                    count++
                    if (count < 0) {
                        // Incrementing past `Int.MAX_VALUE` wraps to a negative number, so a
                        // negative count signals overflow and throws instead of returning a wrong
                        // value.
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
            }
        }
        return count
    }

    protected fun getColorForLoadingState(loadingState: LoadingState): Int {
        val attr = when (loadingState) {
            // Only `LOADING` is dimmed; both finished outcomes use the base content color.
            LoadingState.LOADING -> R.attr.colorContentDisabled
            else -> R.attr.colorContentBase
        }
        return context.getColorFromAttributes(attr)
    }

    private fun getColorForState(state: State): Int {
        // Unlike `getColorForLoadingState`, this resolves the attribute to a resource id rather
        // than to a color value.
        return context.getResIdFromAttribute(
            when (state) {
                State.Success -> R.attr.colorPositiveBase
                else -> R.attr.colorNegativeBase
            }
        )
    }

    private fun getDrawableForState(state: State): Drawable? {
        val drawableResId = when (state) {
            State.Success -> R.drawable.circle_selection_checked
            State.CantBeProvisioned -> R.drawable.alerts_filled
            else -> null
        }

        // `context.getDrawable` is called only for the two states that have an icon.
        return if (drawableResId != null) {
            context.getDrawable(drawableResId)
        } else null
    }

    /** Finds the access point of the given port in the device response */
    private fun findAccessPointForPort(
        portId: String,
        response: GetDeviceByDsnResponse
    ): Single<AccessPoint> {
        // If several ports share the id, the first one wins. A missing port or a port without an
        // access point becomes an `IllegalStateException` error in the `Single`.
        val devicePort = response.devicePortList.firstOrNull { it.id == portId }
        return devicePort?.accessPoint?.let { Single.just(it) }
            ?: Single.error(IllegalStateException("Failed get the accessPoint for the portId: $portId"))
    }

    private fun State.isUploadStep(): Boolean {
        // `StartUploadImages`, `UploadImagesInProgress` and `Success` count as upload-step states,
        // as does any `FailedUploadImages`.
        return when (this) {
            State.StartUploadImages, State.UploadImagesInProgress, State.Success -> true
            is State.FailedUploadImages -> true
            else -> false
        }
    }
}
