/*
 * Backs a screen where a job is reported as unable to be completed. refreshReasonCodes fetches
 * reason entries for the current job, groups them by primary reason code, keeps only the in-app
 * ones and publishes the map through reasonCodesLiveData. The UI then sets the selected reasons,
 * the notes and an optional photo, and the show and enable helpers derive what is visible from
 * that state. On submit, any photo is compressed and uploaded first, then the job is updated,
 * metrics are recorded and submitResult is set. Both fetch and submit do nothing while job is
 * null, and every subscription goes into one CompositeDisposable that onCleared disposes.
 */
package com.amazon.kfb.install.activityflows.completedevicesetup

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.laems.LaemsRepository
import com.amazon.kfb.install.business.proguardexempt.laems.S3ClientManager
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.UnableToCompleteInfo
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.metrics.proguardexempt.WorkflowStatusEvent
import com.amazon.kfb.install.metrics.proguardexempt.WorkflowStep
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class UnableToCompleteViewModel(
        val laemsRepository: LaemsRepository,
        private val s3ClientManager: S3ClientManager,
        private val preferenceService: IPreferenceService,
        val leoPinpointManager: LeoPinpointManager,
        private val localeService: ILocaleService,
        private val imageService: ImageService,
        app: Application
) : LeoAbstractObservableAndroidViewModel(
        app
) {
    companion object {
        /**
         * Grouping key for entries whose primaryReasonCode is null, so they still land under one
         * header instead of being lost.
         */
        private const val MISSING_PRIMARY_REASON_CODE = "MISSING_PRIMARY_REASON_CODE"
        private const val TAG = "UnableToCompleteViewModel"
    }

    /**
     * The setter calls notifyChange so bound views re-run showDeleteButton, showUploadButton and
     * enableSubmit.
     */
    var photo: Uri? = null
        set(value) {
            field = value
            notifyChange()
        }

    /**
     * Unlike photo and typedNotes, setting either selection does not call notifyChange.
     */
    var selectedPrimaryReason: String? = null
    var selectedSecondaryReason: UnableToCompleteInfo? = null

    /**
     * Submit reads these notes as the job update text and as the metrics detail.
     */
    private var typedNotes: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    var job: Job? = null
        set

    /**
     * Holds the fetch and submit subscriptions so onCleared can cancel them together.
     */
    private var disposables = CompositeDisposable()

    private val _reasonCodesLiveData =
            MutableLiveData<Map<String, List<UnableToCompleteInfo>>>()
    val reasonCodesLiveData: LiveData<Map<String, List<UnableToCompleteInfo>>> =
            _reasonCodesLiveData

    private val _showLoadingDialogLiveData: MutableLiveData<Boolean> =
            MutableLiveData(false)
    val showLoadingDialogLiveData: LiveData<Boolean> =
            _showLoadingDialogLiveData

    /**
     * Set to SUBMIT_COMPLETE or SUBMIT_FAILED only from the subscribe callbacks in
     * updateUnableToCompleteJob.
     */
    private var _submitResult: MutableLiveData<UnableToCompleteSubmitResultMessage> = MutableLiveData()
    var submitResult: LiveData<UnableToCompleteSubmitResultMessage> = _submitResult

    /**
     * Each one-off UI action is wrapped in Event before it is posted here.
     */
    private val _event: MutableLiveData<Event<UnableToCompleteEvent>> = MutableLiveData()
    val event: LiveData<Event<UnableToCompleteEvent>> = _event

    /**
     * Example: A(P1, shown), B(P1, hidden), C(P2, hidden) and D(null, shown) give {P1: [A],
     * MISSING_PRIMARY_REASON_CODE: [D]}. P2 is dropped because its list is empty after filtering.
     */
    private fun onReasonCodesLoaded(response: List<UnableToCompleteInfo>) {
        // Group the reasons we got by their primary reason code
        val primaryReasonToSecondaryReasonMap = response.groupBy { categoryReasons ->
            categoryReasons.primaryReasonCode ?: MISSING_PRIMARY_REASON_CODE
        }

        // For each primary reason code, only include the reason codes where showInApp is true.
        val headerWithReasonsInApp = primaryReasonToSecondaryReasonMap.mapValues { entry ->
            entry.value.filter { categoryReasons ->
                categoryReasons.showInApp
            }
        }.filterNot { entry -> entry.value.isEmpty() }

        // Assigned directly because the subscription observes on the main thread.
        _reasonCodesLiveData.value = headerWithReasonsInApp
    }

    private fun onError(error: Throwable) {
        LogUtils.error(TAG, "onError: ", error)

        // An empty map lets observers clear any old list, and the cause reaches postError wrapped
        // as ReasonCodeFetchError.
        _reasonCodesLiveData.value = mapOf()
        postError(FetchError.ReasonCodeFetchError(error))
    }

    fun refreshReasonCodes() {
        _showLoadingDialogLiveData.value = true
        job?.let { job ->
            val locale = localeService.locale
            // Both the current and the default locale are read, and their country and language are
            // passed to the repository in that order.
            val defaultLocale = localeService.defaultLocale
            val country1 = locale.country
            val language1 = locale.language
            val country2 = defaultLocale.country
            val language2 = defaultLocale.language

            laemsRepository.getUnableToCompleteSingle(job.id, country1, language1, country2, language2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // Runs after success or error, so the loading flag set at the start is
                        // always cleared once the fetch ends.
                        _showLoadingDialogLiveData.value = false
                    }
                    .subscribe(
                            { result ->
                                LogUtils.info(TAG, "Unable To Complete info fetch call retrieved ${result.size} entries.")
                                onReasonCodesLoaded(result)
                            },
                            { error ->
                                LogUtils.error(TAG, "Unable To Complete info fetch call failed.", error)
                                onError(error)
                            })
                    .also {
                        // Registered so that onCleared can cancel a fetch still in flight.
                        disposables.add(it)
                    }
        }
    }

    fun enableSubmit(): Boolean {
        val reason = selectedSecondaryReason ?: return false
        // Notes count as present at length one or more, so even a single space meets the rule.
        // Example: a reason needing notes and a picture, with a photo set but notes empty, gives
        // false.
        val notesCondition = !reason.isNotesRequired || (typedNotes?.length ?: 0) >= 1
        val pictureCondition = !reason.isPictureRequired || photo != null
        return notesCondition && pictureCondition
    }

    fun showNotesAndPhotos(): Boolean {
        return selectedSecondaryReason != null
    }

    fun showSecondary(): Boolean {
        return selectedPrimaryReason != null
    }

    /**
     * While a secondary reason is selected, exactly one of the delete and upload buttons is shown,
     * depending on whether photo is set.
     */
    fun showDeleteButton(): Boolean {
        return showNotesAndPhotos() && photo != null
    }

    fun showUploadButton(): Boolean {
        return showNotesAndPhotos() && photo == null
    }

    // Note that we won't actually delete the photo until they then confirm deletion.
    fun onDeletePhotoButtonClicked() {
        // Only asks for confirmation, and the UI must call onDeletePhotoButtonConfirmed to clear
        // the photo.
        _event.value = Event(UnableToCompleteEvent.DeletePhotoClicked)
    }

    fun onDeletePhotoButtonConfirmed() {
        // Goes through the photo setter, so bindings are notified.
        photo = null
    }

    fun onAdditionalNotesUpdated(c: CharSequence) {
        typedNotes = c.toString()
        notifyChange()
    }

    fun onSubmitClicked() {
        updateUnableToCompleteJob()
    }

    private fun updateUnableToCompleteJob() {
        job?.apply {
            // Returns quietly, without showing the loading dialog, if the job id or either reason
            // code is missing. The primary code comes from the secondary selection, not from
            // selectedPrimaryReason.
            val jobId = id ?: return
            val primaryReasonCode = selectedSecondaryReason?.primaryReasonCode ?: return
            val secondaryReasonCode = selectedSecondaryReason?.secondaryReasonCode ?: return
            _showLoadingDialogLiveData.value = true

            // The loading dialog is cleared in doFinally whether the upload and update succeed or
            // fail.
            val disposable = constructUnableToCompleteJobCompletable(jobId, secondaryReasonCode).compose(Transformers.ioMainCompletable()).doFinally {
                _showLoadingDialogLiveData.value = false
            }.subscribe(
                    {
                        // Metrics are recorded only after the whole chain, upload included, has
                        // completed.
                        recordUnableToCompleteJobEvent(jobId, primaryReasonCode, secondaryReasonCode)
                        _submitResult.value = UnableToCompleteSubmitResultMessage.SUBMIT_COMPLETE
                        LogUtils.info(TAG, "successfully updated job $jobId as cannot be completed")
                    },
                    { exception ->
                        _submitResult.value = UnableToCompleteSubmitResultMessage.SUBMIT_FAILED
                        // Any failure in the chain, upload or update, ends here, so the UI sees
                        // SUBMIT_FAILED.
                        LogUtils.error(TAG, "Error while trying to update job $jobId as cannot be completed due to ${exception.message}")
                    }
            )

            disposables.add(disposable)
        }
    }


    /**
     * Construct the Completable to update job when the job is reported to be unable to complete.
     * When picture is absent, simply call LaemsRepository.updateJobCannotCompleteCompletable.
     * Otherwise, construct a Completable that converts the photo to a file within the default size limit
     * then initiate the transfer operation to upload image file to the s3 bucket.
     * Once the upload operation completes, call LaemsRepository.updateJobCannotCompleteCompletable
     */
    private fun constructUnableToCompleteJobCompletable(jobId: String, secondaryReasonCode: String): Completable {
        if (photo == null) {
            // With no photo, only the job update runs, and missing notes are sent as an empty
            // string.
            return laemsRepository.updateJobCannotCompleteCompletable(jobId, secondaryReasonCode, typedNotes ?: "")
        }


        // An observable that emits the upload transfer progress
        val compressedJpgObservable = imageService
                .imageUriToFileLessThanDefaultLimitSingle(photo.toString(), jobId).flatMapObservable {
                    // The file from the image service and the job id are handed to the S3 upload,
                    // and each of its emissions is a progress value.
                    s3ClientManager.uploadRescheduleJobImageObservable(jobId, it)
                }

        // The completable to listen on completion of file upload
        val transferCompletable = compressedJpgObservable.doOnNext {
            // Progress is only logged, and ignoreElements keeps just completion or error.
            LogUtils.info(TAG, "Transfer progress: $it")
        }.ignoreElements()

        // The final completable that updates job as cannot be completed
        val cannotCompleteCompletable =
                laemsRepository
                        .updateJobCannotCompleteCompletable(
                                jobId,
                                secondaryReasonCode,
                                typedNotes ?: ""
                        )
                        .compose(Transformers.ioMainCompletable())

        // andThen subscribes to the update only after the upload completes. An upload error skips
        // the update and goes straight to the error handler.
        return transferCompletable.andThen(cannotCompleteCompletable)
    }

    private fun recordUnableToCompleteJobEvent(jobId: String, primaryReasonCode: String, secondaryReasonCode: String) {
        // Declared var so the notes detail can be added conditionally.
        var unableToCompleteEvent : BusinessMetricsEvent
                = BusinessMetricsEvent(Operation.JOB_CANNOT_COMPLETE)
                .withJobIdAttribute(jobId)
                .withPrimaryReasonCodeAttribute(primaryReasonCode)
                .withSecondaryReasonCodeAttribute(secondaryReasonCode)

        typedNotes?.let {
            // Null or blank notes are left out of the metric rather than sent empty.
            if (it.isNotBlank()) {
                unableToCompleteEvent = unableToCompleteEvent.withDetailAttribute(typedNotes)
            }
        }

        leoPinpointManager.recordEvent(unableToCompleteEvent)

        // A second event marks the job as rescheduled and carries the secondary reason code as its
        // detail.
        val jobRescheduleEvent = WorkflowStatusEvent(WorkflowStep.JOB_RESCHEDULED)
                .withJobId(jobId)
                .withDetail(secondaryReasonCode)
        leoPinpointManager.recordEvent(jobRescheduleEvent)

        // Only when a start time was stored: start 1,000,000 ms with now at 1,090,000 ms records
        // 90,000 ms. The stored time is cleared first, so a later submit cannot report it again.
        preferenceService.getJobStartTime(jobId)?.let {
            val jobDurationMetric = System.currentTimeMillis() - it
            preferenceService.clearJobStartTime(jobId)
            leoPinpointManager.recordEvent(
                    BusinessMetricsEvent(Operation.JOB_UNABLE_TO_COMPLETE_TIME)
                            .withJobDurationMetrics(jobDurationMetric)
                            .withJobIdAttribute(jobId)
            )
        }
    }

    // All events
    sealed class UnableToCompleteEvent : EventType {
        /**
         * The only event type, used for the delete confirmation prompt.
         */
        object DeletePhotoClicked : UnableToCompleteEvent()
    }

    override fun onCleared() {
        // Cancels any fetch or submit still running before the base class clears.
        disposables.dispose()

        super.onCleared()
    }

    /**
     * The original error is kept as the cause, so observers can tell fetch failures apart by
     * subtype.
     */
    sealed class FetchError(throwable: Throwable) : Throwable(throwable) {
        class ReasonCodeFetchError(throwable: Throwable) : FetchError(throwable)
    }

}
