/*
 * Backs the site survey checklist screen. On creation it requests the survey URL for the job, and
 * when an access point is present it also downloads that access point's image. The UI reports the
 * unlock test result and each page URL it reaches, and a mediator combines these into the ready
 * flag. User actions become events on the events stream. Completing marks the job
 * installation-complete on the server, then records metrics and emits Done. Every request goes
 * through the shared progress tracker and is registered with addDisposable.
 */
package com.amazon.kfb.install.activityflows.sitesurvey.checklist

import android.app.Application
import android.net.Uri
import android.webkit.URLUtil

import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetSiteSurveyUrlResponse
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.OptionalRxValue
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.substringBeforeQuery

import io.reactivex.Completable

import java.io.File
import java.util.concurrent.TimeUnit

class SiteSurveyCheckListViewModel(
    private val lamsRepository: LamsRepository,
    private val preferenceService: IPreferenceService,
    private val leoPinpointManager: LeoPinpointManager,
    private val localeService: ILocaleService,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val imageService: ImageService,
    private val s3ClientManager: S3ClientManager,
    handle: SavedStateHandle,
    private val app: Application

) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * Required argument: the non-null assertion throws if the handle has no "job" entry, so the
     * view model cannot be built without a job.
     */
    val job: Job = handle["job"]!!
    /**
     * Falls back to the common toolbar title string when no property name was passed.
     */
    val propertyName: String = handle["property_name"] ?: app.getString(R.string.virtual_callbox_common_toolbar_title)
    /**
     * Optional. When it is null, no image is loaded and readiness does not wait for an unlock test
     * result.
     */
    val accessPoint: AccessPoint? = handle["access_point"]
    val accessPointName = accessPoint?.accessPointName
    val hasAccessPoint = accessPoint != null

    /**
     * Each user action posts a new Event that wraps one SiteSurveyCheckListEvent.
     */
    private val _events: MutableLiveData<Event<SiteSurveyCheckListEvent>> = MutableLiveData()
    val events: LiveData<Event<SiteSurveyCheckListEvent>>
        get() = _events

    // Null means test not yet done, true means test passed, false means it failed.
    private val _checkResult: MutableLiveData<Boolean?> = MutableLiveData(null)
    val checkResult: LiveData<Boolean?>
        get() = _checkResult

    /**
     * Stays null until checkCompletionUrl is first called. After that it is true only when the
     * visited URL matches the expected completion URL.
     */
    private val _urlMatches: MutableLiveData<Boolean?> = MutableLiveData(null)
    val urlMatches: LiveData<Boolean?>
        get() = _urlMatches

    /**
     * True for both null and false, so a mismatch is reported before any URL has been checked.
     */
    val urlMismatch: LiveData<Boolean> = _urlMatches.map { it != true }

    /**
     * Set only by onAccessPointImageLoaded, to the downloaded image's file Uri. It stays null
     * without an access point or when no file arrives.
     */
    private val _completionUri: MutableLiveData<Uri?> = MutableLiveData(null)
    val completionUri: LiveData<Uri?>
        get() = _completionUri

    /**
     * Starts true. toggleValue flips it, and a null value becomes true.
     */
    private val _toggle: MutableLiveData<Boolean?> = MutableLiveData(true)
    val toggle: LiveData<Boolean?>
        get() = _toggle

    val hasCompletionUri: LiveData<Boolean> = completionUri.map { it != null }

    /**
     * Only ever assigned a response URL that passed the https check in storeSurveyUrl.
     */
    private var surveyUrl: String = ""

    /**
     * Recomputes readiness whenever the check result or the URL match changes. It starts false, so
     * the UI has a value before either source emits.
     */
    private val isReadyToComplete: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            value = false

            addSource(_checkResult) {
                value = isReadyToComplete()
            }

            addSource(_urlMatches) {
                value = isReadyToComplete()
            }
        }

    val ready: LiveData<Boolean>
        get() = isReadyToComplete

    /**
     * Both requests start as soon as the view model is created, before any UI observes it.
     */
    init {
        fetchSiteSurveyUrl()
        loadAccessPointImage()
    }

    /**
     * Returns a lazy Completable that sets the job status to INSTALLATION_COMPLETE; completeJob
     * subscribes to it.
     */
    private fun markInstallationComplete(jobId: String, type: JobType): Completable {
        return lamsRepository.updateJobStatusCompletable(
            jobId,
            type,
            JobStatus.INSTALLATION_COMPLETE,
            NetworkOperation.UPDATE_JOB_COMPLETE
        )
    }

    /**
     * Builds the URL the user is sent to: the stored survey URL plus the job query parameters from
     * appendJobParams.
     */
    private fun getProdSiteSurveyUrl(): String {
        debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.UseSiteSurveyProdUrl)

        LogUtils.instance.debugWithTag(TAG, "PROD site survey url is being used.")

        return appendJobParams(surveyUrl)
    }

    private fun isHttpsUrl(url: String): Boolean {
        return URLUtil.isHttpsUrl(url)
    }

    /**
     * Runs only after the server status update succeeds. A failed unlock test (false) is reported
     * as continuing despite the failure, while an untested null is not reported. The job
     * completion time is recorded in both cases.
     */
    private fun finishJobCompletion(): Completable {
        if (_checkResult.value == false) {
            recordContinueWithUnlockFailure()
        }
        recordJobCompleteTime()
        return Completable.complete()
    }

    private fun emitDoneEvent() {
        _events.value = Event(SiteSurveyCheckListEvent.Done)
    }

    /**
     * Elapsed time is measured from the stored job start. For example, a start of 1,000,000 ms and
     * a current time of 1,095,500 ms give 95,500 ms, sent as 95.0 because toSeconds truncates. Job
     * progress is reset only when a start timestamp exists.
     */
    private fun recordJobCompleteTime() {
        val jobStartTimestamp = preferenceService.getJobTimestamp(job.id)
        if (jobStartTimestamp != null) {
            val timinkMs = System.currentTimeMillis() - jobStartTimestamp
            preferenceService.resetJobProgress(job.id)
            leoPinpointManager.recordEvent(
                BusinessMetricsEvent(
                    Operation.JOB_COMPLETE_TIME,
                    job.id,
                    job.type
                ).overrideOperationMetricValue(
                    TimeUnit.MILLISECONDS.toSeconds(timinkMs).toDouble()
                )
            )
        } else {
            LogUtils.instance.logWarning(TAG, "job start time not available")
        }
    }

    private fun recordContinueWithUnlockFailure() {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(
                Operation.SITE_SURVEY_CONTINUE_WITH_UNLOCK_FAILURE,
                job.id,
                job.type
            )
        )
    }

    /**
     * Nothing is downloaded without an access point. Otherwise the download runs through the
     * shared transformers, a loaded image goes to onAccessPointImageLoaded and errors are posted.
     */
    private fun loadAccessPointImage() {
        if (accessPoint != null) {
            val disposable = AccessPointUtils.downloadAccessPointImage(
                jobId = job.id,
                jobTypeForMetrics = job.type,
                accessPoint = accessPoint,
                imageService = imageService,
                s3ClientManager = s3ClientManager
            )
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    ::onAccessPointImageLoaded,
                    ::handleImageLoadError
                )
            addDisposable(disposable)
        }
    }

    /**
     * A null result or an empty optional leaves completionUri unchanged.
     */
    private fun onAccessPointImageLoaded(imageResult: OptionalRxValue<File>?) {
        val file = imageResult?.value
        if (file != null) {
            _completionUri.value = Uri.fromFile(file)
        }
    }

    private fun handleImageLoadError(e: Throwable) {
        postError(e)
    }

    /**
     * Sends the job together with the current locale's and the default locale's country and
     * language. It is also called again from onCompleteSurveyClicked when no usable URL is stored.
     */
    private fun fetchSiteSurveyUrl() {
        val defaultLocale = localeService.getDefaultLocale()
        val currentLocale = localeService.getCurrentLocale()
        val disposable =
            lamsRepository.getAvcSiteSurveyUrl(
                job.id,
                job.type,
                currentLocale.country,
                currentLocale.language,
                defaultLocale.country,
                defaultLocale.language
            )
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    ::storeSurveyUrl,
                    ::handleSurveyUrlError
                )
        addDisposable(disposable)
    }

    private fun storeSurveyUrl(response: GetSiteSurveyUrlResponse) {
        // A non-https response is only logged, and the previously stored surveyUrl is kept.
        if (isHttpsUrl(response.url)) {
            surveyUrl = response.url
        } else {
            LogUtils.instance.logWarning(TAG, "Invalid site survey url.")
        }
    }

    private fun handleSurveyUrlError(e: Throwable) {
        LogUtils.instance.logWarning(TAG, "Unable to retrieve site survey url")
        LogUtils.instance.debugWithTag(TAG, "${e.message}\n ${e.cause} \n ${e.stackTrace}")
        postError(e)
    }

    private fun handleCompletionError(e: Throwable) {
        postError(e)
    }

    /**
     * With an access point but no test run yet, this is false even when the URL matches. Without
     * an access point, only the URL match counts. A failed test (false) still counts as ready, and
     * onCompleteClicked branches on that case.
     */
    fun isReadyToComplete(): Boolean {
        return (accessPoint == null || checkResult.value != null) && urlMatches.value == true
    }

    /**
     * @return the URL for the site survey complete action
     */
    fun getProdCompletionUrl(): String {
        debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.UseSiteSurveyProdUrl)
        LogUtils.instance.debugWithTag(TAG, "PROD completion site survey is being used.")
        return app.getString(R.string.site_survey_complete_url_prod)
    }

    /**
     * Complete the job
     */
    fun completeJob() {
        // The status update runs first. Completable.defer builds finishJobCompletion only after
        // the update succeeds, so metrics are never recorded for a failed update. Done is emitted
        // only if the whole chain completes; any error is posted instead.
        val disposable =
            markInstallationComplete(job.id, job.type)
                .compose(Transformers.completableTransformer())
                .andThen(
                    Completable.defer {
                        finishJobCompletion()
                    }
                )
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    ::emitDoneEvent,
                    ::handleCompletionError
                )
        addDisposable(disposable)
    }

    fun onCompleteClicked() {
        // A failed unlock test asks the UI for the service job dialog instead of completing. A
        // null or true result completes directly.
        if (_checkResult.value == false) {
            _events.value = Event(SiteSurveyCheckListEvent.ShowDialogServiceJobNeeded)
        } else {
            completeJob()
        }
    }

    fun onCompleteSurveyClicked() {
        val siteSurveyUrl = getProdSiteSurveyUrl()
        // When no https survey URL has been stored yet, the built URL fails this check. A new
        // fetch starts, and the user has to click again once it arrives.
        if (isHttpsUrl(siteSurveyUrl)) {
            _events.value = Event(SiteSurveyCheckListEvent.CompleteSiteSurveyClicked(siteSurveyUrl))
        } else {
            fetchSiteSurveyUrl()
        }
    }

    fun onTestUnlockClicked() {
        _events.value = Event(SiteSurveyCheckListEvent.TestUnlockClicked)
    }

    fun onUnableToCompleteClicked() {
        _events.value = Event(SiteSurveyCheckListEvent.UnableToCompleteClicked)
    }

    fun checkCompletionUrl(url: String?) {
        val expectedCompleteUrl: String = getProdCompletionUrl()
        LogUtils.instance.debugWithTag(
            TAG,
            "Expected Complete Url: '$expectedCompleteUrl' Current URL: '$url'"
        )
        // The visited URL is compared after substringBeforeQuery. A null url always yields false,
        // because the expected string is never null.
        _urlMatches.value = expectedCompleteUrl == url?.substringBeforeQuery()
    }

    /**
     * Feeds the mediator: with an access point present, any non-null result lets readiness depend
     * on the URL match alone.
     */
    fun setCheckResult(result: Boolean) {
        _checkResult.value = result
    }

    fun toggleValue() {
        _toggle.value = toggle.value?.not() ?: true
    }

    companion object {
        private const val TAG = "SiteSurveyCheckListViewModel"
    }

    /**
     * Appends jobId, propertyId and accessPointId as query parameters while keeping any the URL
     * already has. The two nullable ids are passed on as they are.
     */
    private fun appendJobParams(url: String): String {
        return url.toUri().buildUpon().let {
            it.appendQueryParameter("jobId", job.id)
            it.appendQueryParameter("propertyId", job.property?.id)
            it.appendQueryParameter("accessPointId", accessPoint?.accessPointId)
            it.toString()
        }.also { url -> LogUtils.instance.debugWithTag(TAG, "URL with appended params $url") }
    }
}
