/*
 * Runs a multi-step feedback flow for a service job. The user picks a primary reason, then
 * optional secondary and tertiary reasons, a resolution and notes. Each selection is stored in
 * LiveData and followed by a navigation event. Derived LiveData turn those selections into the
 * next list of choices, the offered resolutions and a notes-valid flag. Reasons must be loaded
 * before any select call can match anything, and each select call searches a list derived from the
 * step before it. submitFeedback sends the chosen codes, records completion metrics, clears stored
 * job state, deletes local progress and then emits Done or an error.
 */
package com.amazon.kfb.install.activityflows.feedback.service

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.feedback.base.JobFeedbackAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.FeedbackReason
import com.amazon.kfb.install.data.proguardexempt.model.FeedbackResolution
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.JobInstallationFeedback
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ServiceCallFeedbackViewModel(
    private val lamsRepository: LamsRepository,
    private val preferenceService: IPreferenceService,
    private val leoPinpointManager: LeoPinpointManager,
    private val installProgressRepository: InstallProgressRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    application: Application,
    private val delayFeedbackRetrieval: Boolean = false
) : JobFeedbackAbstractViewModel(
    lamsRepository,
    localeService,
    handle,
    application
) {
    override val tag = "ServiceCallFeedbackViewModel"

    /**
     * Mutable backing field; the view sees only the read-only events below, and each navigation
     * step is wrapped in an Event.
     */
    private val events_ = MutableLiveData<Event<ServiceCallFeedbackEvent>>()
    val events: LiveData<Event<ServiceCallFeedbackEvent>> = events_

    // Reason selection LiveData. Selected reasons for the feedback

    val selectedPrimaryReason = MutableLiveData<FeedbackReason?>(null)
    val selectedSecondaryReason = MutableLiveData<FeedbackReason?>(null)
    val selectedTertiaryReason = MutableLiveData<FeedbackReason?>(null)
    val selectedResolution = MutableLiveData<FeedbackResolution?>(null)

    // Computed LiveData from the selected reasons.
    val availableSecondaryReasons: LiveData<List<FeedbackReason>?> =
        selectedPrimaryReason.map(this::primarySubReasons)
    /**
     * Mapped LiveData only recompute while observed, so the select functions find current lists
     * only while the UI observes these values.
     */
    val availableTertiaryReasons: LiveData<List<FeedbackReason>?> =
        selectedSecondaryReason.map(this::secondarySubReasons)
    // Resolutions come from the tertiary reason if it has any,
    // otherwise from the secondary reason, then from the primary reason
    val availableResolutions: LiveData<List<FeedbackResolution>?> =
        MediatorLiveData<List<FeedbackResolution>?>().apply {
            // Each source ignores which selection changed and recomputes from all three, so
            // clearing the tertiary reason falls back to the secondary's resolutions.
            addSource(selectedPrimaryReason) { reason -> updateResolutionsFromPrimary(this, reason) }
            addSource(selectedSecondaryReason) { reason -> updateResolutionsFromSecondary(this, reason) }
            addSource(selectedTertiaryReason) { reason -> updateResolutionsFromTertiary(this, reason) }
        }

    private fun updateResolutionsFromPrimary(
        data: MediatorLiveData<List<FeedbackResolution>?>,
        reason: FeedbackReason?
    ) {
        data.value = computeResolutions()
    }

    private fun updateResolutionsFromSecondary(
        data: MediatorLiveData<List<FeedbackResolution>?>,
        reason: FeedbackReason?
    ) {
        data.value = computeResolutions()
    }

    private fun updateResolutionsFromTertiary(
        data: MediatorLiveData<List<FeedbackResolution>?>,
        reason: FeedbackReason?
    ) {
        data.value = computeResolutions()
    }

    // finds resolutions from the tertiary reason selection if possible
    // otherwise falls back to the secondary or primary reason
    private fun computeResolutions(): List<FeedbackResolution>? =
        this.selectedTertiaryReason.value?.resolutions
            ?: this.selectedSecondaryReason.value?.resolutions
            ?: this.selectedPrimaryReason.value?.resolutions


    /**
     * Private so notes change only through setAdditionalNotes; notes exposes the same value
     * read-only.
     */
    private val additionalNotes = MutableLiveData<String?>(null)
    val notes: LiveData<String?> = additionalNotes

    /**
     * Also listens to every reason selection, because whether notes are required depends on the
     * reason code matched for the deepest selection, not on the text alone.
     */
    val notesValid: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(this@ServiceCallFeedbackViewModel.notes) { s -> updateNotesValidFromNotes(this, s) }
        addSource(this@ServiceCallFeedbackViewModel.selectedPrimaryReason) { reason -> updateNotesValidFromPrimary(this, reason) }
        addSource(this@ServiceCallFeedbackViewModel.selectedSecondaryReason) { reason -> updateNotesValidFromSecondary(this, reason) }
        addSource(this@ServiceCallFeedbackViewModel.selectedTertiaryReason) { reason -> updateNotesValidFromTertiary(this, reason) }
    }

    private fun updateNotesValidFromNotes(data: MediatorLiveData<Boolean>, s: String?) {
        data.value = validateNotes(s)
    }

    private fun updateNotesValidFromPrimary(data: MediatorLiveData<Boolean>, reason: FeedbackReason?) {
        data.value = validateNotes(notes.value)
    }

    private fun updateNotesValidFromSecondary(data: MediatorLiveData<Boolean>, reason: FeedbackReason?) {
        data.value = validateNotes(notes.value)
    }

    private fun updateNotesValidFromTertiary(data: MediatorLiveData<Boolean>, reason: FeedbackReason?) {
        data.value = validateNotes(notes.value)
    }

    /**
     * When delayFeedbackRetrieval is true, loadReasons is skipped here and the reason lists stay
     * empty until it is called elsewhere.
     */
    init {
        if (!delayFeedbackRetrieval) {
            loadReasons()
        }
    }

    private fun primarySubReasons(reason: FeedbackReason?) = reason?.getSubReasons()
    private fun secondarySubReasons(reason: FeedbackReason?) = reason?.getSubReasons()

    /**
     * Uses setValue, so it must run on the main thread.
     */
    private fun postEvent(event: ServiceCallFeedbackEvent) {
        events_.value = Event(event)
    }

    /**
     * Runs after trackSwapDeviceCompleted in handleJobCompleted, so that check still sees the
     * submitted flag as it stood before this submission.
     */
    private fun clearJobState() {
        // Set job status to submitted as the job is completed
        preferenceService.markJobSubmitted(job.id)
        preferenceService.clearJobScanResult(job.id)
    }

    /**
     * Swap-device jobs get their own filtered list; other jobs use the base filtering unchanged.
     */
    override fun filterFeedbackCodes(fetchedFeedbackReasonCodeList: List<JobFeedbackReasonCode>): List<JobFeedbackReasonCode> =
        if (isSwapDeviceJob()) {
            filterSwapDeviceReasonCodes(fetchedFeedbackReasonCodeList)
        } else {
            super.filterFeedbackCodes(fetchedFeedbackReasonCodeList)
        }

    /**
     * With the debug flag on, codes are kept when they contain a swap-device resolution and each
     * kept code is replaced by its swap-device copy; with it off, codes are kept only when the
     * primary reason is a swap-device reason.
     */
    private fun filterSwapDeviceReasonCodes(feedbackReasonCodeList: List<JobFeedbackReasonCode>) =
        if (featureFlagRepository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.ServiceJobFeedbackCodesV2)) {
            feedbackReasonCodeList
                .filter { it.containsSwapDeviceResolution() }
                .map { it.getCopyForSwapDevice() }
        } else {
            feedbackReasonCodeList.filter {
                it.isPrimaryReasonSwapDeviceReason()
            }
        }

    override fun onReasonsRetrieved() {
        postEvent(ServiceCallFeedbackEvent.ReasonsRetrieved)
    }

    /**
     * Matches only at the deepest non-null level. For example, with primary and secondary chosen
     * and no tertiary, it returns the first available code whose secondaryReasonCode equals the
     * secondary's code. It returns null when nothing is selected or no code matches.
     */
    fun findReasonCode(): JobFeedbackReasonCode? {
        val primaryReason = selectedPrimaryReason.value
        val secondaryReason = selectedSecondaryReason.value
        val tertiaryReason = selectedTertiaryReason.value
        if (tertiaryReason != null) {
            return availableReasonCodes.value?.find { reasonCode ->
                reasonCode.tertiaryReasonCode == tertiaryReason.reasonCode
            }
        }
        if (secondaryReason != null) {
            return availableReasonCodes.value?.find { reasonCode ->
                reasonCode.secondaryReasonCode == secondaryReason.reasonCode
            }
        }
        if (primaryReason != null) {
            return availableReasonCodes.value?.find { reasonCode ->
                reasonCode.primaryReasonCode == primaryReason.reasonCode
            }
        }
        return null
    }

    /**
     * Returns false when no reason code matches. It returns true when notes are not required.
     * Otherwise it needs non-blank text, so "  " gives false and "ok" gives true.
     */
    private fun validateNotes(additionalNotes: String?)
            = findReasonCode()?.isNotesRequired?.let { notesRequired ->
        if (notesRequired) {
            additionalNotes != null && !additionalNotes.isBlank()
        } else {
            true
        }
    } ?: false

    fun onAddNotesSelected() {
        postEvent(ServiceCallFeedbackEvent.AddNotesSelected)
    }

    /**
     * The new value also triggers notesValid to revalidate.
     */
    fun setAdditionalNotes(notes: String) {
        additionalNotes.value = notes
    }

    /**
     * Matching is by display text, and the first equal entry is used. Secondary and tertiary
     * selections are reset here, so resolution and reason-code lookups do not read earlier ones.
     */
    fun selectPrimaryReason(selectedReasonText: String) {
        availableReasons.value?.find { reasonSelection ->
            reasonSelection.reason == selectedReasonText

        }?.let { reason ->
            selectedTertiaryReason.value = null
            selectedSecondaryReason.value = null
            selectedPrimaryReason.value = reason
            val shouldSkip2ndReason = reason.getSubReasons().isNullOrEmpty()
            val areResolutionsAvailable = !reason.resolutions.isNullOrEmpty()

            // Sub-reasons take precedence. A primary reason with sub-reasons goes to the secondary
            // screen. One without sub-reasons but with resolutions goes to the resolution screen.
            // One with neither goes straight to additional details.
            when {
                !shouldSkip2ndReason -> postEvent(ServiceCallFeedbackEvent.GoToSecondaryReasonFragment)
                areResolutionsAvailable -> postEvent(ServiceCallFeedbackEvent.GoToResolutionFragment)
                else -> postEvent(ServiceCallFeedbackEvent.GoToAdditionalDetailsFragment)
            }
        } ?: postError(
            IllegalStateException("Selected primary reason wasn't found: $selectedReasonText")
        )
    }

    /**
     * Searches only the sub-reasons of the current primary reason. It resets the tertiary reason
     * but keeps the primary, and it posts an error when the list is null or has no reason with
     * that display text.
     */
    fun selectSecondaryReason(selectedReasonText: String) {
        this.availableSecondaryReasons.value?.find { reason ->
            reason.reason == selectedReasonText
        }?.let { reason ->
            selectedTertiaryReason.value = null
            selectedSecondaryReason.value = reason
            val shouldSkip3rdReason = reason.getSubReasons().isNullOrEmpty()
            val areResolutionsAvailable = !reason.resolutions.isNullOrEmpty()

            when {
                // Same order as in the primary step: tertiary reasons first, then resolutions,
                // then additional details.
                !shouldSkip3rdReason -> postEvent(ServiceCallFeedbackEvent.GoToTertiaryReasonFragment)
                areResolutionsAvailable -> postEvent(ServiceCallFeedbackEvent.GoToResolutionFragment)
                else -> postEvent(ServiceCallFeedbackEvent.GoToAdditionalDetailsFragment)
            }
        } ?: postError(
            IllegalStateException(
                "The availableSecondaryReasons: ${this.availableSecondaryReasons.value} " +
                        "was null or the secondary reason could not be found: $selectedReasonText"
            )
        )
    }

    /**
     * Last reason level, so only resolutions or additional details can follow; nothing later is
     * reset here.
     */
    fun selectTertiaryReason(selectedReasonText: String) {

        this.availableTertiaryReasons.value?.find { reason ->
            reason.reason == selectedReasonText
        }?.let { reason ->
            selectedTertiaryReason.value = reason

            val areResolutionsAvailable = !reason.resolutions.isNullOrEmpty()

            when {
                areResolutionsAvailable -> postEvent(ServiceCallFeedbackEvent.GoToResolutionFragment)
                else -> postEvent(ServiceCallFeedbackEvent.GoToAdditionalDetailsFragment)
            }
        } ?: postError(
            IllegalStateException(
                "The availableTertiaryReasons: ${this.availableTertiaryReasons.value} " +
                        "was null or the tertiary reason could not be found: $selectedReasonText"
            )
        )
    }

    /**
     * Matches by display text among the resolutions of the deepest selected reason; the chosen
     * resolution is read again in submitFeedback.
     */
    fun selectResolution(selectedResolutionText: String) {
        this.availableResolutions.value?.find { resolution ->
            resolution.resolution == selectedResolutionText
        }?.let { resolution ->
            selectedResolution.value = resolution

            postEvent(ServiceCallFeedbackEvent.GoToAdditionalDetailsFragment)
        } ?: postError(
            IllegalStateException(
                "The selectedSecondaryReason: ${this.selectedSecondaryReason.value} " +
                        "was null or the tertiary reason could not be found: $selectedResolutionText"
            )
        )
    }

    /**
     * A job counts as swap-device when the preference service already reports it as submitted.
     */
    private fun isSwapDeviceJob() = preferenceService.isJobSubmitted(job.id)

    /**
     * Records the swap-device completion metric only for jobs already flagged as submitted before
     * this submission.
     */
    private fun trackSwapDeviceCompleted() {
        if (preferenceService.isJobSubmitted(job.id)) {
            leoPinpointManager.recordEvent(
                BusinessMetricsEvent(
                    Operation.SWAP_DEVICE_SERVICE_JOB_COMPLETED,
                    job.id,
                    job.type
                )
            )
        }
    }

    /**
     * Elapsed time is truncated to whole seconds: a start of 1,000,000 ms and a finish of
     * 1,095,500 ms give 95,500 ms, recorded as 95.0. Stored progress is reset before the event is
     * recorded.
     */
    private fun trackJobCompleteTime() {
        preferenceService.getJobTimestamp(jobId = job.id)?.let { startTime ->
            val completePostTime = System.currentTimeMillis()
            val timeToCompleteMs = completePostTime - startTime
            preferenceService.resetJobProgress(job.id)
            leoPinpointManager.recordEvent(
                BusinessMetricsEvent(
                    Operation.JOB_COMPLETE_TIME,
                    job.id,
                    job.type
                ).overrideOperationMetricValue(TimeUnit.MILLISECONDS.toSeconds(timeToCompleteMs).toDouble())
            )
            // Leaves the function so the warning below is logged only when no start time is
            // stored.
            return
        }
        LogUtils.instance.logWarning(tag, "job start time not available")
    }

    /**
     * Order matters: metrics read the job state first, and clearJobState then marks the job
     * submitted and clears its scan result.
     */
    private fun handleJobCompleted(): CompletableSource {
        trackSwapDeviceCompleted()
        trackJobCompleteTime()
        clearJobState()
        return Completable.complete()
    }

    /**
     * Selections are read once here, so later changes do not alter this submission; unset levels
     * are sent as null codes.
     */
    fun submitFeedback() {
        val primaryReason = selectedPrimaryReason.value
        val secondaryReason = selectedSecondaryReason.value
        val tertiaryReason = selectedTertiaryReason.value
        val resolution = selectedResolution.value
        val notes = notes.value
        // The remote update runs on the io scheduler. Completable.defer delays handleJobCompleted
        // until that update completes, instead of running it when the chain is built, and it runs
        // on the main thread. Local progress is deleted afterwards on io. The progress tracker and
        // callbacks run on the main thread, and the disposable is registered so it can be disposed
        // with the view model.
        addDisposable(
            lamsRepository.updateJobInstallationFeedbackAndMarkCompleteCompletable(
                jobId = job.id,
                jobTypeForMetrics = job.type,
                installationFeedback = JobInstallationFeedback(
                    null,
                    primaryReasonCode= primaryReason?.reasonCode,
                    tertiaryReasonCode = tertiaryReason?.reasonCode,
                    additionalNotes= notes,
                    secondaryReasonCode = secondaryReason?.reasonCode,
                    resolutionCode= resolution?.resolutionCode
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(Completable.defer { handleJobCompleted() })
                .observeOn(Schedulers.io())
                .andThen(installProgressRepository.deleteJob(this.job.id))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(::emitDone, ::handleSubmitError)
        )
    }

    /**
     * Called on the main thread after every step has completed, which setValue requires.
     */
    private fun emitDone() {
        events_.value = Event(ServiceCallFeedbackEvent.Done)
    }

    /**
     * Any failure in the chain, remote or local, reaches the view through the same error path as a
     * failed selection.
     */
    private fun handleSubmitError(e: Throwable) = postError(e)

}
