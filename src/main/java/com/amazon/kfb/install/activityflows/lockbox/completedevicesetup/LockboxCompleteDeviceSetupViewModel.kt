/*
 * Drives a lockbox setup screen by loading the job's LockboxProgress, keeping it in
 * progressLiveData and deriving the screen's LiveData from it and from the inherited state stream.
 * The setup work is handed to the base class as Completables for creating the lockbox device,
 * creating the access point, uploading the access point image and uploading pending device images.
 * Each step first checks a flag in progress and completes at once when that step is already done.
 * Finished steps are recorded through saveProgress, which updates the in-memory progress before
 * writing it to the repository. Any member that reads progress needs the load to have finished,
 * because the progress getter uses !! on an empty LiveData.
 */
package com.amazon.kfb.install.activityflows.lockbox.completedevicesetup

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupEvent
import com.amazon.kfb.install.activityflows.completedevicesetup.common.DeviceImageUploadHelper
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateAccessPointResponse
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.LockboxDeviceInfo
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.ImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.isConflict
import com.quarolor.safe.core.utils.getResIdFromAttribute
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * When delayProgressRetrieval is true, init neither registers the state observer nor loads
 * progress, so the caller must call observeProgress before anything reads progress.
 */
open class LockboxCompleteDeviceSetupViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    private val progressRepository: LockboxProgressRepository,
    featureFlagRepository: FeatureFlagRepository,
    leoPinpointManager: LeoPinpointManager,
    imageService: ImageService,
    preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application,
    private val delayProgressRetrieval: Boolean = false
) : CompleteDeviceSetupAbstractViewModel(
    lamsRepository,
    s3ClientManager,
    leoPinpointManager,
    imageService,
    preferenceService,
    featureFlagRepository,
    handle,
    app
) {
    companion object {
        private const val TAG = "LockboxCompleteDeviceSetupViewModel"
    }

    /**
     * Holds the only in-memory copy of the job's progress and stays empty until the repository
     * load succeeds.
     */
    private val progressLiveData = MutableLiveData<LockboxProgress>()

    /**
     * Both counts are recomputed on every value set on progressLiveData, including the re-sets
     * done by reloadProgress and reloadCurrentProgress.
     */
    private val imageCountLiveData: LiveData<Int> = progressLiveData.map(::getImageCountFor)
    private val uploadedCountLiveData: LiveData<Int> = progressLiveData.map(::getUploadedCountFor)

    /**
     * The icon and colour follow the inherited stateLiveData, not progress.
     */
    private val statusIconLiveData: LiveData<Drawable?> = this.stateLiveData.map { getStatusDrawable(it) }
    private val statusColorLiveData: LiveData<Int> = this.stateLiveData.map(::getStatusColorAttr)

    /**
     * These strings are resolved once, at construction.
     */
    private val stepOneText: String = getStringById(R.string.lockbox_cds_step_one_text)
    private val stepTwoText: String = getStringById(R.string.lockbox_cds_step_two_text)
    private val uploadingImagesText: String = getStringById(R.string.uploading_images)

    private val subtextLiveData: LiveData<Int> = stateLiveData.map { getProgressMessageResId(it) }
    private val statusTextLiveData = stateLiveData.map { getStatusMessageResId(it) }

    private val inProgressLiveData: LiveData<Boolean> = stateLiveData.map { isInProgressOrFailed(it) }
    private val callSupportText: String = getStringById(R.string.call_support)
    /**
     * True only in the CantBeProvisioned state, which is the state that shows the call support
     * button.
     */
    private val callSupportVisibleLiveData: LiveData<Boolean> = stateLiveData.map { isCreateAcuInFlight(it) }
    private val cantBeProvisionedLiveData: LiveData<Boolean> = stateLiveData.map { isCantBeProvisionedState(it) }

    /**
     * These resource ids are set once and never changed here, and they are exposed as
     * messageResLiveData and subtitleResLiveData.
     */
    private val primaryButtonTextLiveData = MutableLiveData(R.string.vc_plate_cds_vertical_button_primary_text)
    private val secondaryButtonTextLiveData = MutableLiveData(R.string.vc_plate_cds_vertical_button_secondary_text)

    val totalSteps: Int
        get() = 5

    /**
     * By default the observer is registered and the load starts as soon as the view model is
     * built.
     */
    init {
        if (!delayProgressRetrieval) {
            this.stateLiveData.observeForever(stateChangedObserver)
            observeProgress()
        }
    }

    /**
     * In the delayed case the state observer is registered here, so both paths register it before
     * the load starts. The load's disposable is handed to the base class through addDisposable.
     */
    open fun observeProgress() {
        if (delayProgressRetrieval) {
            this.stateLiveData.observeForever(stateChangedObserver)
        }

        addDisposable(
            progressRepository.getLockboxProgress(job.id)
                .compose(Transformers.singleTransformer())
                .subscribe(::onProgressLoaded, ::onLoadError)
        )
    }

    /**
     * Progress is set before StartCreateAcu is posted, so step code that runs on that state finds
     * a value in progress.
     */
    private fun onProgressLoaded(progress: LockboxProgress) {
        setProgress(progress)
        mutableStateLiveData.postValue(State.StartCreateAcu)
    }

    /**
     * True only for CantBeProvisioned.
     */
    private fun isCreateAcuInFlight(it: State) = (it == State.CantBeProvisioned)

    /**
     * States not listed here, such as StartCreateAcu, show the empty string.
     */
    private fun getStatusMessageResId(it: State): Int {
        return when (it) {
            is State.InProgress, is State.Failed -> R.string.please_wait_while_provision
            State.Success -> R.string.lockbox_cds_success_device_provisioned
            State.CantBeProvisioned -> R.string.an_error_occurred_period
            else -> R.string.empty_string
        }
    }

    /**
     * InProgress and Failed share one subtext, CantBeProvisioned has its own, and every other
     * state shows the empty string.
     */
    private fun getProgressMessageResId(it: State): Int {
        return when (it) {
            is State.InProgress, is State.Failed -> R.string.this_could_take_a_few_minutes
            State.CantBeProvisioned -> R.string.cds_cant_be_provisioned_subtext
            else -> R.string.empty_string
        }
    }

    /**
     * The progress indicator stays visible after a failure and in CantBeProvisioned, not only
     * while work is running.
     */
    private fun isInProgressOrFailed(it: State) = (it is State.InProgress || it is State.Failed || it == State.CantBeProvisioned)

    private fun isCantBeProvisionedState(it: State) = (it == State.CantBeProvisioned)

    /**
     * Throws IllegalStateException when the loaded progress has no DSN.
     */
    override fun getDeviceSerialNumber(): String {
        if (progress.dsn == null) {
            throw IllegalStateException("No scanned DSN available")
        } else {
            return progress.dsn!!
        }
    }

    /**
     * Device creation, access point creation and both image uploads read this value, so each of
     * them throws IllegalStateException while building its step when no ACU id has been saved.
     */
    protected open val acuId: String
        get() {
            if (progress.acuId == null) {
                throw IllegalStateException("No scanned AcuId available")
            } else {
                return progress.acuId!!
            }
        }

    /**
     * The title shows the step two text and the subtitle shows the step one text.
     */
    override val titleText get() = stepTwoText

    override val subtitleText get() = stepOneText

    override val messageResLiveData: LiveData<Int>
        get() = primaryButtonTextLiveData

    override val subtitleResLiveData: LiveData<Int>
        get() = secondaryButtonTextLiveData

    override val progressVisibleLiveData: LiveData<Boolean>
        get() = inProgressLiveData

    override fun getTotalCountLiveData(): LiveData<Int> = imageCountLiveData

    override fun getCurrentCountLiveData(): LiveData<Int> = uploadedCountLiveData

    override val uploadButtonText: String get() = uploadingImagesText

    /**
     * Next is enabled only in the CantBeProvisioned state.
     */
    override val nextEnabledLiveData: LiveData<Boolean> get() = cantBeProvisionedLiveData

    override val messageResIdLiveData get() = subtextLiveData

    override val statusMessageResLiveData get() = statusTextLiveData

    override val backButtonText: String get() = callSupportText

    override val backToDevicesVisibleLiveData: LiveData<Boolean> get() = callSupportVisibleLiveData

    override val iconLiveData: LiveData<Drawable?> get() = statusIconLiveData

    override val colorLiveData: LiveData<Int> get() = statusColorLiveData

    /**
     * The button handlers only emit events and leave navigation to whoever observes
     * mutableEventsLiveData.
     */
    override fun onFinishClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.ContinueClicked
    }

    override fun onBackToDevicesClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.CallSupport
    }

    override fun onAlternateButtonClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.UnableToComplete
    }

    override fun onMainButtonClicked() {
        // A device that can't be provisioned restarts from ACU creation
        if (stateLiveData.value == State.CantBeProvisioned) {
            restartAcuCreation()
            return
        }
        // In every other state the base class decides what the main button does.
        super.onMainButtonClicked()
    }

    /**
     * True when the counts match. For example, 3 images with 3 uploaded gives true, and 0 images
     * with 0 uploaded also gives true.
     */
    override fun isUploadComplete(): Boolean = getUploadedCountFor(progress) == getImageCountFor(progress)

    override fun isSecondStepComplete(): Boolean = progress.isAccessPointCreated

    override fun isCreateAcuComplete(): Boolean = progress.isDeviceCreated

    /**
     * The failure count is reset to 0 before StartCreateAcu is set, so the restarted attempt
     * begins with a fresh count. Setting value directly requires the main thread.
     */
    private fun restartAcuCreation() {
        updateFailureCount(0)
        mutableStateLiveData.value = State.StartCreateAcu
    }

    /**
     * The helper receives saveImageProgress to persist each image's status and
     * reloadProgressOnMainThread to refresh the counts shown on screen.
     */
    override fun getSecondaryCompletables(): List<Completable> {
        return DeviceImageUploadHelper.uploadPendingImages(
            acuId,
            progress.deviceImageProgressList,
            this::saveImageProgress,
            imageService,
            lamsRepository,
            s3ClientManager,
            job,
            this::reloadProgressOnMainThread
        )
    }

    /**
     * An empty list, so this step does no work here. Device images are uploaded as the secondary
     * step instead.
     */
    override fun getImageUploadCompletables(): List<Completable> {
        return listOf<Completable>()
    }

    /**
     * When the access point id or the image URI is missing, a single completed Completable is
     * returned, so this step succeeds with nothing to upload.
     */
    override fun getPrimaryCompletables(): List<Completable> {
        val apId = progress.accessPointId
        val imageUri = progress.accessPointImageUriString

        if (apId == null || imageUri == null) {
            LogUtils.info(TAG, "No access point image details to be uploaded")
            return listOf(Completable.complete())
        }

        // updateDelayFlag is passed so that the helper can store the isAccessPointImageUploaded
        // flag on the saved record.
        return listOf(
            DeviceImageUploadHelper.uploadAccessPointImage(
                apId, acuId, progress.portId, imageUri,
                this@LockboxCompleteDeviceSetupViewModel::updateDelayFlag,
                imageService, lamsRepository, s3ClientManager, job,
                this::refreshOnMainThread
            )
        )
    }

    /**
     * An empty list, so there is no tertiary work here.
     */
    override fun getTertiaryCompletables(): List<Completable> {
        return listOf()
    }

    /**
     * Arguments are read when the list is built, so a missing selectedAccessPointName throws here
     * and not on subscription. The location fields may be null. The access point is created on the
     * io scheduler.
     */
    override fun getSecondStepCompletables(): List<Completable> {
        val observable = if (!progress.isAccessPointCreated) {
            lamsRepository.createAccessPointSingle(
                job.id,
                job.type,
                acuId,
                progress.portId,
                progress.selectedAccessPointName!!,
                progress.accessPointLocation?.latitude,
                progress.accessPointLocation?.longitude,
                progress.accessPointLocation?.accuracy,
            )
                .flatMapCompletable { saveAccessPoint(it) }
                .onErrorResumeNext { handleAccessPointError(it) }
                .subscribeOn(Schedulers.io())
        } else {
            // A completed Completable stands in for an access point that was already created, so a
            // resumed flow skips the request.
            LogUtils.info(TAG, "Updated Access Point is already created")
            Completable.complete()
        }

        return listOf(observable)
    }

    /**
     * Deferring the call makes startFlowCompletable read progress at subscription time, not when
     * the chain is assembled.
     */
    protected open fun startFlow(): Completable = Completable.defer(::startFlowCompletable)

    /**
     * Marks the flow as started, creates the lockbox device with the saved mounting method, then
     * saves isDeviceCreated so that a retry skips creation.
     */
    override fun getCreateAcuCompletable(): Completable {
        val observable = if (!progress.isDeviceCreated) {
            startFlow()
                .andThen(
                    lamsRepository.createLockboxDevice(
                        job.id,
                        job.type,
                        acuId,
                        progress.selectedAccessPointName,
                        null,
                        LockboxDeviceInfo(progress.mountingMethod)
                    )
                )
                .flatMapCompletable(::saveDeviceCreated)
                .compose(Transformers.completableTransformer())
        } else {
            Completable.complete()
        }

        return observable
    }

    /**
     * On the first run this saves a copy with the flag set, and on a resumed run it completes
     * without saving.
     */
    private fun startFlowCompletable(): CompletableSource =
        if (!progress.isCompleteDeviceSetupFlowStarted) saveProgress(progress.copy(isCompleteDeviceSetupFlowStarted = true))
        else Completable.complete()

    private fun saveDeviceCreated(device: Device): CompletableSource = saveProgress(progress.copy(isDeviceCreated = true))

    /**
     * The returned access point id and the created flag are stored in one save, so progress never
     * has the flag set without an id.
     */
    private fun saveAccessPoint(response: CreateAccessPointResponse): CompletableSource {
        val updatedProgress = progress.copy(
            accessPointId = response.accessPointDTO.accessPointId,
            isAccessPointCreated = true
        )

        LogUtils.info(TAG, "Updated AccessPoint Id to: ${response.accessPointDTO.accessPointId} for portId: ${progress.portId}")
        return saveProgress(updatedProgress)
    }

    /**
     * A conflict means the access point already exists for this port, so its id is fetched and
     * saved and the step succeeds. Any other error is passed on and fails the step.
     */
    private fun handleAccessPointError(err: Throwable): CompletableSource {
        return when {
            err.isConflict() -> {
                LogUtils.info(TAG, "Access point already exists on backend for Port Id: ${progress.portId}. Retrieving the access point id.")

                fetchAccessPoint(progress.portId, job.id, job.type)
                    .flatMapCompletable { saveAccessPointId(it) }
            }

            else -> Completable.error(err)
        }
    }

    /**
     * Gives the same result as saveAccessPoint, using the id fetched after a conflict.
     */
    private fun saveAccessPointId(id: String): CompletableSource {
        val updatedProgress = progress.copy(accessPointId = id, isAccessPointCreated = true)
        return saveProgress(updatedProgress)
    }

    /**
     * Success shows a check, CantBeProvisioned shows an alert, and every other state shows the
     * update icon.
     */
    private fun getStatusDrawable(state: State): Drawable? = context.getDrawable(
        when (state) {
            State.Success -> R.drawable.check
            State.CantBeProvisioned -> R.drawable.alerts_filled
            else -> R.drawable.update
        }
    )

    /**
     * The colour is resolved from a theme attribute. It is negative for Failed and
     * CantBeProvisioned and primary otherwise.
     */
    private fun getStatusColorAttr(state: State): Int {
        return context.getResIdFromAttribute(
            when (state) {
                is State.Failed, is State.CantBeProvisioned -> R.attr.colorNegativeBase
                else -> R.attr.colorPrimaryBase
            }
        )
    }

    // Progress handling
    protected val progress: LockboxProgress
        get() = progressLiveData.value!!

    /**
     * Sets value synchronously, so this must run on the main thread, and observers of the mapped
     * counts update at once.
     */
    private fun setProgress(progress: LockboxProgress) {
        progressLiveData.value = progress
    }

    protected fun updateProgress(progress: LockboxProgress) {
        progressLiveData.value = progress
    }

    private fun getImageCountFor(progress: LockboxProgress): Int = countImages(progress)

    private fun getUploadedCountFor(progress: LockboxProgress) = countUploadedImages(progress)

    private fun countImages(progress: LockboxProgress): Int = progress.getImageCount()

    private fun countUploadedImages(progress: LockboxProgress): Int = progress.imagesUploadedCount

    /**
     * The in-memory progress is changed on the main thread first and then persisted on io, so
     * later reads of progress see the new values even if the repository write then fails.
     */
    protected fun saveProgress(progress: LockboxProgress): Completable {
        return Completable.fromAction { updateProgress(progress) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .andThen(
                progressRepository.saveLockboxProgress(progress)
                    .subscribeOn(Schedulers.io())
            )
    }

    /**
     * Changes the stored record through the repository's update function, not progressLiveData.
     * The screen only sees the change after the helper calls reloadProgressOnMainThread.
     */
    private fun saveImageProgress(imageProgressList: List<ImageProgress>): Completable {
        return progressRepository.updateLockboxProgress(job.id) {
            withImageProgressList(imageProgressList, it)
        }
    }

    /**
     * The Boolean from the helper is written to isAccessPointImageUploaded on the stored record.
     */
    private fun updateDelayFlag(delay: Boolean): Completable {
        return progressRepository.updateLockboxProgress(job.id) {
            withDelayFlag(delay, it)
        }
    }

    private fun withDelayFlag(delay: Boolean, it: LockboxProgress) = it.copy(isAccessPointImageUploaded = delay)

    private fun withImageProgressList(
        imageProgressList: List<ImageProgress>,
        it: LockboxProgress
    ) = it.copy(deviceImageProgressList = imageProgressList.toMutableList())

    /**
     * Re-sets the current in-memory value on the main thread so the mapped LiveData recompute. It
     * does not read the repository.
     */
    private fun refreshOnMainThread(): Completable =
        Completable.fromAction(::reloadProgress).subscribeOn(AndroidSchedulers.mainThread())

    private fun reloadProgressOnMainThread(): Completable =
        Completable.fromAction(::reloadCurrentProgress).subscribeOn(AndroidSchedulers.mainThread())

    // Error handling
    private fun onLoadError(e: Throwable) {
        // A load failure is logged and forwarded with postError, and no state is posted, so the
        // flow does not start.
        LogUtils.e(TAG, "Something went wrong while retrieving the job", e)
        postError(e)
    }

    /**
     * reloadProgress and reloadCurrentProgress both re-set the same value, and both throw if
     * progress was never loaded.
     */
    private fun reloadProgress() = updateProgress(progressLiveData.value!!)

    private fun reloadCurrentProgress() = updateProgress(progressLiveData.value!!)
}
