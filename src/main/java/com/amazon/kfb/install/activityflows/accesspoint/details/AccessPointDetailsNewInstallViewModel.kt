package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointDetailsEventType
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.AccessPointProgress
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers

/**
 * ViewModel for the Access Point Details screen on the new install flow.
 */
class AccessPointDetailsNewInstallViewModel(
        private val installProgressRepository: InstallProgressRepository,
        private val imageService: ImageService,
        preferenceService: IPreferenceService,
        lamsRepository: LamsRepository,
        leoPinpointManager: LeoPinpointManager,
        debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
        localeService: ILocaleService,
        handle: SavedStateHandle,
        app: Application,
        delayJobProgressRetrieval: Boolean = false) :
        LeoAccessPointDetailsAbstractViewModel(
                lamsRepository,
                leoPinpointManager,
                debugMenuSharedPrefsHelper,
                preferenceService,
                localeService,
                handle,
                app) {

    /**
     * The [JobProgress] record retrieved at initialization. If the [delayJobProgressRetrieval]
     * flag is used at instantiation, this value assignment will wait until [loadJobProgress] is
     * called.
     */
    protected lateinit var jobProgress: JobProgress

    /**
     * The [AccessPointProgress] record for this access point, taken from the [JobProgress].
     */
    private lateinit var accessPointProgress: AccessPointProgress

    /**
     * Tag for the logger.
     */
    private val logTag: String = "AccessPointDetailsNewInstallViewModel"

    private val isLoading: LiveData<Boolean> = MutableLiveData(true)

    private val isDone: LiveData<Boolean> = MutableLiveData(false)

    override val deviceFriendlyNameAbstract: String
        get() = accessPointProgress.acuId

    override val errorText: LiveData<Boolean> get() = isLoading

    override val imageState: LiveData<Boolean> get() = isDone

    override val imageLabel: String
        get() = logTag

    override fun resetCustomLocationName() {
        super.resetCustomLocationName()
        resetAccessPointProgress()
    }

    /**
     * Whether the UI state differs from the values saved in the access point progress.
     */
    override fun isRecordKeyRequired(): Boolean {
        val imageUriIsSame =
                accessPointProgress.imageUri == imageUri.value?.toString()
        if (imageUriIsSame && accessPointProgress.location == location.value) {
            if (accessPointProgress.accessPointName == _nameInput.value) {
                return accessPointProgress.run {
                    val retry =
                            if (subtitleText.value == true) {
                                // The record-key result is compared only while the subtitle value
                                // is true; a null subtitle value counts as false.
                                recordKeySuccessful != getRecordKeySucceededLiveData().value
                            } else {
                                false
                            }
                    // This return leaves isRecordKeyRequired itself. Once image, location and name
                    // all match, only a changed unlock result or, while the subtitle flag is true,
                    // a changed record-key result gives true.
                    return retry || testUnlockSuccessful != getTestUnlockSucceededLiveData().value
                }
            }
        }
        return true
    }

    override fun pickImage() {
        applyUiStateToProgress()
    }

    /**
     * Loads the job progress right away unless [delayJobProgressRetrieval] is set.
     */
    init {
        // With the delay flag set, jobProgress and accessPointProgress stay uninitialized until
        // loadJobProgress succeeds, and reading them earlier throws.
        if (!delayJobProgressRetrieval) {
            loadJobProgress()
        }
    }

    fun loadJobProgress() {
        // The subscription is added to the composite disposable so it can be disposed together
        // with the others.
        this.installProgressRepository.getJobProgress(job.id)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                        { savedJobProgress -> onJobProgressLoaded(savedJobProgress) },
                        { e -> onJobLoadError(e) }
                ).also { addDisposable(it) }
    }

    /**
     * Stores the loaded job progress and binds the [AccessPointProgress] record for this
     * activity instance using [bindAccessPointProgress].
     */
    private fun onJobProgressLoaded(savedJobProgress: JobProgress) {
        this.jobProgress = savedJobProgress
        bindAccessPointProgress(jobProgress)
    }

    private fun onJobLoadError(e: Throwable) {
        LogUtils.e(imageLabel, "Something went wrong while retrieving the job", e)
        postError(e)
    }

    /**
     * Once the live progress is loaded, the access point progress entry for this instance is
     * set to [accessPointProgress] so that certain write operations can be made later. The
     * [applyAccessPointResult] method is then called with the data from that entry to populate this
     * screen's fields.
     *
     * If there was a problem locating the progress entry for this instance, an exception is posted
     * with [postError].
     */
    private fun bindAccessPointProgress(jobProgress: JobProgress) {
        // The first device with this serial number is matched, then the first port whose id equals
        // defaultName. If either list is null or nothing matches, an error is posted and
        // accessPointProgress stays unset.
        val accessPointProgress = jobProgress.deviceProgressList?.find {
            it.deviceSerialNumber == deviceUniqueId
        }?.accessPointsProgressList?.find { defaultName == it.portId }
                ?: run {
                    postError(IllegalStateException("Access point progress not found for job: ${job.id} " +
                            "and DSN: $deviceUniqueId and portId: $defaultName"))
                    return
                }
        this.accessPointProgress = accessPointProgress

        // Every named access point on this device is added uppercased, including this one's own
        // saved name. Entries without a name are skipped.
        jobProgress.deviceProgressList?.find {
            it.deviceSerialNumber == deviceUniqueId
        }?.accessPointsProgressList?.forEach { accessPointProgress ->
            accessPointProgress.accessPointName?.run {
                existingNames.add(this.uppercase())
            }
        }

        accessPointProgress.run {
            // For example, a friendly name "Panel" and a port display name "Door 1" give the title
            // "Panel - Door 1".
            applyAccessPointResult(
                    "${this.deviceFriendlyName} - ${this.devicePortType.displayName}",
                    imageService.parseUri(imageUri),
                    location,
                    accessPointName,
                    testUnlockSuccessful,
                    recordKeySuccessful)
        }
    }

    /**
     * Resets a single progress record to its original state.
     */
    private fun resetAccessPointProgress() {
        accessPointProgress.apply {
            imageUri = null
            location = null
            accessPointName = null
            // Relays start out with the key counted as recorded
            recordKeySuccessful = devicePortType == AccessPointType.RELAY
            testUnlockSuccessful = false
        }
        // After a reset nothing follows a successful save; a failure only posts the error.
        saveJobProgress {}
    }

    /**
     * Copies the UI state into the current access point progress, saves it and then emits the
     * exit event.
     */
    private fun applyUiStateToProgress() {
        accessPointProgress.apply {
            imageUri = this@AccessPointDetailsNewInstallViewModel.imageUri.value?.toString()
            location = this@AccessPointDetailsNewInstallViewModel.location.value
            accessPointName = _nameInput.value

            // A null live record-key value keeps the stored result, while a null test-unlock value
            // resets it to false.
            getRecordKeySucceededLiveData().value?.let { liveKeyValue ->
                recordKeySuccessful = liveKeyValue
            }
            testUnlockSuccessful = getTestUnlockSucceededLiveData().value ?: false
            // The image-selected metric is recorded only when a location has been chosen.
            this@AccessPointDetailsNewInstallViewModel.location.value?.let { selectedLocation ->
                recordAccessPointImageSelected(
                        selectedLocation,
                        hintText,
                        defaultName)
            }

        }
        // The exit event fires only after the save completes. If the save fails, the error is
        // posted and no exit event is sent.
        saveJobProgress(::emitExitEvent)
    }

    private fun emitExitEvent() {
        eventsData.value = Event(AccessPointDetailsEventType.Exit)
    }

    /**
     * Used to save the job progress back to persistent storage.
     */
    private fun saveJobProgress(onUpdateSuccess: () -> Unit) {
        // The whole jobProgress is saved. accessPointProgress is an element found inside it, so
        // edits made to that record are written by this call.
        this.installProgressRepository.saveJobProgress(jobProgress)
                .compose(Transformers.completableTransformer())
                .compose(
                        getProgressTracker().createCompletableTransformer())
                .subscribe({ onUpdateSuccess() },
                        { e ->
                            postError(e)
                        })
                .also { addDisposable(it) }
    }

}
