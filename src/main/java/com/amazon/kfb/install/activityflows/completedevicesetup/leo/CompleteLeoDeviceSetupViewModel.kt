/*
 * Drives the final setup screen for one device in an install job. It loads the stored job
 * progress, exposes upload counts, and builds RxJava Completables that create the ACU and its
 * access points on the backend and upload their images. jobProgressLiveData is the shared state:
 * most methods read this device's entry from it, change fields in place, then persist the whole
 * job through saveProgress. saveProgress reassigns the LiveData so the derived counts recompute.
 * loadJob must deliver a JobProgress before anything that dereferences the progress with !!,
 * including getAcuId. Flags such as createdOnBackend, uploadedPhoto and uploaded let rebuilt step
 * lists skip work that already finished.
 */
package com.amazon.kfb.install.activityflows.completedevicesetup.leo

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupEvent
import com.amazon.kfb.install.activityflows.completedevicesetup.common.CdsDeviceAccessoriesHelper
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateAccessPointResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadCategoryImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.AccessPointProgress
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.persistence.proguardexempt.ImageMetadataAndImageUri
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import com.amazon.kfb.install.util.isConflict
import com.amazon.kfb.install.util.removeWhere
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.Lazy

/**
 * When delayJobProgressRetrieval is true, construction neither registers stateChangedObserver nor
 * loads the job, so the caller must invoke loadJob itself.
 */
class CompleteLeoDeviceSetupViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    private val installProgressRepository: InstallProgressRepository,
    leoPinpointManager: LeoPinpointManager,
    imageService: ImageService,
    preferenceService: IPreferenceService,
    featureFlagRepository: FeatureFlagRepository,
    handle: SavedStateHandle,
    app: Application,
    private val delayJobProgressRetrieval: Boolean = false,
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
    /**
     * Holds the whole job's progress, not just this device's; null until loadJob succeeds, so
     * every value!! below assumes a completed load.
     */
    private val jobProgressLiveData: MutableLiveData<JobProgress> = MutableLiveData<JobProgress>()

    /**
     * Resolved on first read and cached from then on, so the first call needs loaded progress and
     * a matching device entry or it throws on the !!.
     */
    private val acuIdLazy: Lazy<String> = lazy {
        getDeviceProgress()!!.acuId
    }

    /**
     * Recomputed on every assignment to jobProgressLiveData, including the self-assignment in
     * refreshJobProgress after in-place edits.
     */
    private val totalProgressLiveData: LiveData<Int> = jobProgressLiveData.map {
        computeTotalCount(it)
    }

    private val completedProgressLiveData: LiveData<Int> = jobProgressLiveData.map {
        computeCompletedCount(it)
    }

    /**
     * Resolved once at construction and returned by subtitleText.
     */
    private val createAcuText = app.getString(R.string.create_acu)

    /**
     * With the default flag, observing state and loading the job both start here; the delayed path
     * does the same two steps inside loadJob.
     */
    init {
        if (!delayJobProgressRetrieval) {
            stateLiveData.observeForever(stateChangedObserver)
        }
        if (!delayJobProgressRetrieval) {
            loadJob()
        }
    }

    private fun handleJobLoadError(e: Throwable) {
        LogUtils.logSevere(LOG_TAG, "Something went wrong while retrieving the job", e)
        postError(e)
    }

    /**
     * Counts every installation image entry, every access point that has an imageUri, and every
     * local accessory entry. Example: 2 installation images, 3 access points with images and 1
     * accessory give 6. A missing device entry yields null progress and 0 from the first two
     * terms.
     */
    private fun computeTotalCount(progress: JobProgress): Int {
        val deviceProgress = findDeviceProgress(progress)

        val imageMetadataSize: Int =
            deviceProgress?.installationDetailsProgress?.imageMetadataAndImageUriList?.size
                ?: 0
        val accessPointImages = deviceProgress?.accessPointsProgressList?.count {
            it.imageUri != null
        } ?: 0

        return imageMetadataSize + accessPointImages + deviceProgress?.deviceAccessoryInfoGatheringProgress?.localAccessoryInfoProgressList
            .countMatching {
            true
        }
    }

    /**
     * Mirrors computeTotalCount but counts only finished items. Example: 1 uploaded installation
     * image, 2 access points with uploadedPhoto and 0 accessories with imageUploaded give 3 of the
     * 6 above.
     */
    private fun computeCompletedCount(progress: JobProgress): Int {
        val deviceProgress = findDeviceProgress(progress)

        val imageMetadataSize: Int =
            deviceProgress?.installationDetailsProgress?.imageMetadataAndImageUriList?.count {
                it.uploaded
            } ?: 0
        val accessPointImages = deviceProgress?.accessPointsProgressList?.count {
            it.uploadedPhoto
        } ?: 0

        return imageMetadataSize + accessPointImages + deviceProgress?.deviceAccessoryInfoGatheringProgress?.localAccessoryInfoProgressList
            .countMatching {
            it.imageUploaded
        }
    }

    private fun getAcuId(): String = acuIdLazy.value

    private fun getAccessPointsProgressList(): List<AccessPointProgress> =
        getDeviceProgress()!!.accessPointsProgressList

    /**
     * A conflict from the create call is treated as success, so the chain continues to
     * markDeviceCreated; any other error keeps failing the Completable.
     */
    private fun onCreateAcuError(err: Throwable): Completable = if (err.isConflict()) {
        LogUtils.logInfoWithTag(LOG_TAG, "ACU already exists on backend, continuing. AcuId: ${getAcuId()}")
        Completable.complete()
    } else {
        Completable.error(err)
    }

    /**
     * Records the device-details metric before setting the flag, then persists, so later calls to
     * getCreateAcuCompletable and isCreateAcuComplete see the device as created.
     */
    private fun markDeviceCreated(): Completable {
        recordDeviceDetailsMetric()
        getDeviceProgress()!!.deviceCreatedOnBackend = true
        return saveProgress()
    }

    /**
     * Matches on getDeviceSerialNumber(); when no entry matches it posts an error and returns
     * null. Because the count mappers call this too, a missing device posts an error on every
     * progress emission.
     */
    private fun findDeviceProgress(jobProgress: JobProgress): DeviceProgress? {
        val deviceProgress =
            jobProgress.deviceProgressList.find { it.deviceSerialNumber == getDeviceSerialNumber() }
        if (deviceProgress == null) {
            postError(IllegalStateException("DeviceProgress not found for job: ${job.id} and DSN: ${getDeviceSerialNumber()}"))
            return null
        }
        return deviceProgress
    }

    private fun getInstallationDetails() = getDeviceProgress()!!.installationDetailsProgress

    private fun getNetworkConnection() = getDeviceProgress()!!.networkConnectionProgress

    /**
     * Storing the backend id and setting createdOnBackend removes this access point from
     * getAccessPointsPendingCreate on the next build.
     */
    private fun onAccessPointCreated(
        progress: AccessPointProgress, response: CreateAccessPointResponse
    ): Completable {
        progress.accessPointId = response.accessPointDTO.accessPointId
        progress.createdOnBackend = true
        LogUtils.logInfoWithTag(LOG_TAG, "Updated AccessPoint Id to: ${response.accessPointDTO.accessPointId} for portId: ${progress.portId}")
        return saveProgress()
    }

    /**
     * On conflict the access point is looked up by port, job id and type, and the fetched id is
     * stored as if creation had succeeded; other errors propagate.
     */
    private fun onAccessPointCreateError(
        progress: AccessPointProgress, err: Throwable
    ): Completable {
        return if (err.isConflict()) {
            LogUtils.logInfoWithTag(LOG_TAG, "Access point already exists on backend for Port Id: ${progress.portId}. Retrieving the access point id.")
            fetchAccessPoint(progress.portId, job.id, job.type).flatMapCompletable { accessPointId ->
                onAccessPointIdFetched(progress, accessPointId)
            }
        } else {
            Completable.error(err)
        }
    }

    private fun onAccessPointIdFetched(progress: AccessPointProgress, accessPointId: String): Completable{
        progress.accessPointId = accessPointId
        progress.createdOnBackend = true
        return saveProgress()
    }

    /**
     * The pair comes from zipping the pre-signed URL request with the resized JPEG in
     * getPrimaryCompletables.
     */
    private fun uploadAccessPointImage(
        accessPointId: String,
        pair: Pair<GetUploadImagePreSignedUrlResponse, File>
    ): Completable {
        val preSignedUrlResponse = pair.first
        val imageFile = pair.second

        return s3ClientManager.uploadAccessPointImageWithPreSignedUrl(
            accessPointId,
            job.id,
            job.type,
            preSignedUrlResponse.preSignedUrl,
            imageFile
        )
    }

    /**
     * Writes the entire job progress on the io scheduler, then reassigns the LiveData on the main
     * thread, since LiveData.setValue must run there. Throws if the job progress was never loaded.
     */
    private fun saveProgress() = installProgressRepository.saveJobProgress(jobProgressLiveData.value!!)
        .subscribeOn(Schedulers.io())
        .andThen(Completable.fromAction { refreshJobProgress() }.subscribeOn(AndroidSchedulers.mainThread()))

    private fun recordDeviceDetailsMetric() {
        val event = BusinessMetricsEvent(Operation.JOB_DEVICE_DETAILS, job.id, job.type)
            .withDeviceIdAttribute(getAcuId())
            .withGatewaySerialNumberAttribute(getDeviceSerialNumber())
            .withDeviceConnectivityTypeAttribute(getNetworkConnection().connectivityType.name)
            .withSimNumberAttribute(getNetworkConnection().iccidNumber)
            .withLoraNumberAttribute(getNetworkConnection().loraNumber)
        leoPinpointManager.recordEvent(event)
    }

    /**
     * Assigning the same object back makes LiveData notify observers, which is how in-place field
     * changes reach the mapped counts.
     */
    private fun refreshJobProgress() {
        jobProgressLiveData.value = jobProgressLiveData.value
    }

    /**
     * Passed to the accessories helper so accessory uploads can also trigger a count refresh.
     */
    private fun refreshProgressOnMainThread(): Completable = Completable.fromAction {
        refreshJobProgress()
    }.subscribeOn(AndroidSchedulers.mainThread())

    /**
     * setAccessPointImage runs before the flag is set; uploadedPhoto then drops this point from
     * getAccessPointsPendingUpload.
     */
    private fun onAccessPointImageUploaded(
        accessPointId: String,
        uri: Uri,
        progress: AccessPointProgress
    ): Completable {
        setAccessPointImage(accessPointId, uri)
        progress.uploadedPhoto = true
        return saveProgress()
    }

    /**
     * Requests a category pre-signed URL using the image's metadata and the ACU id, then uploads
     * the file to it.
     */
    private fun uploadInstallationImage(uri: ImageMetadataAndImageUri, imageFile: File): Completable {
        return lamsRepository.getUploadDeviceInstallationCategoryImagePreSignedUrlSingle(
            getAcuId(), uri.imageMetadata, job.id, job.type
        ).flatMapCompletable { response ->
            uploadInstallationImageWithUrl(imageFile, uri, response)
        }
    }

    private fun uploadInstallationImageWithUrl(
        imageFile: File,
        uri: ImageMetadataAndImageUri,
        response: GetUploadCategoryImagePreSignedUrlResponse
    ): Completable {
        // Uses only the first image URL in the response; an empty images list would throw
        // NoSuchElementException from first().
        return s3ClientManager.uploadDeviceInstallationImageWithPreSignedUrl(
            job.id,
            job.type,
            response.images.first().url,
            imageFile,
            uri.imageMetadata.imageCategoryCode
        )
    }

    /**
     * Mutates the entry inside the loaded job progress, so saveProgress persists this flag along
     * with everything else.
     */
    private fun markInstallationImageUploaded(uri: ImageMetadataAndImageUri): Completable {
        uri.uploaded = true
        return saveProgress()
    }

    /**
     * Idempotent: once completeDeviceSetupFlowStarted is true, no further save happens.
     */
    private fun startCompleteDeviceSetupFlow() : Completable {
        val deviceProgress = getDeviceProgress()!!
        if (deviceProgress.completeDeviceSetupFlowStarted) return Completable.complete()

        deviceProgress.completeDeviceSetupFlowStarted = true
        return saveProgress()
    }

    /**
     * defer delays the flag check and mutation until subscription, so building the chain alone
     * changes nothing.
     */
    protected fun getStartFlowCompletable(): Completable = Completable.defer {
        startCompleteDeviceSetupFlow()
    }

    /**
     * Only access points whose data collection is done qualify; unfinished ones are neither
     * created nor counted as pending.
     */
    private fun getAccessPointsPendingCreate(allAccessPoints: List<AccessPointProgress>) = allAccessPoints
        .filter { it.dataCollectionStatus.isDone() && !it.createdOnBackend }

    private fun getAccessPointsPendingUpload(allAccessPoints: List<AccessPointProgress>) = allAccessPoints
        .filter { it.dataCollectionStatus.isDone() && !it.uploadedPhoto }

    /**
     * Looks only at access point creation; the accessory link step added in
     * getSecondStepCompletables is not consulted.
     */
    override fun isSecondStepComplete(): Boolean =
        getAccessPointsPendingCreate(getAccessPointsProgressList()).isEmpty()

    private fun handleFinishError(e: Throwable) {
        postError(e)
    }

    /**
     * Removes this device's progress from the job and saves the remaining job progress.
     */
    fun saveFinishedJob(): Completable {
        // Remove progress for this specific device
        val updatedProgress = jobProgressLiveData.value!!
        // Changes the object held by jobProgressLiveData without reassigning it, so the count
        // observers are not notified by this removal.
        updatedProgress.deviceProgressList.removeWhere {
            it.deviceSerialNumber == getDeviceSerialNumber()
        }

        return installProgressRepository.saveJobProgress(updatedProgress)
            .compose(Transformers.completableTransformer())
    }

    /**
     * Builds one create call per pending access point. The !! on name and location assume every
     * done access point has both.
     */
    override fun getSecondStepCompletables(): List<Completable> {
        val createAccessPointCompletables = getAccessPointsPendingCreate(
            getAccessPointsProgressList()
        )
            .map { progress: AccessPointProgress ->
                lamsRepository.createAccessPointSingle(
                    job.id,
                    job.type,
                    progress.acuId,
                    progress.portId,
                    progress.accessPointName!!,
                    progress.location!!.latitude,
                    progress.location!!.longitude,
                    progress.location!!.accuracy,
                ).flatMapCompletable { response ->
                    onAccessPointCreated(progress, response)
                }
                    .onErrorResumeNext { err ->
                        onAccessPointCreateError(progress, err)
                    }
                    .subscribeOn(Schedulers.io())
            }.toMutableList()

        // Whatever the number of access points, one accessories link-or-create Completable is
        // always appended, so the list is never empty.
        createAccessPointCompletables.add(
            CdsDeviceAccessoriesHelper.linkOrCreateDeviceAccessories(
                getDeviceProgress()!!.deviceAccessoryInfoGatheringProgress.localAccessoryInfoProgressList,
                lamsRepository,
                installProgressRepository,
                getAcuId(),
                job.id,
                job.type
            )
        )

        return createAccessPointCompletables
    }

    /**
     * Public entry point for this device's progress; throws if called before the job has loaded,
     * and returns null with a posted error if the device is absent.
     */
    fun getDeviceProgress(): DeviceProgress? =
        findDeviceProgress(jobProgressLiveData.value!!)

    override fun getTotalCountLiveData(): LiveData<Int> = totalProgressLiveData

    override fun getCurrentCountLiveData(): LiveData<Int> = completedProgressLiveData

    /**
     * The null-id check throws while the list is being built, not on subscription, so it requires
     * getSecondStepCompletables to have stored ids first.
     */
    override fun getPrimaryCompletables(): List<Completable> =
        getAccessPointsPendingUpload(getAccessPointsProgressList())
            .map { progress ->
                val accessPointId = progress.accessPointId ?: throw IllegalStateException("AccessPoint with portId: ${progress.portId} has a null access point id")
                val portId = progress.portId
                val acuId = progress.acuId
                val uri = Uri.parse(progress.imageUri!!)

                // The pre-signed URL request and the image resize are combined with zipWith, so
                // both must succeed before the upload starts.
                lamsRepository.getUploadAccessPointImagePreSignedUrlSingle(
                    accessPointId,
                    acuId,
                    portId,
                    job.id,
                    job.type
                )
                    .observeOn(Schedulers.io())
                    .zipWith(
                        imageService.resizeImageUriToJpeg(
                            progress.imageUri!!,
                            accessPointId
                        ),
                        pairCreator()
                    )
                    .flatMapCompletable { pair: Pair<GetUploadImagePreSignedUrlResponse, File> ->
                        uploadAccessPointImage(
                            accessPointId,
                            pair
                        )
                    }
                    .andThen(
                        Completable.defer {
                            // Deferred so the progress is marked and saved only after the upload
                            // completes.
                            onAccessPointImageUploaded(
                                accessPointId,
                                uri,
                                progress
                            )
                        }
                    )
                    .subscribeOn(Schedulers.io())
            }

    /**
     * Accessory image uploads are built by the shared helper, which receives the ACU id and the
     * main-thread refresh hook.
     */
    override fun getTertiaryCompletables(): List<Completable> =
        CdsDeviceAccessoriesHelper.buildImageUploadCompletables(
            getDeviceProgress()!!.deviceAccessoryInfoGatheringProgress.localAccessoryInfoProgressList,
            lamsRepository,
            s3ClientManager,
            installProgressRepository,
            imageService,
            acuId = getAcuId(),
            jobId = job.id,
            jobType = job.type,
            notifyUiOfChangeCompletableGenerator = { refreshProgressOnMainThread() }
        )

    /**
     * When all installation images are uploaded, a single completed Completable is returned
     * instead of an empty list.
     */
    override fun getSecondaryCompletables(): List<Completable> {
        return if (getInstallationDetails().allImagesUploaded) {
            LogUtils.logInfoWithTag(LOG_TAG, "Installation location image already uploaded, skipping. AcuId: ${getAcuId()}")
            listOf(Completable.complete())
        } else {
            // Only entries with a picked image URI that are not yet uploaded are processed; each
            // one is resized, uploaded, then marked uploaded.
            getInstallationDetails().imageMetadataAndImageUriList
                .filter { metadataUri ->
                    metadataUri.imageUriString != null && !metadataUri.uploaded
                }.map { uri ->
                    imageService.resizeImageUriToJpeg(
                        uri.imageUriString!!, getAcuId()
                    ).flatMapCompletable { imageFile ->
                        uploadInstallationImage(uri, imageFile)
                    }.observeOn(Schedulers.io())
                        .andThen(Completable.defer {
                            markInstallationImageUploaded(uri)
                        }).subscribeOn(Schedulers.io())
                }
        }
    }

    /**
     * Image uploads in this class go through the primary, secondary and tertiary lists instead.
     */
    override fun getImageUploadCompletables(): List<Completable> = emptyList()

    override fun isCreateAcuComplete(): Boolean = getDeviceProgress()!!.deviceCreatedOnBackend

    /**
     * Accessory image uploads are not part of this check.
     */
    override fun isUploadComplete(): Boolean = getAccessPointsPendingUpload(getAccessPointsProgressList()).isEmpty()
        && getInstallationDetails().allImagesUploaded

    override val subtitleText: String get() = createAcuText

    /**
     * After the device's progress is saved, the edited device id is recorded with false before
     * ContinueClicked is emitted; errors go to postError.
     */
    override fun onFinishClicked() {
        saveFinishedJob()
            .subscribe(
                {
                    preferenceService.addJobEditedDeviceId(
                        job.id,
                        getAcuId(),
                        false
                    )
                    mutableEventsLiveData.value = CompleteDeviceSetupEvent.ContinueClicked
                },
                {
                    handleFinishError(it)
                }
            )
            .also {
                addDisposable(it)
            }
    }

    /**
     * In the delayed mode this is where the state observer gets registered, so it is registered
     * only once per mode.
     */
    fun loadJob() {
        if (delayJobProgressRetrieval) {
            stateLiveData.observeForever(stateChangedObserver)
        }
        // The load result goes through the shared single transformer and the progress tracker
        // before onJobLoaded runs.
        val disposable = installProgressRepository.getJobProgress(job.id)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { jobProgress ->
                    onJobLoaded(jobProgress)
                },
                { handleJobLoadError(it) }
            )
        addDisposable(disposable)
    }

    /**
     * The job progress is stored first, so the create-ACU state that follows can dereference it.
     */
    private fun onJobLoaded(jobProgress: JobProgress) {
        setJobProgressValue(jobProgress)
        mutableStateLiveData.postValue(CompleteDeviceSetupAbstractViewModel.State.StartCreateAcu)
    }

    /**
     * Uses setValue, so this must run on the main thread.
     */
    private fun setJobProgressValue(jobProgress: JobProgress) {
        jobProgressLiveData.value = jobProgress
    }

    /**
     * Returns immediately once deviceCreatedOnBackend is set, which makes a retry after success a
     * no-op.
     */
    override fun getCreateAcuCompletable(): Completable {
        if (getDeviceProgress()!!.deviceCreatedOnBackend) {
            LogUtils.logInfoWithTag(LOG_TAG, "ACU already created, skipping: ${getAcuId()}")
            return Completable.complete()
        }

        // An empty notes string is sent as null.
        val installationLocationNotes =
            if (getInstallationDetails().additionalNotes.isNullOrEmpty()) {
                null
            } else getInstallationDetails().additionalNotes

        val powerSourceDTO = getDeviceProgress()!!
            .deviceAccessoryInfoGatheringProgress
            .powerSourceInfoProgress
            ?.toPowerSourceDTO()

        // A missing power source is reported as an unknown error but does not block creation; null
        // is passed on.
        if (powerSourceDTO == null) {
            leoPinpointManager.recordUnknownErrorEvent(
                IllegalStateException("PowerSourceInfo is null during CDS even though the FF is enabled"),
                "CompleteLeoDeviceSetupViewModel",
                "getCreateDeviceCompletable"
            )
        }

        // Order: persist the flow-started flag, create the ACU, recover from a conflict, then mark
        // the device created. onErrorResumeNext covers errors from both earlier steps.
        return getStartFlowCompletable()
            .andThen(
                lamsRepository.createAccessControlUnitCompletable(
                    job.id,
                    job.type,
                    getAcuId(),
                    getNetworkConnection().connectivityType,
                    getNetworkConnection().iccidNumberToUpload,
                    getNetworkConnection().loraNumberToUpload,
                    getNetworkConnection().puckNumber,
                    getInstallationDetails().installationLocation!!,
                    installationLocationNotes,
                    getDeviceProgress()!!.accessControlSystemDetailsProgress.accessControlSystemTypeInfo,
                    powerSourceDTO
                ).subscribeOn(Schedulers.io())
            )
            .onErrorResumeNext { err ->
                onCreateAcuError(err)
            }
            .andThen(Completable.defer {
                // Deferred so the flag and metric are produced only after creation succeeds or a
                // conflict is accepted.
                markDeviceCreated()
            }).subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Tag used for every log line written by this class.
         */
        private const val LOG_TAG = "CompleteLeoDeviceSetupViewModel"
    }
}
