package com.amazon.kfb.install.activityflows.feedback

import android.app.Application

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.laems.LaemsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.JobInstallationFeedback
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.install.InstallProgressRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InstallationFeedbackViewModel(
    handle: SavedStateHandle,
    private val installProgressRepository: InstallProgressRepository,
    private val laemsRepository: LaemsRepository,
    private val localeService: ILocaleService,
    private val preferenceService: IPreferenceService,
    private val leoPinpointManager: LeoPinpointManager,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    companion object {
        private const val TAG = "InstallationFeedbackViewModel"
        private const val HIDE_RATING_REASON_STAR_COUNT_THRESHOLD = 4
    }

    /**
     * Throws if no Job is stored under "job" in the saved state.
     */
    private val job: Job = handle.get<Job>("job") as Job

    // Feedback reason code list retrieved from the backend
    private var reasonCodeList = emptyList<JobFeedbackReasonCode>()

    // User rating for the job, initially 0
    private var rating: MutableLiveData<Int> = MutableLiveData(0)

    // Primary reason selected by user
    private val _primaryReason = MutableLiveData<JobFeedbackReasonCode>()
    val primaryReason = Transformations.map(_primaryReason) {
        it?.primaryReason
    }

    // Whether rating reason drop-down is visible
    private val _selectRatingReasonVisible = Transformations.map(rating) {
        // The reason drop-down shows only for 1 to 3 stars. A rating of 0 or 4 and above hides it,
        // so 3 shows it and 4 does not.
        it in 1 until HIDE_RATING_REASON_STAR_COUNT_THRESHOLD
    }
    val selectRatingReasonVisible: LiveData<Boolean> = _selectRatingReasonVisible

    // Whether more details text input is visible
    private val _additionalNoteVisible = MutableLiveData<Boolean>()
    val additionalNoteVisible: LiveData<Boolean> = _additionalNoteVisible

    // Additional comments input by user
    val additionalNote = MutableLiveData<String>()

    // Whether Send Feedback button is clickable
    private val _sendFeedbackButtonEnabled = MediatorLiveData<Boolean>().apply {
        value = false
        // Every input that affects the button recomputes the enabled state. It starts false until
        // the first source emits.
        addSource(rating) {
            value = shouldEnableSendFeedbackButton()
        }
        addSource(_selectRatingReasonVisible) {
            value = shouldEnableSendFeedbackButton()
        }
        addSource(_primaryReason) {
            value = shouldEnableSendFeedbackButton()
        }
        addSource(_additionalNoteVisible) {
            value = shouldEnableSendFeedbackButton()
        }
        addSource(additionalNote) {
            value = shouldEnableSendFeedbackButton()
        }
    }
    val sendFeedbackButtonEnabled: LiveData<Boolean> = _sendFeedbackButtonEnabled

    private val _event = MutableLiveData<Event<InstallationFeedbackEvent>>()
    val event: LiveData<Event<InstallationFeedbackEvent>> = _event

    /**
     * Tracks whether a request of this view model is in progress
     */
    private val requestInProgressTracker = RequestInProgressTracker()
    val requestInProgress = requestInProgressTracker.requestInProgress

    init {
        // Added to compositeDisposable so the tracking is disposed with the view model.
        addDisposable(requestInProgressTracker.setUpRequestInProgressTracking())
    }

    /**
     * Fetch feedback reason codes for the job
     */
    @Suppress("TooGenericExceptionCaught")
    private fun fetchFeedbackReasonCodeList() {
        val locale = localeService.locale
        val defaultLocale = localeService.defaultLocale
        addDisposable(
            laemsRepository.getJobFeedbackReasonCodeListSingle(
                job.id,
                locale.country,
                locale.language,
                defaultLocale.country,
                defaultLocale.language
            )
                .compose(Transformers.ioMainSingle())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe({ list ->
                    reasonCodeList = list.filter { it.hasValidFields() }
                }, { e ->
                    postError(e)
                })
        )
    }

    /**
     * Complete the job
     */
    private fun getMarkJobAsCompleteCompletable(jobId: String): Completable {
        val completable = laemsRepository.updateJobStatusCompletable(
            jobId, JobStatus.INSTALLATION_COMPLETE,
            NetworkOperation.UPDATE_JOB_COMPLETE
        )
            .compose(Transformers.ioMainCompletable())
        return completable
    }

    /**
     * Record job rating and additional note options as metrics
     */
    private fun recordFeedbackMetricsEvent(
        rating: Double,
        primaryReasonCode: String?
    ) {
        val businessMetricsEvent = BusinessMetricsEvent(Operation.JOB_RATING)
            .withJobIdAttribute(job.id)
            .withJobRatingMetrics(rating)
            .run {
                // The reason attribute is added only when a reason is selected, so ratings of 4 or
                // more are recorded without it.
                if (primaryReasonCode != null) withPrimaryReasonCodeAttribute(primaryReasonCode) else this
            }
            .run {
                val note = additionalNote.value
                // The note is attached whenever it is non-null, even if the note field is hidden.
                if (note != null) withDetailAttribute(note) else this
            }
        leoPinpointManager.recordEvent(businessMetricsEvent)
    }

    /**
     * Record job completed event for metrics. Clear job installation start time
     * stored in preference service once recorded.
     */
    private fun recordJobCompletedEvent() {
        // Without a stored start time, no duration event is recorded; only an error is logged.
        preferenceService.getJobStartTime(job.id)?.let { startTime ->
            val elapsedTimeMillis = System.currentTimeMillis() - startTime
            // The start time is cleared before recording, so a later completion cannot report this
            // duration again.
            preferenceService.clearJobStartTime(job.id)
            val jobCompletedEvent = BusinessMetricsEvent(Operation.JOB_COMPLETE_TIME)
                .withJobDurationMetrics(elapsedTimeMillis)
                .withJobIdAttribute(job.id)
            leoPinpointManager.recordEvent(jobCompletedEvent)
        } ?: LogUtils.error(TAG, "job start time not available")
    }

    /**
     * Whether Send Feedback button should be enabled for the user to click
     *
     * User needs to at least select the number of stars and the rating reason
     * drop-down item before the button becomes clickable
     */
    @Suppress("ComplexCondition")
    @VisibleForTesting
    fun shouldEnableSendFeedbackButton(): Boolean {
        // An unset rating counts as 0, which keeps the button disabled.
        val isRatingPositive = (rating.value ?: 0) > 0
        val isPrimaryReasonSelected = if (_selectRatingReasonVisible.value == true) {
            _primaryReason.value != null
        } else {
            true
        }
        val isNoteValid = if (_additionalNoteVisible.value == true) {
            val currentNote = additionalNote.value
            // A whitespace-only note does not satisfy the required note.
            currentNote != null && currentNote.isNotBlank()
        } else {
            true
        }
        return isRatingPositive && isPrimaryReasonSelected && isNoteValid
    }

    /**
     * Get the list of primary reason code options for job feedback.
     * @return A list of primary reason codes for job feedback
     */
    fun getPrimaryReasonCodeList() = reasonCodeList.map {
        it.primaryReason
    }

    /**
     * Send feedback data to the backend, and mark job as complete
     */
    @Suppress("TooGenericExceptionCaught")
    fun onMarkJobAsCompleteClicked() {
        // The rating is sent as text, so 3 stars becomes "3".
        val feedback = JobInstallationFeedback(
            (rating.value ?: 0).toString(),
            _primaryReason.value?.primaryReasonCode,
            additionalNote.value
        )
        // The steps run in order: send feedback, mark the job complete, record the completion
        // time, then delete local progress. A failure at any step skips the rest and goes to
        // postError.
        val disposable =
            laemsRepository.updateJobInstallationFeedbackCompletable(job.id, feedback)
                .subscribeOn(Schedulers.io())
                .andThen(getMarkJobAsCompleteCompletable(job.id))
                .observeOn(AndroidSchedulers.mainThread())
                // Record JOB COMPLETE TIME after successfully marking job as complete
                .andThen(Completable.defer {
                    recordJobCompletedEvent()
                    Completable.complete()
                })
                .observeOn(Schedulers.io())
                .andThen(installProgressRepository.deleteJobProgressCompletable(job.id))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe({
                    // Record job rating metrics after marking job as complete successfully
                    recordFeedbackMetricsEvent(
                        (rating.value ?: 0).toDouble(),
                        _primaryReason.value?.primaryReasonCode
                    )
                    _event.value = Event(InstallationFeedbackEvent.SendFeedbackSuccess)
                }, { e ->
                    postError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Update [primaryReason] and enable user input for additional note if user
     * selects the last option from the dropdown item.
     * @param position Position of the user-selected drop-down item
     */
    fun onRatingReasonSelected(position: Int) {
        _primaryReason.value = reasonCodeList[position]
        // Only the last drop-down entry asks for a note. The position must index the filtered
        // reasonCodeList; an out-of-range position throws.
        _additionalNoteVisible.value = (position == getPrimaryReasonCodeList().size - 1)
    }

    /**
     * Update the [rating] for the job, then reset [_primaryReason] and
     * [_additionalNoteVisible] if needed.
     * If the updated [rating] is within the threshold for [_selectRatingReasonVisible],
     * fetch the reason code list from backend.
     * @param rating Updated rating for the job
     */
    fun onRatingUpdated(rating: Int) {
        this.rating.value = rating
        // Clearing the reason and hiding the note keeps a stale reason or note requirement from
        // blocking the button or being sent once the drop-down is hidden.
        if (rating == 0 || rating >= HIDE_RATING_REASON_STAR_COUNT_THRESHOLD) {
            _primaryReason.value = null
            _additionalNoteVisible.value = false
        }
        // This uses the same 1..3 range as the drop-down visibility. The list is fetched only
        // while it is empty, so a fetch that yields no valid codes is retried on the next rating
        // change.
        if (rating in 1..3 && reasonCodeList.isEmpty()) {
            fetchFeedbackReasonCodeList()
        }
    }

    /**
     * Trigger [InstallationFeedbackEvent.RatingReasonClicked] when user clicks the
     * rating reason drop-down
     */
    fun onSelectReasonClicked() {
        _event.value = Event(InstallationFeedbackEvent.RatingReasonClicked)
    }
}
