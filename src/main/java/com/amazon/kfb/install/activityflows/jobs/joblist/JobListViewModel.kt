package com.amazon.kfb.install.activityflows.jobs.joblist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.customviews.chooseitemactionsheet.CheckableItem
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.AppUpdateType
import com.amazon.kfb.install.util.AppUpdateUtils
import com.amazon.kfb.install.util.LastUpdateCheckInfo
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.UpdateCheckException
import com.amazon.kfb.install.util.recordWeblabFeatureStates
import com.amazon.kfb.install.util.isNetworkUnavailable
import com.amazon.weblab.mobile.model.MobileWeblabException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class JobListViewModel(
    private val lamsRepository: LamsRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val preferenceService: IPreferenceService,
    private val localeService: ILocaleService,
    private val leoPinpointManager: LeoPinpointManager,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    private abstract class JobSearchChainResult {
        data class Success(val jobList: List<JobSearchResult>) : JobSearchChainResult()
        data class Failure(val throwable: Throwable) : JobSearchChainResult()
    }

    private data class RefreshRequestPayload(
        val searchText: String,
        val showLoadingDialog: Boolean
    )

    companion object {
        private const val TAG = "JobListViewModel"
    }

    private val eventsLiveData = MutableLiveData<Event<JobListEvent>>()
    val events: LiveData<Event<JobListEvent>> = eventsLiveData

    val jobs = MutableLiveData<List<JobSearchResult>>()

    private var searchText: String = ""
    private var searchSubject = createSearchSubject()
    private lateinit var refreshDisposable: Disposable

    /**
     * Empty until refreshWeblabs succeeds, so until then there are no job type options and
     * getSelectedJobTypes returns an empty list.
     */
    private var enabledJobTypes = listOf<JobType>()
    private val jobTypeOptions = toJobTypeItems(enabledJobTypes)
    /**
     * This cast does not copy, so jobTypeItems stays the same list as jobTypeOptions and shows
     * every later clear, addAll and replaceAll.
     */
    private val jobTypeItems = jobTypeOptions as List<CheckableItem>

    private val filterableJobStatuses = JobStatus.filterableJobStatuses
    private val jobStatusOptions = filterableJobStatuses.map {
        // Pass through the status ordinal as the item ID so we can maintain an association between the item for the UI and the job status itself.
        CheckableItem(it.ordinal, it.getFriendlyString(app))
    }.toMutableList()
    /**
     * The same list as jobStatusOptions, so getJobStatusItems reflects checked states updated by
     * setSelectedJobStatuses.
     */
    private val jobStatusItems = jobStatusOptions as List<CheckableItem>

    private var jobDisposable: Disposable? = null

    /**
     * Prompts the user to navigate to the job detail view for the given job.
     *
     * @param job the details for the job we should navigate to
     */
    private fun postNavigateToJobDetail(job: Job) {
        // Wrapped in Event so the navigation is consumed once and not repeated when the view
        // observes again.
        eventsLiveData.value = Event(JobListEvent.NavigateToJobDetail(job))
    }

    private fun postEvent(event: JobListEvent) {
        eventsLiveData.value = Event(event)
    }

    fun onJobStatusFilterButtonClicked() {
        postEvent(JobListEvent.JobStatusFilterButtonClicked)
    }

    fun onJobTypeFilterButtonClicked() {
        postEvent(JobListEvent.JobTypeFilterButtonClicked)
    }

    private fun logSearchRequest(requestPayload: RefreshRequestPayload) {
        LogUtils.debugWithTag(TAG,
            "Search request received. Text: ${requestPayload.searchText} showLoadingDialog: ${requestPayload.showLoadingDialog}")
    }

    /**
     * Displays the given job list on the UI.
     *
     * Filters out jobs without a type, jobs whose type is not currently enabled based on weblabs
     * and jobs with an unsupported status, and logs how many jobs were removed.
     */
    fun showJobs(jobList: List<JobSearchResult>) {
        val filteredList = jobList.filter {
            // Jobs with no type are dropped. With 10 jobs, 2 without a type and 1 with an
            // unsupported status, 7 are shown and 3 are logged as removed.
            it.type?.let { type ->
                isJobTypeEnabled(type)
            } ?: false
        }.filter { jobSearchResult ->
            JobListCategory.fromStatus(jobSearchResult.status) != JobListCategory.UNSUPPORTED
        }

        val removedCount = jobList.size - filteredList.size
        LogUtils.debugWithTag(TAG, "Filtered out $removedCount unsupported jobs.")

        jobs.value = filteredList
    }

    private fun onChainResult(result: JobSearchChainResult) {
        when (result) {
            is JobSearchChainResult.Success -> {

                LogUtils.logInfoWithTag(TAG, "Job list network call retrieved jobs")
                showJobs(result.jobList)
            }
            is JobSearchChainResult.Failure -> {

                LogUtils.logSevere(TAG, "Job list network call failed ", result.throwable)
                handleJobListError(result.throwable)
            }
        }
    }

    private fun toJobTypeItems(jobTypeList: List<JobType>): MutableList<CheckableItem> {
        return jobTypeList.map {
            // Pass through the job type ordinal as the item ID so we can maintain an association between the item for the UI and the job type itself.
            CheckableItem(it.ordinal, it.getFriendlyString(app))
        }.toMutableList()
    }

    private fun subscribeSearch(subject: PublishSubject<RefreshRequestPayload>) {
        refreshDisposable = subject
            .doOnNext(::logSearchRequest)
            .debounce { requestPayload ->
                if (requestPayload.showLoadingDialog) {
                    Observable.empty<Long>()
                } else {
                    Observable.timer(1, TimeUnit.SECONDS)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .switchMapSingle { requestPayload ->
                val jobTypesToFilterByList = getSelectedJobTypes()
                val jobStatusesToFilterByList = getSelectedJobStatuses()

                val jobsSearchResult = lamsRepository.searchJobs(requestPayload.searchText,
                    jobTypesToFilterByList,
                    jobStatusesToFilterByList
                )
                    .compose { singleRefresh ->
                        if (requestPayload.showLoadingDialog) {
                            singleRefresh.compose(getProgressTracker().createSingleTransformer())
                        } else {
                            singleRefresh
                        }
                    }
                    .compose(Transformers.singleTransformer())
                    .map<JobSearchChainResult> { result ->
                        JobSearchChainResult.Success(result)
                    }
                    // Every error becomes a failure result, so the search chain stays subscribed.
                    .onErrorReturn { throwable ->
                        JobSearchChainResult.Failure(throwable)
                    }

                jobsSearchResult
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onChainResult,
                ::onChainError
            )
    }

    /**
     * Used as a "last resort" for handling exceptions that might fall through the cracks of the in-chain error handling.
     */
    private fun onChainError(t: Throwable) {
        LogUtils.logSevere(TAG, "The chain failed in an unexpected way", t)
        postError(t)
    }

    private fun createSearchSubject(): PublishSubject<RefreshRequestPayload> {
        val subject = PublishSubject.create<RefreshRequestPayload>()
        subscribeSearch(subject)
        return subject
    }

    private fun hasSelectionChanged(
        currentSelectedOptions: List<CheckableItem>,
        optionsToCheck: List<CheckableItem>
    ): Boolean {
        // An option counts as changed if its checked state differs from the item with the same ID
        // in the selection; an option missing from the selection counts only when it is checked.
        // Options [A checked, B unchecked] against selection [B checked] returns true at A. No
        // options means no change.
        if (optionsToCheck.isEmpty()) {
            return false
        }
        optionsToCheck.forEach {
            val possibleItem = currentSelectedOptions.find { currentSelectedItem ->
                currentSelectedItem.id == it.id
            }
            if (if (possibleItem != null) possibleItem.checked != it.checked else it.checked) {
                return true
            }
        }
        return false
    }

    /**
     * @return The checked item of the given job type selection that matches [item], or [item] unchecked if there is none.
     */
    private fun findMatchingJobTypeItem(
        currentJobTypeSelection: List<CheckableItem>,
        item: CheckableItem
    ): CheckableItem {
        // Unchecked entries in the selection are treated like missing ones, and IDs in the
        // selection that match no option are ignored, since replaceAll only walks the existing
        // options.
        val currentCheckedJobTypeItem = currentJobTypeSelection.find {
            item.id == it.id && it.checked
        }
        return if (currentCheckedJobTypeItem != null) {
            currentCheckedJobTypeItem
        } else {
            item.copy(checked = false)
        }
    }

    /**
     * @return The checked item of the given job status selection that matches [item], or [item] unchecked if there is none.
     */
    private fun findMatchingStatusItem(
        currentJobStatusSelection: List<CheckableItem>,
        item: CheckableItem
    ): CheckableItem {
        // Unchecked entries in the selection are treated like missing ones, and IDs in the
        // selection that match no option are ignored, since replaceAll only walks the existing
        // options.
        val currentCheckedJobStatusItem = currentJobStatusSelection.find {
            item.id == it.id && it.checked
        }
        return if (currentCheckedJobStatusItem != null) {
            currentCheckedJobStatusItem
        } else {
            item.copy(checked = false)
        }
    }

    private fun isJobTypeEnabled(jobType: JobType): Boolean {
        // All four flags are read on every call whatever the type, and showJobs calls this once
        // per job.
        val isPictorMiniEnabled = featureFlagRepository.isDebugItemEnabled(
            WeblabFeatureFlagDebugItemData.PictorMiniInstallEnabled
        )
        val isPictorPlusEnabled = featureFlagRepository.isDebugItemEnabled(
            WeblabFeatureFlagDebugItemData.PictorPlusInstallEnabled
        )
        val isInstallLockboxEnabled = featureFlagRepository.isDebugItemEnabled(
            WeblabFeatureFlagDebugItemData.LockboxInstallationEnabled
        )
        val isServiceLockboxEnabled = featureFlagRepository.isDebugItemEnabled(
            WeblabFeatureFlagDebugItemData.LockboxServiceEnabled
        )

        return when (jobType) {
            JobType.INSTALL,
            JobType.SERVICE,
            JobType.INSTALL_WALL_CALL_SIGN,
            JobType.SURVEY_WALL_CALL_SIGN,
            JobType.SERVICE_WALL_CALL_SIGN -> true
            JobType.INSTALL_PICTOR_MINI -> isPictorMiniEnabled
            JobType.INSTALL_PICTOR_PLUS -> isPictorPlusEnabled
            JobType.INSTALL_LOCKBOX -> isInstallLockboxEnabled
            JobType.SERVICE_LOCKBOX -> isServiceLockboxEnabled
            else -> false
        }
    }

    /**
     * Fetches job details for the given job and posts an event to navigate to the appropriate job detail screen, passing along required job details.
     *
     * While a job detail fetch is still running, further requests are ignored.
     */
    fun loadJobDetail(job: JobSearchResult) {
        // A Single subscriber reports disposed once it has finished, so a new fetch can start
        // after the previous one succeeds or fails.
        if (jobDisposable == null || jobDisposable!!.isDisposed) {
            jobDisposable = lamsRepository.getJob(job.id)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer<Job>())
                .subscribe(
                    ::onJobRetrieved,
                    ::onJobFetchError
                )
        }
    }

    private fun onJobRetrieved(job: Job) {
        LogUtils.logInfoWithTag(TAG, "Job list network call retrieved the job")
        postNavigateToJobDetail(job)
    }

    /**
     * Logs the exception thrown from the API call and handles it as a job list error.
     */
    private fun onJobFetchError(throwable: Throwable) {
        LogUtils.logSevere(TAG, "Job list network call failed ", throwable)
        handleJobListError(throwable)
    }

    /**
     * Handles an error in the job list by clearing the current job list UI so
     * that it does not appear stale and displaying the associated error to the user.
     * The list is kept when the error is caused by an unavailable network.
     */
    fun handleJobListError(throwable: Throwable) {
        LogUtils.logSevere(TAG, "onJobListError: ", throwable)
        // A network outage keeps the current list; any other error empties it before handleError
        // runs.
        if (!throwable.isNetworkUnavailable()) {
            jobs.value = listOf()
        }
        postError(throwable)
    }

    fun search(text: String?, showLoadingDialog: Boolean) {
        // Stored so that later filter changes rerun the same text; null becomes an empty search.
        searchText = text ?: ""
        searchSubject.onNext(
            RefreshRequestPayload(
                searchText,
                showLoadingDialog
            )
        )
    }

    fun resetSearch() {
        // The old chain is disposed before a new subject is built, so a request still waiting in
        // the debounce is dropped. This also restores searching after onChainError has ended the
        // old subscription.
        refreshDisposable.dispose()
        searchSubject = createSearchSubject()
    }

    /**
     * The list of currently selected job statuses for filtering.
     */
    private fun getSelectedJobStatuses(): List<JobStatus> {
        val selectedJobStatuses = jobStatusOptions.filter { it.checked }.map { it.id }
        // Item IDs are enum ordinals, so the checked IDs are mapped back to statuses by ordinal.
        return filterableJobStatuses.filter { selectedJobStatuses.contains(it.ordinal) }
    }

    fun setSelectedJobStatuses(selectedStatuses: List<CheckableItem>) {
        // The change is measured before replaceAll overwrites the options; measuring afterwards
        // would always report no change.
        val shouldRefreshJobs = hasSelectionChanged(selectedStatuses, jobStatusOptions)
        jobStatusOptions.replaceAll { option ->
            findMatchingStatusItem(selectedStatuses, option)
        }
        if (shouldRefreshJobs) {
            LogUtils.debugWithTag(
                TAG,
                "Job status selection has changed. Refresh job"
            )
            // Reruns the last search text without a loading dialog, so several quick filter
            // changes collapse into one search after a second.
            search(searchText, false)
        }
    }

    /**
     * The list of currently selected job types for filtering.
     */
    private fun getSelectedJobTypes(): List<JobType> {
        val selectedJobTypes = jobTypeOptions.filter { it.checked }.map { it.id }
        // Only enabled types are returned, so a checked ID whose type has since been disabled is
        // ignored.
        return enabledJobTypes.filter { selectedJobTypes.contains(it.ordinal) }
    }

    fun setSelectedJobTypes(selectedJobTypes: List<CheckableItem>) {
        // The change is measured before replaceAll overwrites the options; measuring afterwards
        // would always report no change.
        val shouldRefreshJobs = hasSelectionChanged(selectedJobTypes, jobTypeOptions)
        jobTypeOptions.replaceAll { jobType ->
            findMatchingJobTypeItem(selectedJobTypes, jobType)
        }
        if (shouldRefreshJobs) {
            LogUtils.debugWithTag(
                TAG,
                "Job Type Filter Selection has changed. Refreshing job"
            )
            search(searchText, false)
        }
    }

    fun setAutoUpdateEnabled(isEnabled: Boolean) {
        preferenceService.setAutoScanEnabled(isEnabled)
    }

    /**
     * Checks whether an app update is available, at most once per calendar day.
     * @param dialogAlreadyShowing when true, the update check is skipped entirely
     * @param onUpdateTypeReceived callback to pass back the update type, to show dialog based on it on the view layer
     */
    fun checkForUpdates(
        dialogAlreadyShowing: Boolean,
        onUpdateTypeReceived: (AppUpdateType) -> Unit
    ) {
        if (dialogAlreadyShowing) {
            LogUtils.logInfoWithTag(
                TAG,
                "Update dialog already showing, skipping the update check logic entirely"
            )
            return
        }
        LogUtils.logInfoWithTag(TAG, "Checking for updates")

        val updateCheckInfo = preferenceService.getLastUpdateCheckInfo()
        val lastUpdateCheckTimeMillis = updateCheckInfo?.lastUpdateDialogDismissedOrNotShownMillis ?: 0L
        val currentDateTime = Clock.System.now()
        val timeZone = TimeZone.currentSystemDefault()
        val lastUpdateCheckLocalDateTime = Instant.fromEpochMilliseconds(lastUpdateCheckTimeMillis)
            .toLocalDateTime(timeZone)
        val currentLocalDateTime = currentDateTime.toLocalDateTime(timeZone)

        // Compares calendar dates in the system time zone, not elapsed time: a check at 23:50
        // followed by one at 00:10 the next day runs again after 20 minutes. With no stored record
        // the millis are 0, the 1970 epoch date, so the first check always runs. A clock set back
        // to an earlier date also skips the check.
        val isCurrentDateGreaterThanLastCheck = currentLocalDateTime.date > lastUpdateCheckLocalDateTime.date
        if (!isCurrentDateGreaterThanLastCheck) {
            LogUtils.logInfoWithTag(
                TAG,
                "The currentDateTime $currentLocalDateTime is not a day later than the last Check time $lastUpdateCheckLocalDateTime. Skipping update check."
            )
            // Even when skipped, the callback still receives NoPromptNeeded, and the current time
            // is stored again.
            handleUpdateType(currentDateTime, onUpdateTypeReceived, null)
            return
        }
        val updateCheckSend = AppUpdateUtils.checkForAppUpdate(
            app,
            lamsRepository,
            localeService,
            preferenceService,
            debugMenuSharedPrefsHelper
        )

        updateCheckSend.compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { updateTypeReceived ->
                    handleUpdateType(currentDateTime, onUpdateTypeReceived, updateTypeReceived)
                },
                {
                    // On failure the callback is never called; the error is wrapped before being
                    // handled.
                    postError(UpdateCheckException(it))
                }
            ).also { addDisposable(it) }
    }


    private fun handleUpdateType(
        currentDateTime: Instant,
        updateTypeCallback: (AppUpdateType) -> Unit,
        updateTypeReceived: AppUpdateType?
    ) {
        val finalUpdateType = updateTypeReceived ?: AppUpdateType.NoPromptNeeded
        LogUtils.logInfoWithTag(
            TAG,
            "UpdateType was: $updateTypeReceived " +
                    "Returning update type: $finalUpdateType"
        )

        // Only NoPromptNeeded stores the check time, so any other result leaves the old date and
        // the next call on the same day checks again unless postponeUpdate has stored a time.
        if (finalUpdateType == AppUpdateType.NoPromptNeeded) {
            preferenceService.saveLastUpdateCheckInfo(
                LastUpdateCheckInfo(
                    currentDateTime.toEpochMilliseconds(),
                    finalUpdateType
                )
            )
        }

        updateTypeCallback(finalUpdateType)
    }

    /**
     * Saves the current time and the given update type as the last update check and records that the update was postponed.
     */
    fun postponeUpdate(updateType: AppUpdateType.UpdateRequired) {
        LogUtils.logInfoWithTag(TAG, "onCheckUpdateClicked: $updateType")
        val latestVersion = updateType.latestVersion
        // Storing the current time makes checkForUpdates skip the remote check for the rest of
        // this calendar day.
        preferenceService.saveLastUpdateCheckInfo(
            LastUpdateCheckInfo(
                Clock.System.now().toEpochMilliseconds(),
                updateType
            )
        )
        preferenceService.setInstalledVersion(latestVersion)

        // Record the postpone event
        val postponedEvent = BusinessMetricsEvent(Operation.APP_UPDATE_POSTPONED, null, null)
            .withTotalPostponesCount(
                preferenceService.compareInstalledVersion(
                    latestVersion
                )
            )
            .withUpdateType(updateType.metricName)

        leoPinpointManager.recordEvent(postponedEvent)
    }

    /**
     * Whether an out-of-memory crash is pending: the flag that setAutoUpdateEnabled writes.
     */
    fun isAutoUpdateEnabled(): Boolean {
        return preferenceService.isAutoScanEnabled
    }

    private fun recordForceUpdate(forceUpdate: Boolean, forceUpdateFailed: Boolean) {
        recordWeblabFeatureStates(
            featureFlagRepository,
            leoPinpointManager,
            forceUpdate,
            forceUpdateFailed
        )
    }

    private fun onWeblabError(throwable: Throwable) {
        // Weblab client failures are only logged and not shown to the user; any other error goes
        // through handleError.
        if (throwable is MobileWeblabException) {
            LogUtils.logSevere(TAG, "Failed to update weblabs.", throwable)
        } else {
            postError(throwable)
        }
    }

    fun forceUpdateWeblabs() {
        fetchWeblabs({ onForceUpdateSuccess() }) { onForceUpdateFailure() }
    }

    private fun onForceUpdateSuccess() {
        // Record success
        recordForceUpdate(true, false)
    }

    private fun onForceUpdateFailure() {
        // Record failure
        recordForceUpdate(true, true)
    }

    private fun fetchWeblabs(onSuccess: () -> Unit, onFailure: () -> Unit) {
        addDisposable(
            featureFlagRepository.getWeblabUpdateSingle()
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    { onSuccess() }
                ) { onForceUpdateWeblabsError(onFailure, it) }
        )
    }

    private fun onForceUpdateWeblabsError(onFailure: () -> Unit, t: Throwable) {
        LogUtils.logSevere(
            TAG,
            "Failed to force update weblabs", t
        )
        // The failure is shown to the user before the forced update failure is recorded.
        postError(t)
        onFailure()
    }

    fun refreshWeblabs() {
        addDisposable(
            featureFlagRepository.getWeblabUpdateSingle()
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    { recomputeEnabledJobTypes(it) },
                    { onWeblabError(it) })
        )
    }

    private fun recomputeEnabledJobTypes(weblabsUpdateRequired: Boolean) {
        // The emitted value does not affect the result; the enabled types depend only on the flag
        // state when this runs.
        enabledJobTypes = JobType.getFilterableJobTypes().filter {
            isJobTypeEnabled(it)
        }

        // Update the job type options to reflect the current weblab flag state.
        jobTypeOptions.clear()
        // Options are rebuilt unchecked, so previous job type selections are lost on every
        // successful weblab refresh.
        jobTypeOptions.addAll(toJobTypeItems(enabledJobTypes))
    }

    /**
     * The list of all available job types for filtering based on the current state of the relevant weblab flags.
     * See [isJobTypeEnabled].
     */
    fun getJobTypeItems(): List<CheckableItem> {
        return jobTypeItems
    }

    /**
     * The list of all available job statuses for filtering.
     */
    fun getJobStatusItems(): List<CheckableItem> {
        return jobStatusItems
    }

}
