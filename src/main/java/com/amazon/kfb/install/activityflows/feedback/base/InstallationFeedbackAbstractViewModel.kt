/*
 * Drives a post-job rating screen. It holds the star rating, the chosen reason code and free-text
 * comments as LiveData, and derives from them whether a reason or notes are required and whether
 * feedback can be submitted. A rating of 1 to 3 makes a reason required and loads the reason list
 * on demand, and picking the FEEDBACK_OTHER reason makes comments required. Submitting sends the
 * feedback to the LAMS repository, then records the job's completion time, clears the stored scan
 * result and marks the job complete, and finally records a rating metric and emits a success
 * event. Subclasses supply the required-reason text and the job-completion call.
 */
package com.amazon.kfb.install.activityflows.feedback.base

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.JobInstallationFeedback
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.RequestInProgressTracker
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class InstallationFeedbackAbstractViewModel(
    private val lamsRepository: LamsRepository,
    private val preferenceService: IPreferenceService,
    private val leoPinpointManager: LeoPinpointManager,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    application: Application
) : JobFeedbackAbstractViewModel(lamsRepository, localeService, handle, application) {
    /**
     * Star rating, where 0 means no rating has been chosen, which blocks submission.
     */
    protected val rating = MutableLiveData(0)
    private val _selectedReasonCode: MutableLiveData<JobFeedbackReasonCode?> = MutableLiveData()
    val primaryReason: LiveData<String?> = _selectedReasonCode.map { it?.primaryReason }
    /**
     * Open so subclasses can change when a reason is required; in this class a rating of 1, 2 or 3
     * makes it true.
     */
    open val ratingIsValid: LiveData<Boolean> = rating.map(::isValidRatingWithoutAdditionalValidate)

    private val additionalNotesLabelText = getStringById(R.string.additional_notes)
    private val additionalNotesPlaceholderText = getStringById(R.string.rating_addtional_note_placeholder)

    open val additionalNotesLabel: String get() = additionalNotesLabelText
    open val additionalNotesPlaceholder: String get() = additionalNotesPlaceholderText

    /**
     * True only when the selected reason's code is FEEDBACK_OTHER; having no selection gives
     * false.
     */
    open val reasonIsOther: LiveData<Boolean> = _selectedReasonCode.map { it?.primaryReasonCode == "FEEDBACK_OTHER" }

    abstract fun getReasonRequired(): LiveData<String>
    /**
     * Lazy so that a subclass override of reasonIsOther is read after the subclass has initialized
     * it, not during this class's constructor, when overridden fields are still unset.
     */
    open val notesEnabled: LiveData<Boolean> by lazy { reasonIsOther.map { it } }

    val comments = MutableLiveData<String?>("")
    /**
     * Recomputes the flag whenever any input changes, starting from false. Registering the mapped
     * LiveData as sources also keeps their values current, since map results update only while
     * observed. It is lazy for the same reason as notesEnabled.
     */
    val canSubmit: LiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(rating) { value = canSubmit() }
            addSource(ratingIsValid) { value = canSubmit() }
            addSource(_selectedReasonCode) { value = canSubmit() }
            addSource(reasonIsOther) { value = canSubmit() }
            addSource(notesEnabled) { value = canSubmit() }
            addSource(comments) { value = canSubmit() }
        }
    }

    /**
     * For example, rating 2 with no reason gives false, and rating 2 with FEEDBACK_OTHER and blank
     * comments gives false. After setRating(5), the result is true with no reason or comments in
     * this class.
     */
    private fun canSubmit(): Boolean {
        val ratingIsSet = (rating.value ?: 0) > 0
        val reasonSelectedIfNeeded = ratingIsValid.value != true || _selectedReasonCode.value != null
        val feedbackProvidedIfNeeded = notesEnabled.value != true || !comments.value.isNullOrBlank()
        return ratingIsSet && reasonSelectedIfNeeded && feedbackProvidedIfNeeded
    }

    abstract fun markJobComplete(jobId: String): Completable

    private val _events = MutableLiveData<Event<InstallationFeedbackEvent>>()
    val eventStream: LiveData<Event<InstallationFeedbackEvent>> = _events

    /**
     * Null until the reason codes have been loaded.
     */
    val primaryReasons: List<String?>?
        get() = availableReasonCodes.value?.map { it.primaryReason }

    protected fun isValidRatingWithoutAdditionalValidate(ratingVal: Int): Boolean {
        return ratingVal in 1..3
    }

    private fun recordCompletionTime() {
        LogUtils.logInfoWithTag(tag, "try to record job completion time")
        // When no start time is stored, no metric is sent, progress is not reset, and only a
        // warning is logged.
        val jobStartTime = preferenceService.getJobTimestamp(job.id)?.toLong()
        jobStartTime?.let { startTime ->
            val timeDiffMilli = System.currentTimeMillis() - startTime
            preferenceService.resetJobProgress(job.id)
            val jobCompleteTimeEvent =
                BusinessMetricsEvent(Operation.JOB_COMPLETE_TIME, job.id, job.type)
                    .overrideOperationMetricValue(TimeUnit.MILLISECONDS.toSeconds(timeDiffMilli).toDouble())
            leoPinpointManager.recordEvent(jobCompleteTimeEvent)
            LogUtils.logInfoWithTag(tag, "job completion time recorded")
        } ?: LogUtils.logWarningWithTag(tag, "job start time not available")
    }

    private fun completeTiming(): CompletableSource {
        recordCompletionTime()
        return Completable.complete()
    }

    private fun clearStartTimeAndSave(): CompletableSource {
        preferenceService.clearJobScanResult(job.id)
        return markJobComplete(job.id)
    }

    private fun onSubmitSuccess() {
        // Reads the rating and reason at success time, so any change made while the request ran is
        // what gets recorded.
        recordRatingMetric((rating.value ?: 0).toDouble(), _selectedReasonCode.value?.primaryReasonCode)
        _events.value = Event(InstallationFeedbackEvent.SendFeedbackSuccess)
    }

    private fun onSubmitError(error: Throwable) {
        this.postError(error)
    }

    fun submitFeedback() {
        // Each step starts only after the previous one completes: the feedback update on an IO
        // thread, timing on the main thread, then clearing the scan result and marking the job
        // complete on IO. Completable.defer holds completeTiming and clearStartTimeAndSave until
        // their turn; called directly, they would run while the chain is built, before the update.
        // Any failure skips the remaining steps and reaches onSubmitError. A null rating is sent
        // as "0".
        val disposable: Disposable = lamsRepository.updateJobInstallationFeedbackAndMarkCompleteCompletable(
            job.id,
            job.type,
            JobInstallationFeedback(
                rating.value?.toString() ?: "0",
                _selectedReasonCode.value?.primaryReasonCode,
                comments.value,
                null,
                null,
                null
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.defer { completeTiming() })
            .observeOn(Schedulers.io())
            .andThen(Completable.defer { clearStartTimeAndSave() })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(::onSubmitSuccess, ::onSubmitError)
        addDisposable(disposable)
    }

    /**
     * An out-of-range position yields null and clears the current selection.
     */
    fun selectReason(position: Int) {
        val selectedRating = availableReasonCodes.value?.getOrNull(position)
        this._selectedReasonCode.value = selectedRating
    }

    fun setRating(rating: Int) {
        this.rating.value = rating
        // Ratings of 0 or 4 and above drop the selected reason. Ratings of 1 to 3 keep any earlier
        // choice and make sure reasons are available.
        if (rating == 0 || rating >= 4) {
            _selectedReasonCode.value = null
        }
        if (isValidRatingWithoutAdditionalValidate(rating)) {
            ensureReasons()
        }
    }

    /**
     * Loads reasons only when none are cached, so repeated low ratings do not reload them.
     */
    open fun ensureReasons() {
        val existingReasons = this.availableReasonCodes.value
        if (existingReasons == null || existingReasons.isEmpty()) {
            this.loadReasons()
        }
    }

    fun onRatingReasonClicked() {
        _events.value = Event(InstallationFeedbackEvent.RatingReasonClicked)
    }

    private fun recordRatingMetric(rating: Double, primaryReasonCode: String?) {
        val leoMetricsEvent = BusinessMetricsEvent(Operation.JOB_RATING, job.id, job.type)
            .withJobRatingMetrics(rating)
            .run {
                // The reason and detail attributes are added only when non-null; otherwise the
                // event passes through unchanged.
                primaryReasonCode?.let { this.withPrimaryReasonCodeAttribute(it) } ?: this
            }.run {
                comments.value?.let { this.withDetailAttribute(it) } ?: this
            }
        leoPinpointManager.recordEvent(leoMetricsEvent)
    }

    companion object {
        internal const val MAX_SIZE = 8
    }
}
