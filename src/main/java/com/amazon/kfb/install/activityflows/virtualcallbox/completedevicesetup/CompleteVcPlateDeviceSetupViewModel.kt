/*
 * Drives the last setup step for a virtual callbox plate. It loads the saved sign-install progress
 * for the current job, then gives the base setup view model Rx Completables that create the plate
 * on the backend, onboard it and its accessories, and upload installation and accessory images.
 * Every step reads the one VirtualCallboxSignInstallProgress held in progressLiveData, and each
 * finished step writes it back through persistProgress, which sets the LiveData on the main thread
 * before saving on the io scheduler. The create, onboarding and image steps check persisted flags
 * first, so a rerun after a failure skips what already succeeded. loadProgress must succeed before
 * any member that reads progress is used.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel.State
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupEvent
import com.amazon.kfb.install.activityflows.completedevicesetup.common.CdsDeviceAccessoriesHelper
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAvcDeviceStateResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.OnboardAvcV2Exception
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.isConflict

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * When delayVirtualCallboxSignInstallProgressRetrieval is true, nothing is loaded at construction
 * and the caller must invoke loadProgress itself.
 */
@Suppress("LongParameterList")
class CompleteVcPlateDeviceSetupViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    featureFlagRepository: FeatureFlagRepository,
    leoPinpointManager: LeoPinpointManager,
    imageService: ImageService,
    preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application,
    private val delayVirtualCallboxSignInstallProgressRetrieval: Boolean = false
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
    private val virtualCallboxProgressRepository = virtualCallboxSignInstallProgressRepository
    /**
     * Holds the progress loaded by loadProgress and every later update from setProgress; the count
     * LiveData fields below are derived from it.
     */
    private val progressLiveData: MutableLiveData<VirtualCallboxSignInstallProgress> =
        MutableLiveData()
    /**
     * Throws a NullPointerException until loadProgress has delivered a value, so every getter and
     * completable builder that reads progress depends on loading finishing first.
     */
    private val progress: VirtualCallboxSignInstallProgress
        get() = progressLiveData.value!!

    private val acuId: String
        get() = progress.acuId!!

    /**
     * The serial number comes from the persisted progress and is also the key used when
     * onFinishClicked marks the job complete.
     */
    override fun getDeviceSerialNumber(): String = progress.dsn!!

    override fun getMaxRetries(): Int = 5

    override fun getTotalCountLiveData(): LiveData<Int> = imageCountLive

    override fun getCurrentCountLiveData(): LiveData<Int> = uploadedCountLive

    /**
     * Recomputed on every progress emission, so the total counts installation images plus
     * accessory entries as they stand in the latest value.
     */
    private val imageCountLive: LiveData<Int> = progressLiveData.map {
        countProgressItems(it)
    }

    /**
     * The accessory list is counted with an always-true predicate, so every accessory entry adds
     * one. For example, 3 images and 2 accessories give 5.
     */
    private fun countProgressItems(it: VirtualCallboxSignInstallProgress) =
        it.installationDetailsProgress.imageMetadataAndImageUriList.size +
            it.deviceAccessoryInfoGatheringProgress.localAccessoryInfoProgressList.countMatching { true }

    /**
     * Counts uploaded installation images plus accessories whose image is uploaded. For example, 2
     * of 3 images and 1 of 2 accessories give 3 of the 5 total.
     */
    private val uploadedCountLive: LiveData<Int> = progressLiveData.map {
        val increment = it.installationDetailsProgress.imageMetadataAndImageUriList.count { it.uploaded }
        increment + it.deviceAccessoryInfoGatheringProgress.localAccessoryInfoProgressList.countMatching {
            it.imageUploaded
        }
    }

    /**
     * True for every image-upload state and for Success, so the primary text shows from the upload
     * phase onward.
     */
    override val primaryTextLiveData = stateLiveData.map {
        it == State.StartUploadImages || it == State.UploadImagesInProgress
            || it == State.Success || it is State.FailedUploadImages
    }

    override val subtitleText: String = getStringById(R.string.vc_plate_cds_step_one_text)
    override val titleText: String = getStringById(R.string.vc_plate_cds_step_two_text)
    override val uploadButtonText: String = getStringById(R.string.vc_plate_cds_step_three_text)
    override val backButtonText: String = getStringById(R.string.vc_plate_cds_link_text)

    override val backToDevicesVisibleLiveData = MutableLiveData(false)

    /**
     * InProgress and Failed share the same wait message because a failed step may still be retried
     * by the base class.
     */
    override val statusMessageResLiveData: LiveData<Int> = stateLiveData.map {
        when (it) {
            is State.InProgress, is State.Failed -> R.string.please_wait_while_provision
            State.Success -> R.string.success_device_provisioned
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

    /**
     * The spinner also shows in CantBeProvisioned, not only while work is running.
     */
    override val progressVisibleLiveData = stateLiveData.map {
        it is State.InProgress || it is State.Failed || it == State.CantBeProvisioned
    }

    /**
     * The main button is enabled only in CantBeProvisioned, where onMainButtonClicked restarts
     * creation.
     */
    override val nextEnabledLiveData = stateLiveData.map { it == State.CantBeProvisioned }

    override val messageResLiveData = MutableLiveData(R.string.vc_plate_cds_vertical_button_primary_text)
    override val subtitleResLiveData =
        MutableLiveData(R.string.vc_plate_cds_vertical_button_secondary_text)

    init {
        // When retrieval is delayed, the caller starts it through loadProgress()
        if (!delayVirtualCallboxSignInstallProgressRetrieval) {
            // The observer is registered before loadProgress so that the StartCreateAcu state
            // posted after loading is seen.
            stateLiveData.observeForever(stateChangedObserver)
        }
        if (!delayVirtualCallboxSignInstallProgressRetrieval) {
            loadProgress()
        }
    }

    fun isWallcallDirectoryValidationEnabled(): Boolean =
        featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.WallcallDirectoryValidationEnabled)

    /**
     * These three checks read persisted flags, so their answers change only after persistProgress
     * stores a new progress.
     */
    override fun isCreateAcuComplete() = progress.deviceCreatedOnBackend
    override fun isSecondStepComplete() = progress.plateOnboardedOnBackend
    override fun isUploadComplete() = progress.installationDetailsProgress.allImagesUploaded

    /**
     * Returns nothing: installation images are uploaded through getSecondaryCompletables and
     * accessory images through getTertiaryCompletables.
     */
    override fun getPrimaryCompletables(): List<Completable> = emptyList()

    override fun getImageUploadCompletables(): List<Completable> = listOf()

    /**
     * Builds the plate-creation chain. It first marks the flow as started, then fetches the device
     * state and fails if that state lists errors, then creates the plate, and finally marks the
     * device as created. A run that already has deviceCreatedOnBackend returns at once.
     */
    override fun getCreateAcuCompletable(): Completable {
        if (progress.deviceCreatedOnBackend) {
            LogUtils.logInfoWithTag(
                TAG,
                "Pictor already created, skipping. AcuId(last4) ${(acuId.takeLast(4))}"
            )
            return Completable.complete()
        }

        val additionalNotes = progress.installationDetailsProgress.additionalNotes.takeIf {
            !it.isNullOrEmpty()
        }

        // PowerSourceDTO can't be null in this flow when the FF is enabled.
        val powerSourceDTO = progress.deviceAccessoryInfoGatheringProgress.powerSourceInfoProgress?.let {
            it.toPowerSourceDTO()
        }.also {
            // A missing power source is only reported as an unknown error; creation still goes
            // ahead with a null powerSourceDTO.
            if (it == null) {
                leoPinpointManager.recordUnknownErrorEvent(
                    IllegalStateException("PowerSourceInfo is null during CDS even though the FF is enabled"),
                    TAG,
                    "getCreateDeviceCompletable"
                )
            }
        }

        // The state check runs before the create call, so an error list from getAvcDeviceState
        // stops the chain before anything is created.
        val deviceStateCompletable = ensureFlowStartedCompletable()
            .andThen(lamsRepository.getAvcDeviceState(acuId, job.id, job.type))
            .flatMapCompletable { onAvcDeviceState(it) }

        val createCompletable =
            lamsRepository.createVirtualCallboxPlate(
                job.id,
                job.type,
                acuId,
                progress.connectivityType!!,
                progress.installationDetailsProgress.installationLocation!!,
                additionalNotes,
                progress.avcDeviceInfo!!,
                powerSourceDTO
            ).subscribeOn(Schedulers.io()).ignoreElement()

        return deviceStateCompletable
            .andThen(
                createCompletable.onErrorResumeNext { err: Throwable ->
                    if (err.isConflict()) {
                        LogUtils.logInfoWithTag(
                            TAG,
                            "ACU already exists on backend, continuing. AcuId: $acuId"
                        )
                        Completable.complete()
                    } else {
                        Completable.error(err)
                    }
                }
            )
            .andThen(Completable.defer { markDeviceCreated() })
            .subscribeOn(Schedulers.io())
    }

    private fun markDeviceCreated(): CompletableSource =
        persistProgress(progress.copy(deviceCreatedOnBackend = true))

    /**
     * Runs on the main thread because it writes mutableEventsLiveData.value. A non-empty error
     * list both emits an event for the UI and fails the chain with AvcDeviceStateException.
     */
    private fun onAvcDeviceState(getAvcDeviceStateResponse: GetAvcDeviceStateResponse) =
        Completable.defer {
            if (getAvcDeviceStateResponse.errors.isNotEmpty()) {
                mutableEventsLiveData.value =
                    CompleteVcPlateDeviceSetupEvent.AvcDeviceStateErrorEvent(getAvcDeviceStateResponse.errors)
                Completable.error(AvcDeviceStateException(getAvcDeviceStateResponse))
            } else {
                Completable.complete()
            }
        }.subscribeOn(AndroidSchedulers.mainThread())

    override fun getTertiaryCompletables(): List<Completable> = accessoryCompletables

    /**
     * Built fresh from the current progress on each call. The notify generator pushes the current
     * progress object back into progressLiveData so the upload count refreshes after each
     * accessory image.
     */
    private val accessoryCompletables: List<Completable>
        get() {
            return CdsDeviceAccessoriesHelper.buildImageUploadCompletables(
                progress.deviceAccessoryInfoGatheringProgress.localAccessoryInfoProgressList,
                lamsRepository,
                s3ClientManager,
                deviceAccessoryProgressHelperInterface = virtualCallboxProgressRepository,
                imageService = imageService,
                acuId = acuId,
                jobId = job.id,
                jobType = job.type,
                notifyUiOfChangeCompletableGenerator = {
                    Completable.fromAction {
                        setProgress(progressLiveData.value!!)
                    }.subscribeOn(AndroidSchedulers.mainThread())
                },
            )
        }

    override fun getSecondaryCompletables(): List<Completable> = secondaryCompletables

    /**
     * The JvmName keeps this private getter from clashing with the JVM signature of the
     * getSecondaryCompletables override.
     */
    @get:JvmName("secondaryCompletableList")
    private val secondaryCompletables: List<Completable>
        get() {
            // Maps each installation image to one Completable. Already-uploaded images complete at
            // once; the rest are resized to JPEG, get a pre-signed URL, and are uploaded to its
            // first URL. For example, with 3 images of which 1 is uploaded, two upload chains are
            // built.
            return progress.installationDetailsProgress.imageMetadataAndImageUriList.map { settings ->
                if (settings.uploaded) {
                    LogUtils.logInfoWithTag(
                        TAG,
                        "Installation details image already uploaded, skipping. AcuId(last4): ${(acuId.takeLast(4))}"
                    )
                    return@map Completable.complete()
                }

                imageService.resizeImageUriToJpeg(
                    settings.imageUriString!!,
                    acuId
                )
                    .flatMapCompletable { imageFile ->
                        lamsRepository.getUploadDeviceInstallationCategoryImagePreSignedUrlSingle(
                            acuId,
                            settings.imageMetadata,
                            job.id,
                            job.type
                        )
                            .flatMapCompletable { preSignedUrlResponse ->
                                s3ClientManager.uploadDeviceInstallationImageWithPreSignedUrl(
                                    jobIdForMetrics = job.id,
                                    jobTypeForMetrics = job.type,
                                    preSignedUrl = preSignedUrlResponse.images.first().url,
                                    imageFile = imageFile,
                                    imageCategoryCode = settings.imageMetadata.imageCategoryCode
                                )
                            }
                    }
                    .observeOn(Schedulers.io())
                    .andThen(
                        Completable.defer {
                            // The flag is set on the item inside the current progress object, and
                            // persistProgress() re-sets and saves that same object so
                            // uploadedCountLive emits the new count.
                            settings.uploaded = true

                            persistProgress()
                        }
                    )
                    .subscribeOn(Schedulers.io())
            }
        }

    /**
     * Stores the job as completed for this device serial number before the UI is told to continue.
     */
    override fun onFinishClicked() {
        preferenceService.setDeviceJobCompleted(
            dsn = getDeviceSerialNumber(),
            jobId = job.id,
            completed = true
        )

        mutableEventsLiveData.value = CompleteDeviceSetupEvent.ContinueClicked
    }

    override fun onMainButtonClicked() {
        val state = stateLiveData.value
        // Only CantBeProvisioned restarts from plate creation; every other state keeps the base
        // class behaviour.
        if (state == State.CantBeProvisioned) {
            // Restart whole creating process
            restartAcuCreation()
        } else {
            super.onMainButtonClicked()
        }
    }

    override fun onAlternateButtonClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.UnableToComplete
    }

    /**
     * Once the plate is onboarded, the whole step is skipped, including the accessory linking and
     * the job status update. Otherwise it returns three completables: onboarding, accessory
     * linking or creation, and setting the job to IN_PROGRESS.
     */
    override fun getSecondStepCompletables(): List<Completable> {
        if (progress.plateOnboardedOnBackend) {
            return emptyList() // Skip if already onboarded
        }

        return listOf(
            onboardPlate(),
            CdsDeviceAccessoriesHelper.linkOrCreateDeviceAccessories(
                progress.deviceAccessoryInfoGatheringProgress.localAccessoryInfoProgressList,
                lamsRepository,
                virtualCallboxProgressRepository,
                acuId = acuId,
                jobId = job.id,
                jobType = job.type
            ),
            lamsRepository.updateJobAccessControlReplacementStatusCompletable(
                job.id,
                job.type,
                JobStatus.IN_PROGRESS,
                progress.deviceAccessoryInfoGatheringProgress.selectedInstallationType!!
            )
        )
    }

    /**
     * markPlateOnboarded sits before onErrorResumeNext, so a failure while saving the flag also
     * goes through the handler below.
     */
    private fun onboardPlate() =
        lamsRepository.onboardAvcV2Pictor(
            progress.selectedAccessPointId!!,
            job.id,
            job.type,
            acuId
        )
            .andThen(Completable.defer { markPlateOnboarded() })
            .onErrorResumeNext {
                if (it is OnboardAvcV2Exception) {
                    // Show error alert dialog and continue throwing exceptions back into main chain.
                    return@onErrorResumeNext Completable.fromAction {
                        mutableEventsLiveData.value =
                            CompleteVcPlateDeviceSetupEvent.OnboardAvcErrorEvent(it.errorMessage)
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .andThen(Completable.error(it))
                } else if (it.isConflict() ||
                    debugMenuSharedPrefsHelper.readBooleanSetting(
                        BooleanDebugItemData.BypassOnboardAvcDeviceTimeoutException
                    )
                ) {
                    LogUtils.logInfoWithTag(
                        TAG,
                        "Pictor already onboarded. acuId(last4): ${(acuId.takeLast(4))}"
                    )
                    Completable.defer {
                        persistProgress(progress.copy(plateOnboardedOnBackend = true))
                    }
                } else {
                    // Any other error is passed on unchanged.
                    Completable.error(it)
                }
            }
            .subscribeOn(Schedulers.io())

    private fun markPlateOnboarded(): CompletableSource {
        // Uses a copy, so the old progress object is left untouched and the LiveData gets a new
        // instance.
        val newProgress = progress.copy(
            plateOnboardedOnBackend = true
        )
        LogUtils.logInfoWithTag(
            TAG,
            "Onboarded completed for acuId(last4): ${(acuId.takeLast(4))}"
        )
        return persistProgress(newProgress)
    }

    /**
     * Fetches the saved progress for job.id through the shared single transformer and the progress
     * tracker. On success it stores the progress and posts StartCreateAcu to begin the flow; on
     * failure it logs the error and reports it through postError.
     */
    fun loadProgress() {
        if (delayVirtualCallboxSignInstallProgressRetrieval) {
            // In delayed mode the observer is registered here, because init skipped that step.
            stateLiveData.observeForever(stateChangedObserver)
        }
        val flow = virtualCallboxProgressRepository.getProgress(job.id)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                {
                    progressLiveData.value = it
                    mutableStateLiveData.postValue(State.StartCreateAcu)
                },
                {
                    LogUtils.logSevere(TAG, "Something went wrong while retrieving the job", it)
                    postError(it)
                }
            )

        // Kept so the fetch is disposed together with the view model.
        addDisposable(flow)
    }

    /**
     * The LiveData is updated on the main thread before saving on io, so the UI shows the new
     * progress even if the save then fails. Defaults to the current progress when a field was
     * changed in place.
     */
    private fun persistProgress(
        newProgress: VirtualCallboxSignInstallProgress = progress
    ): Completable =
        Completable.fromAction {
            setProgress(newProgress)
        }.subscribeOn(AndroidSchedulers.mainThread()).andThen(
            virtualCallboxProgressRepository.saveProgress(newProgress).subscribeOn(Schedulers.io())
        )

    private fun setProgress(newProgress: VirtualCallboxSignInstallProgress) {
        progressLiveData.value = newProgress
    }

    /**
     * Resets the failure count to 0 so the restarted run gets its full retry allowance, then goes
     * back to StartCreateAcu.
     */
    private fun restartAcuCreation() {
        updateFailureCount(0)
        mutableStateLiveData.value = State.StartCreateAcu
    }

    /**
     * The message joins all reported errors so they appear in logs and metrics.
     */
    private class AvcDeviceStateException(getAvcDeviceStateResponse: GetAvcDeviceStateResponse) :
        Throwable("Errors: ${getAvcDeviceStateResponse.errors.joinToString()}")

    /**
     * Deferred so the flag is read at subscription time. The completeDeviceSetupFlowStarted flag
     * is persisted only the first time and is a no-op on later runs.
     */
    protected fun ensureFlowStartedCompletable() = Completable.defer {
        if (progress.completeDeviceSetupFlowStarted) {
            Completable.complete()
        } else {
            persistProgress(progress.copy(completeDeviceSetupFlowStarted = true))
        }
    }

    companion object {
        const val TAG = "CompleteVcPlateDeviceSetupViewModel"
    }
}
