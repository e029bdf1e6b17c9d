package com.amazon.kfb.install.activityflows.unabletocomplete

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.ImageType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.UnableToCompleteInfo
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Loads the lists of primary and secondary Unable To Complete reasons and submits
 * the selected reason for the job.
 */
class UnableToCompleteViewModel(
        private val lamsRepository: LamsRepository,
        private val s3ClientManager: S3ClientManager,
        private val preferenceService: IPreferenceService,
        private val leoPinpointManager: LeoPinpointManager,
        private val localeService: ILocaleService,
        private val imageService: ImageService,
        handle: SavedStateHandle,
        app: Application
) : LeoAbstractObservableAndroidViewModel(app) {
    private val logTag = "UnableToCompleteViewModel"

    /**
     * Construction fails if the saved state has no "job" entry, because the cast does not accept
     * null.
     */
    val job = handle.get<Job>("job") as Job

    private var reasonsByPrimaryCode : Map<String, List<UnableToCompleteInfo>> = mapOf()

    val primaryReasons = MutableLiveData<List<UnableToCompleteInfo>?>(null)

    /**
     * Both positions are kept in saved state, but the reason lists are not, so a restored position
     * resolves to a reason only after the lists are fetched again.
     */
    val primaryReasonPosition = handle.getLiveData<Int?>(KEY_UTC_PRIMARY_REASON_POSITION, null)
    val secondaryReasonPosition = handle.getLiveData<Int?>(KEY_UTC_SECONDARY_REASON_POSITION, null)

    private fun getPrimaryReasonInfo(): UnableToCompleteInfo? {
        // Check the position of the selected primary reason from the dropdown
        val positionValue = primaryReasonPosition.value ?: return null
        // Check if the primary reason codes list is valid
        val primaryListValue = primaryReasons.value ?: return null
        // getOrNull turns a restored position beyond the current list into "nothing selected"
        // instead of throwing.
        return primaryListValue.getOrNull(positionValue)
    }

    // Expose only the info object for the selected primary reason position
    val selectedPrimaryReason = MediatorLiveData<UnableToCompleteInfo?>().apply {
        value = null
        // Update the info object when the primary reason position changes
        addSource(primaryReasonPosition) {
            value = getPrimaryReasonInfo()
        }
        // Update the info object when the primary reason list changes
        addSource(primaryReasons) {
            value = getPrimaryReasonInfo()
        }
    }

    // Map the currently selected primary reason to the list of its secondary reasons
    val secondaryReasons = selectedPrimaryReason.map { primaryReasonInfo : UnableToCompleteInfo? ->
        if (primaryReasonInfo != null) {
            // This lookup reads the map directly, so the map must already be filled by the time
            // primaryReasons changes; otherwise the secondary list would come out null.
            reasonsByPrimaryCode[primaryReasonInfo.primaryReasonCode]
        } else {
            null
        }
    }

    private fun getSecondaryReasonInfo(): UnableToCompleteInfo? {
        // Check the position of the selected secondary reason from the dropdown
        val positionValue = secondaryReasonPosition.value ?: return null
        // Check if the secondary reason codes list is valid
        val secondaryListValue = secondaryReasons.value ?: return null
        LogUtils.l(logTag, "$secondaryListValue")
        return secondaryListValue.getOrNull(positionValue)
    }

    // Expose only the info object for the selected secondary reason position
    val selectedSecondaryReason = MediatorLiveData<UnableToCompleteInfo?>().apply {
        value = null
        // Update the info object when the secondary reason position changes
        addSource(secondaryReasonPosition) {
            value = getSecondaryReasonInfo()
        }
        // Update the info object when the secondary reason list changes
        addSource(secondaryReasons) {
            value = getSecondaryReasonInfo()
        }
    }

    // Observe changes in the selected primary reasons to get the reason code display text
    val primaryReasonText = selectedPrimaryReason.map { primaryReasonInfo : UnableToCompleteInfo? ->
        primaryReasonInfo?.primaryReason ?: getStringById(R.string.primary_reason_instruction)
    }

    // Observe changes in the selected secondary reasons to get the reason code display text
    val secondaryReasonText = selectedSecondaryReason.map { secondaryReasonInfo : UnableToCompleteInfo? ->
        secondaryReasonInfo?.secondaryReason ?: getStringById(R.string.secondary_reason_instruction)
    }

    private val submitResult = MutableLiveData<UnableToCompleteSubmitResultMessage?>()
    val submitResultLive: LiveData<UnableToCompleteSubmitResultMessage?>
        get() = submitResult

    private val events = MutableLiveData<Event<UnableToCompleteEvent>>()
    fun getEventsLive(): LiveData<Event<UnableToCompleteEvent>> = events

    sealed class UnableToCompleteEvent : EventType {
        object EditPhotoButtonClicked : UnableToCompleteEvent()
    }

    // Keep track of the free text typed by the user for notes field
    val typedNotes = handle.getLiveData<String>(KEY_UTC_TYPED_NOTES, "")

    // Uri of the photo taken to attach to the submit
    // Null indicates no photo
    val photoUri = MutableLiveData<Uri?>()

    // Whether a primary reason is selected and its code is not "OTHER"
    val primaryNotOther = selectedPrimaryReason.map { primaryReasonInfo : UnableToCompleteInfo? ->
        primaryReasonInfo != null && primaryReasonInfo.primaryReasonCode != "OTHER"
    }

    val hasSecondaryReason = selectedSecondaryReason.map { secondaryReasonInfo : UnableToCompleteInfo? ->
        secondaryReasonInfo != null
    }

    // Set live data to show whether a photo is needed
    val needsPhoto = MediatorLiveData<Boolean>().apply {
        addSource(selectedSecondaryReason) {
            // True whenever a secondary reason is selected and there is no photo, whatever that
            // reason's isPictureRequired says.
            value = it != null && photoUri.value == null
        }

        addSource(photoUri) {
            value = it == null && selectedSecondaryReason.value != null
        }
    }

    // Set live data to show if edit photo button should be enabled or disabled
    val photoEditEnabled = MediatorLiveData<Boolean>().apply {
        addSource(selectedSecondaryReason) {
            value = it != null && photoUri.value != null
        }

        addSource(photoUri) {
            value = it != null && selectedSecondaryReason.value != null
        }
    }

    // Set live data for whether UTC is ready to submit
    val submitEnabled = MediatorLiveData<Boolean>().apply {
        // Stays false until a source emits, so submit is disabled before any reason is chosen.
        value = false

        addSource(selectedSecondaryReason) {
            value = isSubmitValid()
        }

        addSource(typedNotes) {
            value = isSubmitValid()
        }

        addSource(photoUri) {
            value = isSubmitValid()
        }
    }

    fun setPhotoUri(uri: Uri) {
        photoUri.value = uri
    }

    fun clearPhoto() {
        photoUri.value = null
    }

    fun onEditPhotoClicked() {
        events.value = Event(UnableToCompleteEvent.EditPhotoButtonClicked)
    }

    fun onLoadError(throwable: Throwable) {
        // Clears the grouped reasons and passes the throwable on for handling
        reasonsByPrimaryCode = mapOf()
        postError(throwable)
    }

    fun selectPrimaryReason(primaryReasonPosition : Int) {
        // The primary position is set first so the secondary list already matches the new primary
        // reason when the secondary position is reset or auto-selected below.
        this.primaryReasonPosition.value = primaryReasonPosition
        // Clears any previous secondary choice, since its index pointed into the old primary
        // reason's list.
        secondaryReasonPosition.value = null
        primaryReasons.value?.let {
            val info = it.getOrNull(primaryReasonPosition)
            if (info != null) {
                LogUtils.l(logTag, "Selected Primary Reason is ${info.primaryReason}")

                // Auto select the secondary code if the code is "OTHER"
                if (info.primaryReasonCode == "OTHER") {
                    // For "OTHER" the first entry of its secondary list is picked automatically.
                    secondaryReasonPosition.value = 0
                }
            }
        }
    }

    fun selectSecondaryReason(secondaryReasonPosition: Int) {
        this.secondaryReasonPosition.value = secondaryReasonPosition
    }

    fun submit() {
        submitCannotComplete()
    }

    fun fetchReasons() {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()

        val sub = lamsRepository
                .getUnableToCompleteSingle(job.id, job.type, currentLocale.country,
                        currentLocale.language, defaultLocale.country, defaultLocale.language)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(Consumer { onReasonsFetched(it) }, Consumer { onReasonsFetchError(it) })
        getDisposables().add(sub)
    }

    private fun clearSavedReasons() {
        preferenceService.clearJobEditedDeviceIds(job.id)
        preferenceService.clearJobScanResult(job.id)
    }

    private fun isSubmitValid(): Boolean {
        val selectedReason = selectedSecondaryReason.value
        if(selectedReason != null) {
            // Any single character counts, including whitespace. This differs from the blank check
            // used before the notes are attached to the metric.
            if(selectedReason.isNotesRequired && (typedNotes.value?.length ?: 0) < 1) {
                return false
            }

            if(selectedReason.isPictureRequired && photoUri.value == null) {
                return false
            }
        } else {
            return false
        }

        return true
    }

    /**
     * Send a swap device metric when the device has been edited for the job.
     */
    private fun recordSwapDeviceMetric() {
        if (preferenceService.getJobEditedDeviceIds(job.id).editedDeviceIds.isNotEmpty()) {
            leoPinpointManager.recordEvent(
                    BusinessMetricsEvent(Operation.SWAP_DEVICE_SERVICE_JOB_UTC,
                            job.id, job.type))
        }
    }

    /**
     * Track metric when updated a job as cannot be completed.
     */
    private fun recordCannotCompleteMetric(jobId: String, primaryReasonCode: String,
                                          secondaryReasonCode: String) {
        var bme = BusinessMetricsEvent(Operation.JOB_CANNOT_COMPLETE,
                jobId, job.type)
                .withPrimaryReasonCodeAttribute(primaryReasonCode)
                .withSecondaryReasonCodeAttribute(secondaryReasonCode)
        // Blank notes are left off the metric even though they may have passed validation.
        if (typedNotes.value != null && !typedNotes.value!!.isBlank()) {
            bme = bme.withDetailAttribute(typedNotes.value)
        }
        leoPinpointManager.recordEvent(bme)

        // Record time it took to mark the job as unable to complete
        val jobStartTime = preferenceService.getJobTimestamp(jobId)
        if (jobStartTime != null) {
            // The delta is cut down to whole seconds. For example, 90,500 ms is recorded as 90.
            val timeDeltaInMillis = System.currentTimeMillis() - jobStartTime
            // Progress is reset only when a start time was stored. The timing event is recorded
            // after the reset.
            preferenceService.resetJobProgress(jobId)
            leoPinpointManager.recordEvent(
                    BusinessMetricsEvent(Operation.JOB_UNABLE_TO_COMPLETE_TIME,
                            jobId, job.type)
                            .overrideOperationMetricValue(
                                    TimeUnit.MILLISECONDS.toSeconds(timeDeltaInMillis).toDouble()
                            )
            )
        }
    }

    /**
     * Submit cannot be completed by updating the job api.
     */
    private fun submitCannotComplete() {
        val jobId = job.id
        val jobType = job.type
        // Submitting does nothing unless a secondary reason is selected and its status and both
        // codes are non-null.
        val jobStatus = selectedSecondaryReason.value?.status ?: return
        val primaryReasonCode = selectedSecondaryReason.value?.primaryReasonCode ?: return
        val secondaryReasonCode = selectedSecondaryReason.value?.secondaryReasonCode ?: return

        // Without a photo, only the job update is sent.
        val singleOrCompletable = if (photoUri.value == null) {
            lamsRepository.updateJobCannotCompleteCompletable(
                    jobId, jobType, jobStatus, secondaryReasonCode,
                    typedNotes.value ?: ""
            )
        } else {
            // With a photo, the pre-signed URL and the resized JPEG are requested together and
            // zipped. If either fails, nothing is uploaded.
            lamsRepository.getUploadJobImagePreSignedUrlSingle(
                    jobId, ImageType.RESCHEDULE_JOB.value, job.type
            ).zipWith(
                    imageService.resizeImageUriToJpeg(photoUri.value.toString(), jobId),
                    pairCreator()
            ).flatMapCompletable {
                s3ClientManager.uploadJobImageWithPreSignedUrl(
                        job.id, job.type, it.first.preSignedUrl, it.second, ImageType.RESCHEDULE_JOB
                )
            }.andThen(
                    lamsRepository.updateJobCannotCompleteCompletable(
                            jobId, jobType, jobStatus, secondaryReasonCode,
                            typedNotes.value ?: ""
                    ).compose(Transformers.completableTransformer())
            )
        }

        val sub = singleOrCompletable
                .compose(Transformers.completableTransformer())
                .compose(
                        getProgressTracker().createCompletableTransformer()
                )
                .subscribe(
                        // success
                        Action { onSubmitSuccess(jobId, primaryReasonCode, secondaryReasonCode) },
                        // error
                        Consumer { onSubmitError(jobId, it) }
                )

        getDisposables().add(sub)
    }

    private fun onSubmitSuccess(jobId: String, primaryReasonCode: String, secondaryReasonCode: String) {
        // Both metrics are recorded before clearSavedReasons. The swap check reads the
        // edited-device flag that clearSavedReasons then clears.
        recordCannotCompleteMetric(jobId, primaryReasonCode, secondaryReasonCode)
        recordSwapDeviceMetric()
        clearSavedReasons()
        // This is the only value ever posted to submitResult, and it is posted only after a
        // successful update.
        submitResult.value = UnableToCompleteSubmitResultMessage.SUBMIT_COMPLETE
        LogUtils.l(logTag, "successfully updated job $jobId as cannot be completed")
    }

    private fun onSubmitError(jobId: String, throwable: Throwable) {
        LogUtils.e(logTag, "Error while trying to update job $jobId as cannot be completed due " +
                "to ${throwable.message}")

        // Errors go to the shared handler. Selections, notes and photo are kept, so the user can
        // submit again.
        postError(throwable)
    }

    private fun onReasonCodesLoaded(reasons: List<UnableToCompleteInfo>) {
        // Do not display reasons not configured to be shown in UI and make sure both codes are not null
        val filteredReasons =
                reasons.filter {info -> info.showInApp && info.primaryReasonCode != null && info.secondaryReasonCode != null}

        // After the filter every primary code is non-null, so this fallback only satisfies the
        // nullable type. The map must be assigned before primaryReasons below, because setting
        // primaryReasons updates secondaryReasons through this map.
        reasonsByPrimaryCode = filteredReasons.groupBy { it.primaryReasonCode ?: MISSING_PRIMARY_REASON_CODE }
        // The first entry for each primary code, in fetch order, stands for that primary reason in
        // the dropdown. For example, entries with codes A, B, A give a primary list of A, B.
        primaryReasons.value = filteredReasons.distinctBy { it.primaryReasonCode }
    }

    private fun onReasonsFetched(info: List<UnableToCompleteInfo>) {
        LogUtils.l(logTag, "Unable To Complete info fetch call retrieved entrie(s)")
        onReasonCodesLoaded(info)
    }

    private fun onReasonsFetchError(throwable: Throwable) {
        LogUtils.e(logTag, "Unable To Complete info fetch call failed.", throwable)

        onLoadError(throwable)
    }

    companion object {
        private const val KEY_UTC_PRIMARY_REASON_POSITION = "key_utc_primary_reason_position"
        private const val KEY_UTC_SECONDARY_REASON_POSITION = "key_utc_secondary_reason_position"
        private const val KEY_UTC_TYPED_NOTES = "key_utc_typed_notes"
        private const val MISSING_PRIMARY_REASON_CODE = "MISSING_PRIMARY_REASON_CODE"
    }
}
