/*
 * Drives a job-detail screen for one Job read from the SavedStateHandle, turning technician
 * actions into navigation Events posted on eventChannel. Construction starts three background
 * loads (device, access point with its image, device image) that fill accessPoint, device and the
 * image LiveData. Starting a job runs checkNfcAndNavigate, then a location step
 * (onTechLocationUpdated and evaluateDistance, or a confirmation prompt), then startJobAndNotify.
 * That call uses buildStartJobCompletable to update the job status and then picks a property-type
 * prompt or a per-job-type flow in dispatchJobType. Those flows read or create progress records
 * and choose a destination from the record's state.
 */
package com.amazon.kfb.install.activityflows.jobs.jobdetails

import android.app.Application
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.room.EmptyResultSetException
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailEventType.*
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListCategory
import com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistType
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.PropertyType
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.getTwoLineAddressText
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.location.ILocationService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.OptionalRxValue
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.isOperationNotAllowed
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource

class JobDetailViewModel constructor(
    private val pinpointManager: LeoPinpointManager,
    private val lamsRepository: LamsRepository,
    private val installProgressRepository: InstallProgressRepository,
    private val preferenceService: IPreferenceService,
    private val debugMenuPrefs: DebugMenuSharedPrefsHelper,
    private val virtualCallboxProgressRepository: VirtualCallboxSignInstallProgressRepository,
    private val pictorMiniProgressRepository: PictorMiniInstallProgressRepository,
    private val pictorPlusProgressRepository: PictorPlusInstallProgressRepository,
    private val lockboxProgressRepository: LockboxProgressRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val imageService: ImageService,
    private val s3ClientManager: S3ClientManager,
    private val locationService: ILocationService,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    var acuId: String? = null
        private set
    var dsn: String? = null
        private set
    private var propertyType: PropertyType? = null

    /**
     * Throws NullPointerException at construction if the saved state has no "job" entry; later
     * replaced only through setJob.
     */
    private var job: Job = handle["job"]!!

    val hasPocContact: Boolean get() = job.pocContactInfo != null

    /**
     * Both notes values are computed once from the constructor's job and are not recomputed when
     * setJob replaces the job.
     */
    private val hasNotes = MutableLiveData(!job.notes.isNullOrBlank())
    private val notes = MutableLiveData(job.notes)

    /**
     * Every navigation or error outcome is posted here as a new Event through .value, which
     * LiveData only allows on the main thread.
     */
    private val eventChannel: MutableLiveData<Event<JobDetailEventType>> = MutableLiveData()
    val events: LiveData<Event<JobDetailEventType>> = eventChannel

    /** Supplies the current NFC status of the device. */
    private var nfcStatusProvider: () -> NfcStatus = ::emptyNfcStatus

    /**
     * Snapshot of the device's NFC hardware state, as returned by the provider that
     * checkNfcAndNavigate calls.
     */
    data class NfcStatus(
        val exists: Boolean,
        val enabled: Boolean,
    )

    /**
     * Default provider until setNfcStatusProvider is called: it reports no NFC hardware, so
     * NFC-requiring jobs get NavigateToNfcDoesNotExist unless the debug bypass is on.
     */
    private fun emptyNfcStatus(): NfcStatus = NfcStatus(exists = false, enabled = false)

    /**
     * At most one manual progress-tracker item is held; setInProgress ends it before replacing or
     * clearing it.
     */
    private var trackingItem: RequestInProgressTracker.ManualTrackingItem? = null

    private val accessPointImageUriData = MutableLiveData<Uri?>(null)
    val accessPointImageUri: LiveData<Uri?> = accessPointImageUriData
    private val accessPointLabelData = MutableLiveData<String?>(null)
    val accessPointLabel: LiveData<String?> = accessPointLabelData
    private val expandedData = MutableLiveData(true)
    val expanded: LiveData<Boolean> = expandedData
    /**
     * Derived flags: true exactly when the matching image Uri is non-null, so they update whenever
     * a load result is applied.
     */
    val hasAccessPointImage = accessPointImageUri.map { it != null }
    private val deviceImageData = MutableLiveData<Uri?>(null)
    private val deviceImage: LiveData<Uri?> = deviceImageData
    private val detailsVisibleData = MutableLiveData(true)
    val detailsVisible: LiveData<Boolean> = detailsVisibleData
    val hasDeviceImage = deviceImage.map { it != null }

    /**
     * Job is a data class (copy is used below), so equal content skips the notification; otherwise
     * the stored job is replaced and observers are told of the change.
     */
    fun setJob(value: Job) {
        if (job == value) {
            return
        }
        job = value
        notifyPropertyChanged()
    }

    /**
     * Calling with true twice ends the first item before creating a new one, so an item is never
     * left open; false with no item is a no-op.
     */
    fun setInProgress(value: Boolean) {
        if (value) {
            trackingItem?.end()

            trackingItem = getProgressTracker().createManualTrackingItem()
        } else {
            trackingItem?.end()
            trackingItem = null
        }
    }

    fun setNfcStatusProvider(value: () -> NfcStatus) {
        nfcStatusProvider = value
    }

    /**
     * True only for jobs whose status maps to the OPEN or IN_PROGRESS list category.
     */
    fun isJobActive() = when (JobListCategory.fromStatus(job.status)) {
        JobListCategory.OPEN, JobListCategory.IN_PROGRESS -> true
        else -> false
    }

    fun toggleExpanded() {
        // A null current value is treated as collapsed, so the first toggle yields true.
        expandedData.value = expanded.value?.not() ?: true
    }

    /**
     * Returns null when the contact has no phone number, so the view can hide the chat action.
     */
    fun getChatIcon(): Drawable? {
        val phoneNumber = pocPhoneNumber ?: return null
        return getDrawableById(R.drawable.chat_bubble)
    }

    fun toggleDetailsVisible() {
        detailsVisibleData.value = detailsVisible.value?.not() ?: true
    }

    /**
     * Each read queries the feature flag repository afresh; nothing is cached here.
     */
    val isWallcallDirectoryValidationEnabled: Boolean
        get() = featureFlagRepository
            .isDebugItemEnabled(WeblabFeatureFlagDebugItemData.WallcallDirectoryValidationEnabled)

    val isPictorMiniDirectoryValidationEnabled: Boolean
        get() = featureFlagRepository
            .isDebugItemEnabled(WeblabFeatureFlagDebugItemData.PictorMiniDirectoryValidationEnabled)

    val deviceImageUri: LiveData<Uri?>
        get() = deviceImage

    /**
     * A null location posts an error and leaves distanceInformation unchanged. Otherwise the
     * distance is stored for recordDistanceMetrics and then evaluated. With no loaded access
     * point, the distance is null and confirmation is requested.
     */
    fun onTechLocationUpdated(currentTechLocation: Location?) {
        if (currentTechLocation == null) {
            postError(IllegalStateException("The tech's current location was null upon receiving the location update"))
            return
        }

        val accessPointLocation = accessPointLocation()
        val distanceToAccessPoint = accessPointLocation?.distanceTo(currentTechLocation)
        val distanceInformation = DistanceToAccessPointInformation(
            accessPointLocation = accessPointLocation,
            currentTechLocation = currentTechLocation,
            distanceToAccessPoint = distanceToAccessPoint
        )
        this.distanceInformation = distanceInformation

        LogUtils.debugWithTag("JobDetailViewModel", "Current technician distance from access point is: $distanceToAccessPoint")

        // dispatch location confirm or start job
        evaluateDistance(distanceInformation)
    }

    /**
     * Example: 2000 m is at least 1609.34 m, so confirmation is requested, while 800 m starts the
     * job at once. An unknown (null) distance always asks for confirmation.
     */
    fun evaluateDistance(distanceToAccessPointInformation: DistanceToAccessPointInformation) {
        if (distanceToAccessPointInformation.distanceToAccessPoint != null) {
            val distanceInMeters = distanceToAccessPointInformation.distanceToAccessPoint
            if (distanceInMeters >= ONE_MILE_IN_METERS) {
                requestLocationConfirmation()
            } else {
                startJobAndNotify()
            }
        } else {
            requestLocationConfirmation()
        }
    }

    /**
     * Status-update result feeds onJobStatusChanged on success or onJobStatusFailed on error; the
     * subscription is registered for disposal with the view model.
     */
    fun startJobAndNotify() {
        buildStartJobCompletable()
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(this::onJobStatusChanged, this::onJobStatusFailed)
            .also { addDisposable(it) }
    }

    private fun requestLocationConfirmation() {
        eventChannel.value = Event(LocationConfirmationRequired)
    }

    fun showLocationConfirmation() {
        eventChannel.value = Event(LocationConfirmationRequired)
    }

    /**
     * The parsed type overrides the job property's type in resolvePropertyType. Dispatch then runs
     * directly, without another status update, since this follows the NavigateToPropertyType
     * prompt.
     */
    fun onPropertyTypeSelected(propertyType: String) {
        this.propertyType = PropertyType.getPropertyType(propertyType)
        dispatchJobType()
    }

    private fun navigateAccessPointList() {
        eventChannel.value = Event(NavigateToAccessPointList)
    }

    /**
     * The locally selected type wins; the job's property type is the fallback, and null from both
     * triggers the property-type prompt.
     */
    private fun resolvePropertyType(): PropertyType? {
        return propertyType ?: job.property?.propertyType
    }

    private fun navigateDeviceList() {
        // Debug setting only: marks the job's scan complete in preferences before the device list
        // opens.
        if (debugMenuPrefs.readBooleanSetting(BooleanDebugItemData.ResetHasEditedDeviceOnJobStart)) {
            preferenceService.markJobScanComplete(job.id)
        }
        eventChannel.value = Event(NavigateToDeviceList)
    }

    private val isServiceWallCallSign: Boolean
        get() = job.type == JobType.SERVICE_WALL_CALL_SIGN

    /**
     * Only an IN_PROGRESS non-lockbox job checks the property's devices; lockbox jobs and any
     * other status go straight to the unable-to-complete screen.
     */
    fun handleInProgressJob() {
        if (job.status == JobStatus.IN_PROGRESS) {
            when (job.type) {
                JobType.INSTALL_LOCKBOX, JobType.SERVICE_LOCKBOX -> navigateUnableToComplete()
                else -> loadDevicesAtProperty()
            }
        } else {
            navigateUnableToComplete()
        }
    }

    private fun navigateUnableToComplete() {
        eventChannel.value = Event(NavigateToUnableToComplete)
    }

    /**
     * Loads only when the job is within its allowed access point count and has a first id.
     * Otherwise it emits an empty OptionalRxValue, so the subscriber gets a value rather than an
     * error.
     */
    private fun loadAccessPointImage(): Single<OptionalRxValue<AccessPointAndImage?>> {
        if (job.isWithinMaxAllowableAccessPointIds()) {
            val firstAccessPointId = job.getFirstAccessPointId()
            if (firstAccessPointId != null) {
                return lamsRepository.getAccessPointAndImageByIdSingle(firstAccessPointId, job.id, job.type, s3ClientManager, imageService, false)
                    .map { OptionalRxValue<AccessPointAndImage?>(it) }
            }
        }
        return Single.just(OptionalRxValue(null))
    }

    /**
     * Failures are logged through logDeviceImageError and leave the access point fields unchanged.
     */
    fun loadAccessPointDetails() {
        loadAccessPointImage()
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(this::applyAccessPointImage, this::logDeviceImageError)
            .also { addDisposable(it) }
    }

    /**
     * An empty result changes nothing. The image Uri is applied even when null. A loaded access
     * point sets the label (empty name when absent) and becomes the source for distance checks,
     * start validation and the site-survey event.
     */
    private fun applyAccessPointImage(value: OptionalRxValue<AccessPointAndImage?>) {
        val accessPointAndImage = value.value ?: return

        accessPointImageUriData.value = accessPointAndImage.imageUri
        accessPointAndImage.accessPoint?.also { loadedAccessPoint ->
            accessPointLabelData.value = getFormattedString(R.string.jobdetails_access_point_label, loadedAccessPoint.accessPointName ?: "")
            accessPoint = loadedAccessPoint
        }
    }

    private fun logDeviceImageError(cause: Throwable) {
        LogUtils.logSevere("JobDetailViewModel",
            "Unable to retrieve image. The access point or its image might not exist.", cause)
    }

    fun loadDeviceById() {
        // Skips the lookup, with a warning, only when no selected device is required and
        // installation is already complete; every other job fetches its first device id, if any.
        if (!job.requireSelectedDevice() && job.status==JobStatus.INSTALLATION_COMPLETE) {
            LogUtils.logWarning("JobDetailViewModel", "Only Pictor Service Job needs to call GetDeviceById")
        } else {
            val firstDeviceId = job.getFirstDeviceId()
            firstDeviceId?.also { deviceId ->
                lamsRepository.getDeviceById(deviceId, job.id, job.type, false).compose(Transformers.singleTransformer()).compose(getProgressTracker().createSingleTransformer())
                    .subscribe(this::applyDeviceResponse, this::logDeviceDtoError)
                    .apply { addDisposable(this) }
            }
        }
    }

    private fun loadDeviceImage() {
        // Only service-lockbox jobs within their allowed device count load an installed-device
        // image, keyed by the job's first device id.
        if (job.type == JobType.SERVICE_LOCKBOX && job.isWithinMaxAllowableDeviceIds()) {
            val deviceId: String? = job.getFirstDeviceId()
            deviceId?.also { currentDeviceId ->
                lamsRepository.getDeviceImageByIdSingle(currentDeviceId, "DEVICE_IMAGE_CATEGORY_INSTALLED_DEVICE", job.id, job.type, s3ClientManager, imageService, false)
                    .compose(Transformers.singleTransformer()).compose(getProgressTracker().createSingleTransformer())
                    .subscribe(this::applyDeviceImage, { ex -> logDeviceImageLoadError(currentDeviceId, ex) })
                    .apply { addDisposable(this) }
            }
        }
    }

    private fun applyDeviceResponse(response: GetDeviceByIdResponse) {
        // Stored for hasValidParametersToStartJob; stays null until this load succeeds.
        device = response.device
    }

    private fun logDeviceDtoError(cause: Throwable) {
        LogUtils.logSevere("JobDetailViewModel",
            "Error getting device dto with job supplied device id", cause)
    }

    private fun applyDeviceImage(value: OptionalRxValue<Uri>) {
        deviceImageData.value = value.value
    }

    private fun logDeviceImageLoadError(currentDeviceId: String, cause: Throwable) {
        LogUtils.logSevere("JobDetailViewModel",
            "Error getting device image for $currentDeviceId", cause)
    }

    val pocName: String?
        get() = job.pocContactInfo?.name

    val pocEmail: String?
        get() = job.pocContactInfo?.email

    val pocPhoneNumber: String?
        get() = job.pocContactInfo?.phoneNumber

    /**
     * andThen makes the read wait for the create call to complete, so the progress record can be
     * read back in the same chain.
     */
    fun loadPictorMiniProgress() {
        //load progress by creating the mini progress for the job.
        pictorMiniProgressRepository.createPictorMiniInstallProgress(job.id)
            .andThen(pictorMiniProgressRepository.getPictorMiniInstallProgress(job.id))
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(this::navigatePictorMiniByProgress, this::onPictorMiniError)
            .apply { addDisposable(this) }
    }

    private fun onPictorMiniError(error: Throwable) {
        postError(error)
    }

    private fun navigatePictorMiniByProgress(progress: PictorMiniInstallProgress) {
        // Finished is checked before started-but-unfinished; a record in neither state goes to the
        // access point picker.
        when {
            progress.cdsFlowFinished() ->
                eventChannel.value = Event(NavigateToPictorMiniCdsComplete)

            progress.cdsFlowStartedButNotFinished() ->
                eventChannel.value = Event(NavigateToPictorMiniCds)

            else->
                eventChannel.value = Event(NavigateToPictorMiniAccessPointPicker)
        }
    }

    private fun loadPictorPlusProgress() {
        // Same start-then-read order as the mini flow: start must complete before getProgress
        // runs.
        pictorPlusProgressRepository.start(job.id)
            .andThen(pictorPlusProgressRepository.getProgress(job.id))
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(this::navigatePictorPlusByProgress, this::onPictorPlusError)
            .apply { addDisposable(this) }
    }

    private fun onPictorPlusError(error: Throwable) {
        postError(error)
    }

    private fun navigatePictorPlusByProgress(progress: PictorPlusInstallProgress) {
        // Only a started-but-unfinished CDS flow resumes; every other state, including finished,
        // returns to the access point picker.
        when  {
            progress.cdsFlowStartedButNotFinished() -> eventChannel.value = Event(NavigateToPictorPlusCds)
            else -> eventChannel.value = Event(NavigateToPictorPlusAccessPointPicker)
        }
    }

    private fun loadDevicesAtProperty() {
        // The property id is force-unwrapped, so a job without a property throws; the first device
        // whose jobId matches this job decides the route.
        lamsRepository.getDevicesAtPropertySingle(job.property!!.id, job.id, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe({ deviceList -> navigateDeviceSelection(deviceList.firstOrNull { it.jobId == job.id }) }, this::onDevicesLoadError)
            .apply { addDisposable(this) }
    }

    /**
     * Any device tied to this job leads to the provisioning prompt, otherwise unable-to-complete.
     */
    private fun navigateDeviceSelection(device: Device?) {
        if (device != null) {
            //there is device assigned to this job, take user to the provisioning page
            eventChannel.value = Event(NavigateToPleaseProvisionDeviceFirst) // reuse the same event
        } else {
            //there is no device assigned to this job
            navigateUnableToComplete()
        }
    }

    private fun loadLockboxServiceProgress() {
        // Shares the create-then-read chain with the install flow and differs only in how progress
        // is routed.
        lockboxProgressRepository.createLockboxProgress(job.id)
            .andThen(lockboxProgressRepository.getLockboxProgress(job.id))
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(this::navigateLockboxByProgress, this::onLockboxServiceError)
            .apply { addDisposable(this) }
    }

    private fun onLockboxServiceError(error: Throwable) {
        postError(error)
    }

    private fun navigateLockboxByProgress(progress: LockboxProgress) {

        // A started-but-unfinished flow resumes by checklist type; only REPLACE and TROUBLESHOOT
        // are handled, and any other type throws IllegalArgumentException. An unstarted flow opens
        // the checklist only when isChecklistReached is exactly true, since null counts as not
        // reached.
        if (progress.cdsFlowStartedButNotFinished()) {
            when (progress.serviceChecklistType) {
                LockboxChecklistType.REPLACE ->
                    eventChannel.value =
                        Event(NavigateToReplacementLockboxCds)

                LockboxChecklistType.TROUBLESHOOT ->
                    eventChannel.value =
                        Event(NavigateToTroubleshootLockboxCds)

                else -> throw IllegalArgumentException("Unsupported job type: ${job.type}")
            }
        } else {
            when {
                progress.isChecklistReached == true ->
                    eventChannel.value =
                        Event(NavigateToLockboxChecklist)

                else -> eventChannel.value =
                    Event(NavigateToLockboxServiceSelectOption)
            }
        }
    }

    private fun loadLockboxInstallProgress() {
        lockboxProgressRepository.createLockboxProgress(job.id)
            .andThen(lockboxProgressRepository.getLockboxProgress(job.id))
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(this::navigateInstallLockboxByProgress, this::onLockboxInstallError)
            .apply { addDisposable(this) }
    }

    private fun onLockboxInstallError(error: Throwable) {
        postError(error)
    }

    /**
     * Resumes an unfinished installation CDS flow; any other progress state starts by creating a
     * new access point.
     */
    private fun navigateInstallLockboxByProgress(progress: LockboxProgress) {
        when {
            progress.cdsFlowStartedButNotFinished() ->
                eventChannel.value = Event(NavigateToInstallationLockboxCds)
            else ->
                eventChannel.value = Event(NavigateToNewAccessPointCreation)
        }
    }

    private fun onDevicesLoadError(error: Throwable) {
        postError(error)
    }

    /**
     * A missing row, which Room reports as EmptyResultSetException, becomes an empty
     * OptionalRxValue. Any other error still fails the Single.
     */
    private fun loadVirtualCallboxProgress(): Single<OptionalRxValue<VirtualCallboxSignInstallProgress>> {
        return virtualCallboxProgressRepository.getProgress(job.id)
            .map { optionalVirtualCallboxProgress(it) }
            .onErrorResumeNext { emptyOnNotFound(it) }
    }

    /**
     * Produces the progress (or null) paired with this job's device at the property, for
     * navigateSignInstallByPair.
     */
    private fun loadVirtualCallboxDevices(): Single<Pair<VirtualCallboxSignInstallProgress?, Device?>> {
        return loadVirtualCallboxProgress()
            .flatMap { fetchVirtualCallboxDevices(it) }
    }

    private fun optionalVirtualCallboxProgress(it: VirtualCallboxSignInstallProgress): OptionalRxValue<VirtualCallboxSignInstallProgress> {
        return OptionalRxValue(it)
    }

    private fun emptyOnNotFound(it: Throwable): SingleSource<OptionalRxValue<VirtualCallboxSignInstallProgress>> {
        return if (it is EmptyResultSetException) {
            Single.just(OptionalRxValue(null))
        } else {
            Single.error(it)
        }
    }

    /**
     * Still queries devices when progress is absent, since routing needs the device on its own.
     */
    private fun fetchVirtualCallboxDevices(optionalProgress: OptionalRxValue<VirtualCallboxSignInstallProgress>): SingleSource<Pair<VirtualCallboxSignInstallProgress?, Device?>> {
        val progress = optionalProgress.value
        return lamsRepository.getDevicesAtPropertySingle(job.property!!.id, job.id, job.type)
            .map { deviceList ->
                findJobDevice(progress, deviceList)
            }
    }

    private fun findJobDevice(progress: VirtualCallboxSignInstallProgress?, deviceList: List<Device>): Pair<VirtualCallboxSignInstallProgress?, Device?> {
        val jobDevice = deviceList.firstOrNull { it.jobId == job.id }
        return Pair(progress, jobDevice)
    }

    /**
     * Any failure in reading progress or devices is logged at debug level and falls back to the
     * access point list.
     */
    private fun onSignInstallProgressFailed(error: Throwable) {
        LogUtils.debugWithTag(
            "JobDetailViewModel",
            "Retrieving Sign Install Progress failed:\n" + Log.getStackTraceString(error)
        )

        navigateAccessPointList()
    }

    /**
     * With a device: no progress or an unrecognised state goes to provisioning, an unfinished CDS
     * flow resumes, and a finished one leads to the second NFC scan. Without a device: an
     * unfinished CDS flow resumes. A progress record with a dsn stores its acuId and dsn for
     * callers and skips past the DSN scan. Anything else goes to the access point list.
     */
    private fun navigateSignInstallByPair(pair: Pair<VirtualCallboxSignInstallProgress?, Device?>) {
        val progress = pair.first
        val device = pair.second

        when {
            device != null -> {
                when {
                    progress == null -> navigatePleaseProvisionDeviceFirst()
                    progress.cdsFlowStartedButNotFinished() -> navigateVcPlateCds()

                    progress.cdsFlowFinished() -> navigateSecondNfcScan()

                    else -> navigatePleaseProvisionDeviceFirst()
                }

            }
            progress != null && progress.cdsFlowStartedButNotFinished() -> navigateVcPlateCds()
            progress?.dsn != null -> {
                acuId = progress.acuId
                dsn = progress.dsn
                navigateStepAfterAvcPlateDsnScan()
            }
            //device is null and progress is null or no dsn
            else -> navigateAccessPointList()
        }
    }

    private fun navigatePleaseProvisionDeviceFirst() {
        eventChannel.value = Event(NavigateToPleaseProvisionDeviceFirst)
    }

    private fun navigateSecondNfcScan() {
        eventChannel.value = Event(NavigateToSecondNfcScan)
    }

    private fun navigateStepAfterAvcPlateDsnScan() {
        eventChannel.value = Event(NavigateToStepAfterAvcPlateDsnScan)
    }

    private fun startSignInstall() {
        // Only wall-call-sign installs take this path; any other job type does nothing here.
        if (job.type == JobType.INSTALL_WALL_CALL_SIGN) {
            LogUtils.debugWithTag("JobDetailViewModel", "Navigating for AVC Sign Install")
            loadVirtualCallboxDevices()
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(this::navigateSignInstallByPair, this::onSignInstallProgressFailed)
                .apply { addDisposable(this) }
        }
    }

    private fun navigateVcPlateCds() {
        eventChannel.value = Event(NavigateToVcPlateCds)
    }

    private fun navigateVcSiteSurvey() {
        // Carries whatever access point has loaded, which may still be null.
        eventChannel.value = Event(NavigateToVcSiteSurvey(accessPoint))
    }

    /**
     * Pictor installs are gated by feature flags and show a call-support error when disabled.
     * Lockbox and wall-call-sign types have their own flows, and every other type opens the device
     * list.
     */
    private fun dispatchJobType() {
        when (job.type) {
            JobType.INSTALL_PICTOR_PLUS -> {
                if (featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.PictorPlusInstallEnabled)) {
                    loadPictorPlusProgress()
                } else {
                    eventChannel.value = Event(ErrorUnableToStartJobCallSupport)
                }
            }

            JobType.INSTALL_PICTOR_MINI -> {
                if (featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.PictorMiniInstallEnabled)) {
                    loadPictorMiniProgress()
                } else {
                    eventChannel.value = Event(ErrorUnableToStartJobCallSupport)
                }
            }

            JobType.INSTALL_LOCKBOX -> loadLockboxInstallProgress()
            JobType.SERVICE_LOCKBOX -> loadLockboxServiceProgress()
            JobType.INSTALL_WALL_CALL_SIGN -> startSignInstall()
            JobType.SERVICE_WALL_CALL_SIGN -> eventChannel.value = Event(NavigateToVcServiceDeviceInfo)
            JobType.SURVEY_WALL_CALL_SIGN -> navigateVcSiteSurvey()

            else -> {
                LogUtils.debugWithTag("JobDetailViewModel", "Navigating to Device list")
                this@JobDetailViewModel.navigateDeviceList()
            }
        }
    }

    private fun accessPointLocation(): Location? {
        return accessPoint?.toLocation()
    }

    private fun recordDistanceMetrics() {
        // Records a metric only for service-wall-call-sign jobs. It uses the last stored distance
        // information, and any missing values are passed on as null.
        if (!isServiceWallCallSign) {
            return
        }

        val currentDistanceInformation = distanceInformation
        val accessPointLocation: Location? = currentDistanceInformation?.accessPointLocation
        val currentTechLocation: Location? = currentDistanceInformation?.currentTechLocation
        val distanceInMeters: Float? = currentDistanceInformation?.distanceToAccessPoint
        LogUtils.debugWithTag(
            "JobDetailViewModel",
            "current location accuracy is ${currentTechLocation?.accuracy} job/accesspoint accuracy is ${accessPointLocation?.accuracy} Distance: $distanceInMeters")
        // Float accuracies are widened to Double for the metrics event builder.
        val event = BusinessMetricsEvent(Operation.JOB_DISTANCE_FROM_ACCESS_POINT, job.id, job.type)
            .withDistance(distanceInMeters)
            .withAccessPointAccuracy(accessPointLocation?.accuracy?.toDouble())
            .withTechnicianAccuracy(currentTechLocation?.accuracy?.toDouble())
        pinpointManager.recordEvent(event)
    }

    private fun applyJobStatus(
        status: JobStatus,
    ) {
        // Applied only after the server update completes, so the local copy never shows
        // IN_PROGRESS before the server accepted it.
        setJob(job.copy(status = status))

        setJobStartTime(job.id)
    }

    private fun setJobStartTime(jobId: String) {
        LogUtils.debugWithTag("JobDetailViewModel", "try to set start time for job $jobId")
        // An existing timestamp means the job has already started, so nothing is changed;
        // otherwise the job's stored state is reset through resetJobSstState.
        val existingJobStartTime = preferenceService.getJobTimestamp(jobId)
        if (existingJobStartTime != null) {
            LogUtils.debugWithTag("JobDetailViewModel", "job $jobId has already started at $existingJobStartTime")
            // Do nothing we already have a time set.
            return
        }
        preferenceService.resetJobSstState(jobId)

        LogUtils.debugWithTag("JobDetailViewModel", "start time for job $jobId set to $existingJobStartTime")
    }

    private fun onJobStatusChanged() {
        recordDistanceMetrics()

        LogUtils.logInfoWithTag("JobDetailViewModel", "Job status changed")

        // The metric is recorded first, then a job with no resolvable property type pauses for a
        // prompt; onPropertyTypeSelected resumes dispatch later.
        if (resolvePropertyType() == null) {
            eventChannel.value = Event(NavigateToPropertyType)
            return
        }

        dispatchJobType()
    }

    private fun onJobStatusFailed(it: Throwable) {
        LogUtils.logInfoWithTag("JobDetailViewModel", "Job status failed to update")
        // Branch order matters: the local validation exception is matched before the server's
        // operation-not-allowed case, and anything else is posted as a generic error.
        when {
            it is JobHasInvalidParametersToStartJobException -> eventChannel.value =
                Event(ErrorUnableToStartJobCallSupport)
            it.isOperationNotAllowed() -> eventChannel.value = Event(ErrorOutOfAllowedStartTime)
            else -> {
                postError(it)
            }
        }
    }

    val jobCompletable: Completable
        get() = when(job.type) {
            JobType.INSTALL_WALL_CALL_SIGN -> virtualCallboxProgressRepository.start(job.id)
            JobType.INSTALL_PICTOR_MINI -> pictorMiniProgressRepository.createPictorMiniInstallProgress(job.id)
            else -> installProgressRepository.createJobProgress(job.id).compose(getProgressTracker().createCompletableTransformer())
        }

    /**
     * Inputs to the one-mile check and to the distance metric; the technician location is never
     * null here because null updates are rejected earlier.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    data class DistanceToAccessPointInformation(
        val accessPointLocation: Location?,
        val currentTechLocation: Location,
        val distanceToAccessPoint: Float?,
    )

    /**
     * The last location result, read by recordDistanceMetrics once the job status changes.
     */
    private var distanceInformation: DistanceToAccessPointInformation? = null

    private var accessPoint: AccessPoint? = null
    private var device: Device? = null

    /**
     * Placed after the accessPoint and device declarations so their null initializers run first.
     * If it sat earlier, those initializers would run after the loads began and could erase a
     * result delivered synchronously.
     */
    init {
        loadDeviceById()
        loadAccessPointDetails()
        loadDeviceImage()
    }

    /**
     * Marks a local validation failure, which onJobStatusFailed maps to the call-support error
     * rather than a generic one.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    class JobHasInvalidParametersToStartJobException: Exception()

    /**
     * Only the three listed job types check NFC, and a debug setting skips the check. Missing
     * hardware is reported before a disabled radio. Every passing case then asks a
     * service-wall-call-sign job for the current location and prompts all other jobs for location
     * confirmation.
     */
    fun checkNfcAndNavigate() {
        val jobTypesThatRequireNfc = listOf(
            JobType.INSTALL_WALL_CALL_SIGN,
            JobType.INSTALL_LOCKBOX,
            JobType.SERVICE_LOCKBOX
        )

        val nfcRelatedTasksAndChecksBypassed = debugMenuPrefs.readBooleanSetting(
            BooleanDebugItemData.SkipNfcRelatedTasksAndChecks)

        if (job.type in jobTypesThatRequireNfc && !nfcRelatedTasksAndChecksBypassed) {
            // NFC checks only for jobs that require it
            val nfcStatusProvider = nfcStatusProvider
            val nfcStatus = nfcStatusProvider()

            when {
                !nfcStatus.exists -> eventChannel.value = Event(NavigateToNfcDoesNotExist)
                !nfcStatus.enabled -> eventChannel.value = Event(NavigateToNfcNotEnabled)
                else -> {
                    eventChannel.value = if (isServiceWallCallSign) {
                        Event(RequestTechCurrentLocation)
                    } else {
                        Event(LocationConfirmationRequired)
                    }
                }
            }
        } else {
            // For other job types, skip NFC check
            eventChannel.value = if (isServiceWallCallSign) {
                Event(RequestTechCurrentLocation)
            } else {
                Event(LocationConfirmationRequired)
            }
        }
    }


    fun getPhoneIcon(): Drawable? {
        // Mirrors getChatIcon: no phone number means no icon.
        val phoneNumber = pocPhoneNumber ?: return null
        return getDrawableById(R.drawable.phone_on_solid)
    }

    fun getNotes(): LiveData<String?> = notes

    fun getHasNotes(): LiveData<Boolean> = hasNotes

    fun getJob(): Job {
        return job
    }

    /**
     * Recomputed on each read from the current job and the application context.
     */
    val addressText: String
        get() = job.getTwoLineAddressText(getApplication())

    val propertyName: String?
        get() = job.getPropertyName()


    /**
     * NOT_STARTED and NEED_RESCHEDULE validate against the loaded access point and device. If
     * valid, they record JOB_STARTED while the Completable is being built and then update the
     * server status to IN_PROGRESS, applying it locally on completion. IN_PROGRESS only validates
     * and runs the start-time check synchronously. Every other status fails with a
     * RuntimeException naming the status.
     */
    fun buildStartJobCompletable(): Completable {
        return when (job.status) {
            JobStatus.NOT_STARTED, JobStatus.NEED_RESCHEDULE -> {
                if (!job.hasValidParametersToStartJob(accessPoint, device)) {
                    LogUtils.logWarning("JobDetailViewModel", "Job has invalid parameters to start job")
                    Completable.error(JobHasInvalidParametersToStartJobException())
                } else {
                    val newJobStatus = JobStatus.IN_PROGRESS
                    pinpointManager.recordEvent(BusinessMetricsEvent(Operation.JOB_STARTED, job.id, job.type))
                    lamsRepository.updateJobStatusCompletable(job.id, job.type, newJobStatus, NetworkOperation.UPDATE_JOB_START)
                        .compose(getProgressTracker().createCompletableTransformer())
                        .doOnComplete { applyJobStatus(newJobStatus) }
                }
            }
            JobStatus.IN_PROGRESS -> {
                if (job.hasValidParametersToStartJob(accessPoint, device)) {
                    setJobStartTime(job.id)
                    Completable.complete()
                } else {
                    LogUtils.logWarning("JobDetailViewModel", "Job has invalid parameters to start job")
                    Completable.error(JobHasInvalidParametersToStartJobException())
                }
            }
            else -> {
                val errorMessage = "Cannot start job in ${job.status}"
                LogUtils.logWarning("JobDetailViewModel", errorMessage)
                Completable.error(RuntimeException(errorMessage))
            }
        }
    }

    companion object {
        /**
         * Distance in meters compared against Location.distanceTo results; one mile is 1609.34
         * meters.
         */
        private const val ONE_MILE_IN_METERS = 1609.34f
    }
}
