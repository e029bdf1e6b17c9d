/*
 * Drives the final setup screen for a Pictor Plus install: it loads the job's saved install
 * progress, then supplies the base view model with the Rx steps that create the device, onboard
 * it, link accessories and upload images. The progress object lives in progressLiveData and is the
 * single in-memory source every step reads. Each step checks its own flag on that object first, so
 * a rerun skips work already done. Saves update the LiveData on the main thread before writing to
 * the repository. Screen text, icons, colours and visibility are all mapped from the base class's
 * stateLiveData.
 */
package com.amazon.kfb.install.activityflows.pictorplus.completedevicesetup

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupEvent
import com.amazon.kfb.install.activityflows.completedevicesetup.common.CdsDeviceAccessoriesHelper
import com.amazon.kfb.install.activityflows.completedevicesetup.common.DeviceImageUploadHelper
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.AccessoryAndImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.quarolor.safe.core.utils.getResIdFromAttribute
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Only the progress repository is kept as its own field; the other dependencies go straight to the
 * base class, which owns the setup state machine.
 */
class PictorPlusCompleteDeviceSetupViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    private val pictorPlusInstallProgressRepository: PictorPlusInstallProgressRepository,
    featureFlagRepository: FeatureFlagRepository,
    leoPinpointManager: LeoPinpointManager,
    imageService: ImageService,
    preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application,
    // when true, progress is not loaded on creation and loadProgress() has to be called
    private val delayPictorPlusInstallProgressRetrieval: Boolean = false
) : CompleteDeviceSetupAbstractViewModel(lamsRepository, s3ClientManager, leoPinpointManager, imageService, preferenceService, featureFlagRepository, handle, app) {

    companion object {
        private const val TAG = "PictorPlusCompleteDeviceSetupViewModel"
    }

    /**
     * Holds the current install progress; it stays empty until loadProgress gets a result from the
     * repository.
     */
    private val progressLiveData = MutableLiveData<PictorPlusInstallProgress>()

    private fun postProgress(progress: PictorPlusInstallProgress) {
        progressLiveData.value = progress
    }

    /**
     * Also used as the retry limit through getMaxRetries.
     */
    private val totalSteps = 5

    /**
     * The non-null assertion makes any read before loadProgress has delivered throw a
     * NullPointerException, so no step may run before progress is posted.
     */
    private val progress: PictorPlusInstallProgress
        get() = progressLiveData.value!!

    /**
     * Steps that create, onboard or upload against the device call this while their chains are
     * built, so a missing scanned AcuId fails before any network call.
     */
    private fun requireAcuId() : String = progress.acuId ?: throw IllegalStateException("No scanned AcuId available")

    // Reset the failure count and restart the flow from ACU creation
    private fun restartAcuCreation() {
        // Clearing the count gives the restarted flow the full retry budget again.
        updateFailureCount(0)
        mutableStateLiveData.value = State.StartCreateAcu
    }

    /**
     * When retrieval is delayed, the state observer is registered here instead of in init, so
     * state changes are not handled before progress exists.
     */
    fun loadProgress() {
        if (delayPictorPlusInstallProgressRetrieval) {
            stateLiveData.observeForever(stateChangedObserver)
        }
        pictorPlusInstallProgressRepository.getProgress(job.id)
            .compose(Transformers.singleTransformer())
            .subscribe(
                { it ->
                    postProgress(it)
                    // StartCreateAcu is set only after the progress is posted, because the create
                    // step reads progress right away.
                    mutableStateLiveData.postValue(State.StartCreateAcu)
                },
                { throwable ->
                    LogUtils.logSevere(TAG, "Something went wrong while retrieving the job", throwable)
                    // On a load failure, progress stays empty and the state is not advanced.
                    postError(throwable)
                }
            )
            .also { addDisposable(it) }
    }

    /**
     * With totalSteps at 5, the base class may retry up to 5 times.
     */
    override fun getMaxRetries(): Int =
        totalSteps

    private val PictorPlusInstallProgress.totalImages: Int
        get() = getImageCount()

    private val PictorPlusInstallProgress.uploadedImages: Int
        get() = getImagesUploadedCount()

    /**
     * Both counts recompute each time progressLiveData is set, including the re-emits from
     * postCurrentProgress and refreshProgress.
     */
    private val imageCount: LiveData<Int> = progressLiveData.map { it.totalImages }
    private val uploadedCount: LiveData<Int> = progressLiveData.map { it.uploadedImages }
    override fun getTotalCountLiveData() = imageCount
    override fun getCurrentCountLiveData() = uploadedCount
    /**
     * Success shows a check icon and CantBeProvisioned an alert icon; every other state, including
     * Failed, shows the update icon.
     */
    private val statusIcon = stateLiveData.map {
        context.getDrawable(
            when (it) {
                State.Success -> R.drawable.check
                State.CantBeProvisioned -> R.drawable.alerts_filled
                else -> R.drawable.update
            }
        )
    }
    /**
     * Failed shares the negative colour with CantBeProvisioned while still keeping the update icon
     * and the in-progress wording.
     */
    private val statusColor = stateLiveData.map {
        when (it) {
            is State.Failed, is State.CantBeProvisioned -> context.getResIdFromAttribute(R.attr.colorNegativeBase)
            else -> context.getResIdFromAttribute(R.attr.colorPrimaryBase)
        }
    }
    override val colorLiveData: LiveData<Int>
        get() = statusColor

    override val iconLiveData: LiveData<Drawable?>
        get() = statusIcon

    override val titleText: String = getStringById(R.string.pictor_plus_cds_step_one_text)

    override val subtitleText: String = getStringById(R.string.pictor_plus_cds_step_two_text)

    override val uploadButtonText: String = getStringById(R.string.uploading_images)

    /**
     * Failed shows the same "please wait" message as InProgress, so a retry looks to the user like
     * ongoing work.
     */
    override val statusMessageResLiveData: LiveData<Int> = stateLiveData.map {
        when (it) {
            is State.InProgress, is State.Failed -> R.string.please_wait_while_provision
            State.Success -> R.string.pictor_plus_cds_success_device_provisioned
            State.CantBeProvisioned -> R.string.an_error_occurred_period
            else -> R.string.empty_string
        }
    }

    override val messageResIdLiveData: LiveData<Int> = stateLiveData.map {
        when (it) {
            is State.InProgress, is State.Failed -> R.string.this_could_take_a_few_minutes
            State.CantBeProvisioned -> R.string.cds_cant_be_provisioned_subtext
            else -> R.string.empty_string
        }
    }

    override val backButtonText: String = getStringById(R.string.call_support)

    /**
     * The call-support button appears only in the terminal CantBeProvisioned state;
     * onBackToDevicesClicked sends CallSupport.
     */
    override val backToDevicesVisibleLiveData: LiveData<Boolean> = stateLiveData.map {
        it == State.CantBeProvisioned
    }

    override val subtitleResLiveData: LiveData<Int> = MutableLiveData(R.string.vc_plate_cds_vertical_button_primary_text)

    override val messageResLiveData: LiveData<Int> = MutableLiveData(R.string.vc_plate_cds_vertical_button_secondary_text)

    /**
     * The next button is enabled only in CantBeProvisioned and is hidden in other states.
     */
    override val nextEnabledLiveData: LiveData<Boolean> = stateLiveData.map {
        it == State.CantBeProvisioned
    }

    override fun onFinishClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.ContinueClicked
    }

    /**
     * The progress area stays visible in CantBeProvisioned, so the failed attempt remains on
     * screen.
     */
    override val progressVisibleLiveData: LiveData<Boolean> = stateLiveData.map {
        it is State.InProgress || it is State.Failed || it == State.CantBeProvisioned
    }

    /**
     * Registering the observer before loadProgress makes sure the StartCreateAcu posted by the
     * load is seen.
     */
    init {
        if (!delayPictorPlusInstallProgressRetrieval) {
            // observe state
            stateLiveData.observeForever(stateChangedObserver)
        }

        // fetch persisted install progress
        if (!delayPictorPlusInstallProgressRetrieval) {
            loadProgress()
        }
    }

    override fun onBackToDevicesClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.CallSupport
    }

    /**
     * In CantBeProvisioned, the main button restarts the flow from ACU creation instead of using
     * the base action.
     */
    override fun onMainButtonClicked() {
        if (stateLiveData.value == State.CantBeProvisioned) {
            restartAcuCreation()
        } else {
            super.onMainButtonClicked()
        }
    }

    override fun onAlternateButtonClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.UnableToComplete
    }

    /**
     * Get the device serial number (DSN) from the install progress
     */
    override fun getDeviceSerialNumber(): String =
        progress.dsn ?: throw IllegalStateException("No scanned DSN available")

    /**
     * No primary steps exist for this device type; the work starts with the ACU creation
     * completable.
     */
    override fun getPrimaryCompletables(): List<Completable> =
        listOf()

    /**
     * Order matters: onboarding comes before accessory linking. The arguments, including
     * requireAcuId and the access point, are read when the list is built, not when it is
     * subscribed to.
     */
    override fun getSecondStepCompletables(): List<Completable> =
        listOf(
            onboardAvc(),
            CdsDeviceAccessoriesHelper.linkOrCreateImageProgressAccessories(
                progress.accessoryAndImageProgressList,
                lamsRepository,
                this::saveAccessoryProgress,
                requireAcuId(),
                job.id,
                job.type,
                null
            )
        )

    /**
     * True for an empty accessory list; otherwise every accessory must have an id from the linking
     * step.
     */
    override fun isSecondStepComplete(): Boolean =
        progress.accessoryAndImageProgressList.all { it.accessoryId != null }

    override fun getImageUploadCompletables(): List<Completable> =
        listOf()

    /**
     * Device image uploads come first, then the accessory image uploads. Both helpers persist
     * their updated lists under job.id through the repository callbacks.
     */
    override fun getSecondaryCompletables(): List<Completable> =
        DeviceImageUploadHelper.uploadPendingImages(
            requireAcuId(),
            progress.deviceImageProgressList,
            { imageProgressList ->
                pictorPlusInstallProgressRepository.updateProgress(job.id) {
                    // The list is copied into a new mutable list rather than stored as the
                    // caller's instance.
                    it.copy(deviceImageProgressList = imageProgressList.toMutableList())
                }
            },
            imageService,
            lamsRepository,
            s3ClientManager,
            job
        ) { postCurrentProgress() } + CdsDeviceAccessoriesHelper.buildAccessoryImageCompletables(
            progress.accessoryAndImageProgressList,
            lamsRepository, s3ClientManager,
            this::saveAccessories, imageService,
            requireAcuId(),
            job.id,
            job.type
        ) { refreshProgress() }

    /**
     * Has the same body as saveAccessoryProgress; the two are passed to different helpers.
     */
    private fun saveAccessories(accessoryAndImageProgressList: List<AccessoryAndImageProgress>) =
        pictorPlusInstallProgressRepository.updateProgress(job.id) {
            it.copy(accessoryAndImageProgressList = accessoryAndImageProgressList)
        }

    private fun saveAccessoryProgress(accessoryAndImageProgressList: List<AccessoryAndImageProgress>) =
        pictorPlusInstallProgressRepository.updateProgress(job.id) {
            it.copy(accessoryAndImageProgressList = accessoryAndImageProgressList)
        }

    /**
     * Sets the current value again so the mapped image counts re-emit after an upload; it does not
     * re-read the repository.
     */
    private fun postCurrentProgress() = Completable.fromAction {
        // update latest progress from saved local progress value
        setProgress(progressLiveData.value!!)
    }.subscribeOn(AndroidSchedulers.mainThread())

    private fun refreshProgress() = Completable.fromAction {
        // update latest progress from saved local progress value
        setProgress(progressLiveData.value!!)
    }.subscribeOn(AndroidSchedulers.mainThread())

    /**
     * When deviceCreated is already set, the step does nothing, so a retry after a successful
     * creation skips the server call.
     */
    override fun getCreateAcuCompletable(): Completable
        {
            val onboardCompletable = if (progress.deviceCreated) {
                Completable.complete()
            } else {
                // The start flag is saved first, then the device is created with the AcuId, access
                // point name and notes, and only after success is deviceCreated saved.
                createStartFlow()
                    .andThen(
                        lamsRepository.createPictorPlusDevice(job.id, job.type, requireAcuId(), progress.selectedAccessPoint!!.accessPointName, progress.additionalNotes)
                    )
                    .flatMapCompletable {
                        markDeviceCreated()
                    }
                    .compose(Transformers.completableTransformer())
            }
            return onboardCompletable
        }

    override fun getTertiaryCompletables(): List<Completable> =
        listOf()

    /**
     * The access point id and AcuId are read when this chain is built; selectedAccessPoint must be
     * set unless onboarding is already done.
     */
    private fun onboardAvc(): Completable {
        return if (progress.onboardAvcCompleted) {
            Completable.complete()
        } else {
            // markOnboardCompleted is deferred so it copies the progress as it stands after
            // onboarding, not a snapshot taken at build time.
            lamsRepository.onboardAvcV2Pictor(progress.selectedAccessPoint!!.accessPointId, job.id, job.type, requireAcuId())
                .subscribeOn(Schedulers.io())
                .andThen(Completable.defer { markOnboardCompleted() })
        }
    }

    // Persist that the complete device setup flow has been started
    protected fun createStartFlow() : Completable {
        // Deferring means the started flag is checked at subscription time, so a retry sees a flag
        // that an earlier attempt saved.
        return Completable.defer {
            startDeviceSetupFlow()
        }
    }

    private fun startDeviceSetupFlow(): Completable {
        return if (progress.completeDeviceSetupFlowStarted) {
            Completable.complete()
        } else {
            saveProgress(progress.copy(completeDeviceSetupFlowStarted = true))
        }
    }

    private fun markOnboardCompleted(): Completable {
        return saveProgress(progress.copy(onboardAvcCompleted = true))
    }

    private fun markDeviceCreated(): Completable {
        return saveProgress(progress.copy(deviceCreated = true))
    }

    /**
     * Setting the LiveData value on the main thread first lets later steps read the new flags at
     * once; the repository write runs afterwards on the io scheduler.
     */
    private fun saveProgress(progress: PictorPlusInstallProgress): Completable {
        return Completable.fromAction {
            setProgress(progress)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .andThen(
                pictorPlusInstallProgressRepository.saveProgress(progress)
                    .subscribeOn(Schedulers.io())
            )
    }

    private fun setProgress(progress: PictorPlusInstallProgress) {
        progressLiveData.value = progress
    }

    override fun isCreateAcuComplete(): Boolean =
        progress.deviceCreated

    /**
     * Compares the counts: 2 of 3 uploaded gives false, 3 of 3 gives true, and 0 of 0 also gives
     * true.
     */
    override fun isUploadComplete(): Boolean =
        progress.uploadedImages == progress.totalImages
}
