/*
 * Runs the final provisioning of one device as a LiveData state machine with three backend steps
 * in order: create the ACU, create its access points, then upload the access point photos and the
 * installation location photo. A forever observer on state reacts only to the Start* states and
 * calls the matching step method. Each step sets its own *InProgress state, does its work on the
 * io scheduler, and on success posts the next Start* state. Each finished piece of work sets a
 * flag on the cached progress objects and saves jobProgress, so a retry or a re-entry skips work
 * already done. onJobProgressUpdated must run first, because it fills the lateinit fields that
 * every step and several UI mappers read. The remaining LiveData values are pure maps of state
 * that drive the screen's icon, texts, step indicators and button.
 */
package com.amazon.kfb.install.activityflows.completedevicesetup

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.JobProgressAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.laems.LaemsRepository
import com.amazon.kfb.install.business.proguardexempt.laems.S3ClientManager
import com.amazon.kfb.install.customviews.LoadingSuccessFailureView
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.install.AccessPointProgress
import com.amazon.kfb.install.persistence.install.DeviceProgress
import com.amazon.kfb.install.persistence.install.InstallProgressRepository
import com.amazon.kfb.install.persistence.install.InstallationDetailsProgress
import com.amazon.kfb.install.persistence.install.JobProgress
import com.amazon.kfb.install.persistence.install.NetworkConnectionProgress
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.findAndRemoveAll
import com.amazon.kfb.install.util.isConflictException

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

/**
 * The delayJobProgressRetrieval flag decides whether the flow observer is attached at construction
 * or later, in retrieveJobProgress.
 */
class CompleteDeviceSetupViewModel(
    private val laemsRepository: LaemsRepository,
    private val s3ClientManager: S3ClientManager,
    installProgressRepository: InstallProgressRepository,
    private val leoPinpointManager: LeoPinpointManager,
    private val imageService: ImageService,
    handle: SavedStateHandle,
    app: Application,
    delayJobProgressRetrieval: Boolean = false
):
    JobProgressAbstractViewModel(installProgressRepository, handle, app, delayJobProgressRetrieval) {

    companion object {
        private const val TAG = "CompleteDeviceSetupViewModel"
        /**
         * processFailure compares this against overallRetryCount, which each retry increments.
         * Example: first failure at count 0 shows Failed; retry makes it 1, a second failure shows
         * Failed; retry makes it 2, and a third failure goes to CantBeProvisioned. That allows
         * three attempts in total, shared across all steps.
         */
        const val MAX_RETRY_COUNT = 2
    }

    /**
     * Start* states are commands the flow observer acts on, and *InProgress states mark a running
     * step. The InProgress and Failed groups let the UI mappers treat a whole family of states
     * alike with an is check.
     */
    sealed class State {
        abstract class InProgress : State()
        abstract class Failed(val err: Throwable) : State()

        /**
         * This is the initial value; the observer ignores it until onJobProgressUpdated posts
         * StartCreateAcu.
         */
        object WaitingToStart : InProgress()

        object StartCreateAcu : InProgress()
        object CreateAcuInProgress : InProgress()
        class FailedCreateAcu(err: Throwable) : Failed(err)

        object StartCreateAccessPoints : InProgress()
        object CreateAccessPointsInProgress : InProgress()
        class FailedCreateAccessPoints(err: Throwable) : Failed(err)

        object StartUploadImages : InProgress()
        object UploadImagesInProgress : InProgress()
        class FailedUploadImages(err: Throwable) : Failed(err)

        /**
         * Success and CantBeProvisioned belong to neither group, so the mappers treat them as the
         * two end states.
         */
        object Success : State()

        object CantBeProvisioned: State()
    }

    /**
     * These are emitted on event for the screen to navigate: ContinueClicked after a successful
     * finish, and BackToDevicesClicked from the link shown when provisioning is abandoned.
     */
    sealed class CompleteDeviceEvent : EventType {
        object ContinueClicked : CompleteDeviceEvent()
        object BackToDevicesClicked: CompleteDeviceEvent()
    }

    /**
     * This is assigned only in onJobProgressUpdated. Reading it or the fields below earlier throws
     * UninitializedPropertyAccessException, which is why the mappers test WaitingToStart before
     * touching them.
     */
    lateinit var deviceProgress: DeviceProgress
    private lateinit var networkConnectionProgress: NetworkConnectionProgress
    private lateinit var accessPointsProgressList: List<AccessPointProgress>
    private lateinit var installationDetailsProgress: InstallationDetailsProgress
    private lateinit var acuId: String

    /**
     * The cast fails at construction if the handle has no value under this key.
     */
    private val deviceSerialNumber: String = handle.get<String>("device_serial_number") as String

    /**
     * The application context is kept for drawable and color lookups in the UI mappers.
     */
    private val context: Context = app

    private val _state = MutableLiveData<State>(State.WaitingToStart)
    val state: LiveData<State>
        get() = _state

    private val _event = MutableLiveData<CompleteDeviceEvent>()
    val event: LiveData<CompleteDeviceEvent>
        get() = _event

    /**
     * The count is shared by all three steps and never reset, so retries of different steps add up
     * toward MAX_RETRY_COUNT.
     */
    private var overallRetryCount = 0

    /**
     * The when has no else, so every state other than the three Start* states passes through
     * without action. Each step method's first action is to set its *InProgress state, so the flow
     * moves off the command state before the work begins.
     */
    private val flowHandlerObserver = Observer<State> { state ->
        LogUtils.info(TAG, "State changed: $state")
        when (state) {
            State.WaitingToStart -> { /* no-op */ }
            State.StartCreateAcu -> startCreateAcu()
            State.StartCreateAccessPoints -> startCreateAccessPoint()
            State.StartUploadImages -> startUploadPhotos()
        }
    }

    /**
     * observeForever ties the observer to no lifecycle, so onCleared must remove it. LiveData
     * delivers the current WaitingToStart value on attach, and the observer ignores it.
     */
    init {
        if (!delayJobProgressRetrieval) {
            state.observeForever(flowHandlerObserver)
        }
    }

    /**
     * The first entry whose serial matches this screen's device is taken, and its nested progress
     * objects are cached for the steps. postValue makes this safe to call from any thread.
     */
    override fun onJobProgressUpdated(jobProgress: JobProgress) {
        val foundDeviceProgress = jobProgress
            .deviceProgressList
            .firstOrNull { deviceProgress ->
                deviceProgress.deviceSerialNumber == deviceSerialNumber
            }
        if (foundDeviceProgress != null) {
            deviceProgress = foundDeviceProgress
            acuId = deviceProgress.acuId
            networkConnectionProgress = deviceProgress.networkConnectionProgress
            installationDetailsProgress = deviceProgress.installationDetailsProgress
            accessPointsProgressList = deviceProgress.accessPointsProgressList

            // Every progress update restarts the flow at StartCreateAcu. Steps whose flags are
            // already set complete at once, so finished work is not repeated.
            _state.postValue(State.StartCreateAcu)
        } else {
            // If this device has no entry, the error goes through the base class's postError and
            // state stays WaitingToStart.
            postError(
                IllegalStateException(
                    "DeviceProgress not found for job: ${job.id} and DSN: $deviceSerialNumber"
                )
            )
        }
    }

    /**
     * In delayed mode the flow observer is attached here, before the base retrieval that leads to
     * onJobProgressUpdated.
     */
    override fun retrieveJobProgress() {
        if (delayJobProgressRetrieval) {
            state.observeForever(flowHandlerObserver)
        }
        super.retrieveJobProgress()
    }

    /**
     * If deviceCreatedOnBackend is already set, nothing is sent. Otherwise the chain marks the
     * flow as started, creates the ACU, records the metric, sets the flag and saves, then posts
     * StartCreateAccessPoints.
     */
    private fun startCreateAcu() {
        _state.value = State.CreateAcuInProgress
        val createAcuCompletable = if (deviceProgress.deviceCreatedOnBackend) {
            LogUtils.info(TAG, "ACU already created, skipping: ${deviceProgress.acuId}")
            Completable.complete()
        } else {
            // A null or empty note is sent as null rather than as an empty string.
            val additionalNotes = if (installationDetailsProgress.additionalNotes.isNullOrEmpty()) {
                null
            } else {
                installationDetailsProgress.additionalNotes
            }
            // The started flag is saved before the create request, so it is persisted even when
            // the request fails.
            markCDSFlowStartedCompletable()
                .andThen(laemsRepository.createAccessControlUnitCompletable(
                    job.id,
                    acuId,
                    networkConnectionProgress.connectivityType,
                    networkConnectionProgress.iccidNumberToUpload,
                    networkConnectionProgress.loraNumberToUpload,
                    networkConnectionProgress.puckNumber,
                    installationDetailsProgress.installationLocation!!,
                    additionalNotes,
                ))
                .onErrorResumeNext { err ->
                    if (err.isConflictException()) {
                        // A conflict means the ACU already exists on the backend, for example from
                        // an attempt whose local flag was never saved. It is treated as success so
                        // the flag is still set below.
                        LogUtils.info(TAG, "ACU already exists on backend, continuing. AcuId: $acuId")
                        Completable.complete()
                    } else {
                        Completable.error(err)
                    }
                }
                .andThen(Completable.defer {
                    // This is deferred so that the metric and the flag run only after creation has
                    // succeeded, and not when the chain is built.
                    recordDeviceCreatedEvent()
                    deviceProgress.deviceCreatedOnBackend = true
                    installProgressRepository.updateJobProgressCompletable(jobProgress)
                })
                .subscribeOn(Schedulers.io())
        }

        // The result is observed on the main thread. Success advances to the access point step,
        // and any error, including a failed save, goes to processFailure.
        compositeDisposable += createAcuCompletable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _state.postValue(State.StartCreateAccessPoints) },
                { err -> processFailure(State.FailedCreateAcu(err)) }
            )
    }

    /**
     * Access points are processed one at a time by concat, which stops at the first error. Points
     * already flagged keep their flags, so a retry creates only the rest. If no point needs
     * creating, concat completes at once and the flow moves to image upload.
     */
    private fun startCreateAccessPoint() {
        _state.value = State.CreateAccessPointsInProgress

        // The list is filtered now, when the step starts, not when the chain is subscribed.
        val createAccessPointsCompletables = accessPointsProgressList
            .needToBeCreated()
            .map { accessPointProgress ->
                laemsRepository.createAccessPointSingle(
                    job.id,
                    accessPointProgress.acuId,
                    accessPointProgress.portId,
                    accessPointProgress.accessPointName!!,
                    accessPointProgress.location!!.latitude,
                    accessPointProgress.location!!.longitude,
                    accessPointProgress.location!!.accuracy
                )
                    .flatMapCompletable { response ->
                        accessPointProgress.accessPointId = response.accessPointDTO.accessPointId
                        // The backend id is needed later by startUploadPhotos, which throws for a
                        // point without one.
                        accessPointProgress.createdOnBackend = true
                        LogUtils.info(TAG, "Updated AccessPoint Id to: ${response.accessPointDTO.accessPointId} for portId: ${accessPointProgress.portId}")
                        installProgressRepository.updateJobProgressCompletable(jobProgress)
                    }
                    .onErrorResumeNext { err ->
                        if (err.isConflictException()) {
                            LogUtils.info(
                                TAG,
                                "Access point already exists on backend for Port Id: ${accessPointProgress.portId}. Retrieving the access point id."
                            )
                            // On conflict the point already exists, so its id is looked up by port
                            // from the device info instead.
                            getAccessPointIdSingle(accessPointProgress.portId, job.id)
                                .flatMapCompletable { accessPointId ->
                                    accessPointProgress.accessPointId = accessPointId
                                    accessPointProgress.createdOnBackend = true
                                    installProgressRepository.updateJobProgressCompletable(jobProgress)
                                }
                        } else {
                            Completable.error(err)
                        }
                    }
                    .subscribeOn(Schedulers.io())
            }

        // concat subscribes the per-point Completables in list order, and each request runs only
        // after the previous one has been saved.
        compositeDisposable += Completable.concat(createAccessPointsCompletables)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _state.postValue(State.StartUploadImages) },
                { err -> processFailure(State.FailedCreateAccessPoints(err)) }
            )
    }

    /**
     * Deferring means the flag is read when markCDSFlowStartedCompletable is subscribed, and it is
     * written and saved at most once per device.
     */
    private fun markCDSFlowStartedCompletable(): Completable {
        return Completable.defer {
            if (deviceProgress.completeDeviceSetupFlowStarted) {
                Completable.complete()
            } else {
                deviceProgress.completeDeviceSetupFlowStarted = true
                installProgressRepository.updateJobProgressCompletable(jobProgress)
            }
        }
    }

    /**
     * This is shared by all three steps. It shows the step's Failed state while retries remain and
     * CantBeProvisioned once MAX_RETRY_COUNT is reached; the error is logged in both cases.
     */
    private fun processFailure(failState: State.Failed) {
        LogUtils.error(
            TAG,
            "Failed creation step led to failure state: ${failState::class.java.simpleName}",
            failState.err
        )
        if (overallRetryCount >= MAX_RETRY_COUNT) {
            _state.value = State.CantBeProvisioned
        } else {
            _state.value = failState
        }
    }

    /**
     * For each collected point without an uploaded photo, the image is turned into a file within
     * the default size limit and uploaded to S3. Progress emissions are only logged and then
     * discarded, and after that the uploadedPhoto flag is set and saved. The installation location
     * photo comes last, and Success is posted when the whole chain completes.
     */
    private fun startUploadPhotos() {
        _state.value = State.UploadImagesInProgress

        // Upload individual access point photos
        val uploadPhotosCompletables = accessPointsProgressList
            .needToUploadPhotos()
            .map { accessPointProgress ->
                val accessPointId = accessPointProgress.accessPointId
                    ?: throw IllegalStateException(
                        "AccessPoint with portId: ${accessPointProgress.portId} has a null access point id"
                    )

                // A null accessPointId throws while the list is being built, outside the Rx chain.
                // imageUri is expected to be set for every collected point.
                imageService.imageUriToFileLessThanDefaultLimitSingle(accessPointProgress.imageUri!!, accessPointId)
                    .flatMapObservable { file ->
                        s3ClientManager.uploadAccessPointImageObservable(
                            job.id,
                            accessPointId,
                            file
                        )
                    }
                    .observeOn(Schedulers.io())
                    .doOnNext { progress -> LogUtils.info(TAG, "Transfer progress: $progress") }
                    .ignoreElements()
                    .andThen(Completable.defer {
                        // The flag is set only after the upload observable completes, so an
                        // interrupted upload is repeated on retry.
                        accessPointProgress.uploadedPhoto = true
                        installProgressRepository.updateJobProgressCompletable(jobProgress)
                    })
                    .subscribeOn(Schedulers.io())
            }

        // The location upload is always appended; it checks its own flag when subscribed and skips
        // the upload if the flag is set.
        val completables = ArrayList<Completable>().also {
            it.addAll(uploadPhotosCompletables)

            // Upload installation location photo
            it.add(uploadInstallationLocationImageCompletable())
        }

        compositeDisposable += Completable.concat(completables)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _state.postValue(State.Success)
                },
                { e -> processFailure(State.FailedUploadImages(e)) }
            )
    }

    /**
     * Deferring moves the check of installationLocationImageUploaded to the moment concat reaches
     * this item, after the access point uploads, rather than when the list is built. The file is
     * named after acuId.
     */
    private fun uploadInstallationLocationImageCompletable(): Completable {
        return Completable.defer {
            if (installationDetailsProgress.installationLocationImageUploaded) {
                LogUtils.info(
                    TAG,
                    "Installation location image already uploaded, skipping. AcuId: $acuId"
                )
                Completable.complete()
            } else {
                imageService
                    .imageUriToFileLessThanDefaultLimitSingle(
                        installationDetailsProgress.photoUri!!, acuId
                    )
                    .flatMapObservable { file ->
                        s3ClientManager.uploadInstallationLocationImageObservable(
                            job.id,
                            acuId,
                            file
                        )
                    }
                    .observeOn(Schedulers.io())
                    .doOnNext { progress ->
                        LogUtils.info(
                            TAG,
                            "Installation location image for acuId: $acuId transfer progress: $progress"
                        )
                    }
                    .ignoreElements()
                    .andThen(Completable.defer {
                        installationDetailsProgress.installationLocationImageUploaded = true
                        installProgressRepository.updateJobProgressCompletable(jobProgress)
                    })
                    .subscribeOn(Schedulers.io())
            }
        }
    }

    /**
     * This is called only once the ACU creation has succeeded or hit a conflict. It sends the job,
     * ACU id, serial number, connectivity type, SIM and LoRa numbers to Pinpoint.
     */
    private fun recordDeviceCreatedEvent() {
        BusinessMetricsEvent(Operation.JOB_DEVICE_DETAILS)
            .withJobIdAttribute(job.id)
            .withDeviceIdAttribute(acuId)
            .withGatewaySerialNumberAttribute(deviceSerialNumber)
            .withDeviceConnectivityTypeAttribute(networkConnectionProgress.connectivityType.name)
            .withSimNumberAttribute(networkConnectionProgress.iccidNumber)
            .withLoraNumberAttribute(networkConnectionProgress.loraNumber)
            .also { leoPinpointManager.recordEvent(it) }
    }

    /**
     * The backend's port list for this device is searched for the given port. The call fails with
     * IllegalStateException if the port is missing or has no access point id. jobIdForMetrics is
     * only passed through to the repository.
     */
    internal fun getAccessPointIdSingle(portId: String, jobIdForMetrics: String): Single<String> {
        return laemsRepository
            .getDeviceInfoBySerialNumberSingle(deviceSerialNumber, jobIdForMetrics)
            .flatMap { deviceInfoResponse ->
                deviceInfoResponse.devicePortList.find { it.id == portId }
                    ?.accessPoint?.accessPointId
                    ?.let {
                        Single.just(it)
                    }
                    ?: Single.error(IllegalStateException("Failed get the accessPointId for the portId: $portId"))
            }
    }

    /**
     * An icon appears only in the two end states; every other state maps to a null drawable.
     */
    private val _mainIconDrawable = state.map { state ->
        when(state) {
            State.Success -> R.drawable.circle_selection_checked
            State.CantBeProvisioned -> R.drawable.alerts_filled
            else -> null
        }?.let {
            context.getDrawable(it)
        }
    }
    val mainIconDrawable: LiveData<Drawable?>
        get() = _mainIconDrawable

    /**
     * Every state other than Success, including the in-progress ones, maps to the negative color.
     */
    private val _mainIconColorResId = state.map { state ->
        if (state == State.Success) {
            R.color.safe_positive_base
        } else {
            R.color.safe_negative_base
        }
    }
    val mainIconColorResId: LiveData<Int>
        get() = _mainIconColorResId

    /**
     * In-progress and failed states share the same waiting text; the failure is conveyed by the
     * subtext and the button.
     */
    private val _textResId = state.map { state ->
        when (state) {
            is State.InProgress -> R.string.please_wait_while_provision
            is State.Failed -> R.string.please_wait_while_provision
            State.Success -> R.string.success_device_provisioned
            State.CantBeProvisioned -> R.string.cannot_be_provisioned_at_time
            else -> R.string.empty_string
        }
    }
    val textResId: LiveData<Int>
        get() = _textResId

    /**
     * The subtext prompts a retry in Failed states and is blank in the end states, where
     * subtextVisible also hides it.
     */
    private val _subtextResId = state.map { state ->
        if (state is State.InProgress) {
            R.string.this_could_take_a_few_minutes
        } else if (state is State.Failed) {
            R.string.failed_please_try_again
        } else {
            R.string.empty_string
        }
    }
    val subtextResId: LiveData<Int>
        get() = _subtextResId

    private val _subtextVisible = state.map { state ->
        state is State.InProgress || state is State.Failed
    }
    val subtextVisible: LiveData<Boolean>
        get() = _subtextVisible

    /**
     * The checks run in order. WaitingToStart shows loading without reading deviceProgress, a
     * failed ACU step shows failure, and otherwise the saved flag decides. Example: in
     * StartCreateAccessPoints after creation the flag is true, so this shows SUCCESS; in
     * CantBeProvisioned after a failed creation the flag is false, so it shows LOADING.
     */
    private val _createAcuLsfState = state.map { state ->
        if (state is State.WaitingToStart) {
            LoadingSuccessFailureView.State.LOADING
        } else if (state is State.FailedCreateAcu) {
            LoadingSuccessFailureView.State.FAILURE
        } else if (deviceProgress.deviceCreatedOnBackend) {
            LoadingSuccessFailureView.State.SUCCESS
        } else {
            LoadingSuccessFailureView.State.LOADING
        }
    }
    val createAcuLsfState: LiveData<LoadingSuccessFailureView.State>
        get() = _createAcuLsfState

    /**
     * Step label colors follow the indicator: dimmed while loading and normal once it resolves.
     */
    private val _createAcuTextColor = createAcuLsfState.map { state ->
        getColorFromLoadingState(state)
    }
    val createAcuTextColor: LiveData<Int>
        get() = _createAcuTextColor

    /**
     * This shows SUCCESS once no collected point still needs creating, which also holds when the
     * list is empty. Example: with two collected points where one is created, the indicator shows
     * LOADING; after both are created it shows SUCCESS.
     */
    private val _createAccessPointsLsfState = state.map { state ->
        if (state is State.WaitingToStart) {
            LoadingSuccessFailureView.State.LOADING
        } else if (state is State.FailedCreateAccessPoints) {
            LoadingSuccessFailureView.State.FAILURE
        } else if (accessPointsProgressList.needToBeCreated().isEmpty()) {
            LoadingSuccessFailureView.State.SUCCESS
        } else {
            LoadingSuccessFailureView.State.LOADING
        }
    }
    val createAccessPointsLsfState: LiveData<LoadingSuccessFailureView.State>
        get() = _createAccessPointsLsfState

    /**
     * The access point indicator is hidden when the ACU step failed, since this step was never
     * reached.
     */
    private val _createAccessPointsLsfVisibility = state.map { state ->
        when (state) {
            is State.FailedCreateAcu -> {
                false
            }
            else -> {
                true
            }
        }
    }
    val createAccessPointsLsfVisibility: LiveData<Boolean>
        get() = _createAccessPointsLsfVisibility

    private val _createAccessPointsTextColor = createAccessPointsLsfState.map { state ->
        getColorFromLoadingState(state)
    }
    val createAccessPointsTextColor: LiveData<Int>
        get() = _createAccessPointsTextColor

    /**
     * SUCCESS needs both conditions: no collected point still needs a photo, and the installation
     * location image has been uploaded.
     */
    private val _uploadImagesLsfState = state.map { state ->
        if (state is State.WaitingToStart) {
            LoadingSuccessFailureView.State.LOADING
        } else if (state is State.FailedUploadImages) {
            LoadingSuccessFailureView.State.FAILURE
        } else if (accessPointsProgressList.needToUploadPhotos().isEmpty() && installationDetailsProgress.installationLocationImageUploaded) {
            LoadingSuccessFailureView.State.SUCCESS
        } else {
            LoadingSuccessFailureView.State.LOADING
        }
    }
    val uploadImagesLsfState: LiveData<LoadingSuccessFailureView.State>
        get() = _uploadImagesLsfState

    /**
     * The image indicator is hidden when either earlier step failed.
     */
    private val _uploadImagesLsfVisibility = state.map { state ->
        when (state) {
            is State.FailedCreateAcu -> {
                false
            }
            is State.FailedCreateAccessPoints -> {
                false
            }
            else -> {
                true
            }
        }
    }
    val uploadImagesLsfVisibility: LiveData<Boolean>
        get() = _uploadImagesLsfVisibility

    private val _uploadImagesTextColor = uploadImagesLsfState.map { state ->
        getColorFromLoadingState(state)
    }
    val uploadImagesTextColor: LiveData<Int>
        get() = _uploadImagesTextColor

    /**
     * LOADING maps to the disabled color; SUCCESS and FAILURE both map to the base color.
     */
    private fun getColorFromLoadingState(loadingState: LoadingSuccessFailureView.State): Int {
        return context.getColor(when (loadingState) {
            LoadingSuccessFailureView.State.LOADING -> R.color.safe_content_disabled_light
            else -> R.color.safe_content_base_light
        })
    }

    /**
     * The link appears only after retries run out, and it leads to onLinkTextClicked.
     */
    private val _linkTextVisible = state.map { state ->
        state == State.CantBeProvisioned
    }
    val linkTextVisible: LiveData<Boolean>
        get() = _linkTextVisible

    /**
     * The button is shown exactly in the states that onButtonClicked handles: continue on Success,
     * retry on any Failed.
     */
    private val _buttonVisible = state.map { state ->
        state == State.Success || state is State.Failed
    }
    val buttonVisible: LiveData<Boolean>
        get() = _buttonVisible

    private val _buttonTextResId = state.map { state ->
        when (state) {
            State.Success -> R.string.continue_
            is State.Failed -> R.string.try_again
            else -> R.string.empty_string
        }
    }
    val buttonTextResId: LiveData<Int>
        get() = _buttonTextResId

    /**
     * The per-step indicators are hidden once either end state is reached.
     */
    private val _progressItemsVisible = state.map { state ->
        state != State.Success && state != State.CantBeProvisioned
    }
    val progressItemsVisible: LiveData<Boolean>
        get() = _progressItemsVisible

    private val _processFailedVisible = state.map { state ->
        state is State.Failed
    }
    val processFailedVisible: LiveData<Boolean>
        get() = _processFailedVisible

    /**
     * findAndRemoveAll runs on jobProgress when this method is called, not when the Completable is
     * subscribed, because it sits outside the returned chain. Only the save runs through the
     * io-to-main transformer.
     */
    fun deleteDeviceProgressCompletable(): Completable {
        val updatedJobProgress = jobProgress.also {
            it.deviceProgressList.findAndRemoveAll { deviceProgress ->
                deviceProgress.deviceSerialNumber == deviceSerialNumber
            }
        }
        return installProgressRepository
            .updateJobProgressCompletable(updatedJobProgress)
            .compose(Transformers.ioMainCompletable())
    }

    /**
     * On Success the device's entry is removed and saved before ContinueClicked is emitted. On a
     * failure the counter goes up and only the failed step is restarted, so earlier steps are not
     * rerun.
     */
    fun onButtonClicked() {
        when (state.value) {
            State.Success -> {
                compositeDisposable += deleteDeviceProgressCompletable()
                    .subscribe(
                        { _event.value = CompleteDeviceEvent.ContinueClicked },
                        { e -> postError(e) }
                    )
            }
            is State.FailedCreateAcu -> {
                overallRetryCount++
                _state.value = State.StartCreateAcu
            }
            is State.FailedCreateAccessPoints -> {
                overallRetryCount++
                _state.value = State.StartCreateAccessPoints
            }
            is State.FailedUploadImages -> {
                overallRetryCount++
                _state.value = State.StartUploadImages
            }
            else -> {
                // Any other state means the button was pressed while it should be hidden, so the
                // press is only logged.
                LogUtils.error(
                    "CompleteDeviceSetupViewModel",
                    "Button was clicked while in an invalid state: ${state.value?.javaClass?.name}"
                )
            }
        }
    }

    fun onLinkTextClicked() {
        _event.value = CompleteDeviceEvent.BackToDevicesClicked
    }

    /**
     * The forever observer must be removed here, or it would stay attached to state after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()

        state.removeObserver(flowHandlerObserver)
    }

    /**
     * Only points whose data collection is done are considered, so unfinished points are skipped
     * rather than failing the step.
     */
    private fun List<AccessPointProgress>.needToBeCreated() =
        filter { accessPointProgress ->
            accessPointProgress.dataCollectionStatus.isDone() && !accessPointProgress.createdOnBackend
        }

    /**
     * This filter does not check createdOnBackend. It is only reached after the access point step
     * has succeeded, which gives each collected point an id.
     */
    private fun List<AccessPointProgress>.needToUploadPhotos() =
        filter { accessPointProgress ->
            accessPointProgress.dataCollectionStatus.isDone() && !accessPointProgress.uploadedPhoto
        }

}
