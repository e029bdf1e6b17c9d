/*
 * Drives the device setup completion screen for one install job: it loads that job's saved install
 * progress, then supplies the base class with its staged work (ACU creation and onboarding,
 * accessory linking, accessory image uploads) and with labels and flags for each state. The loaded
 * progress lives in progressLiveData, and every stage method reads it through getProgress, so
 * stages may run only after onProgressReady has stored it. Each change of stateLiveData feeds the
 * mapped LiveData fields that set the icon, color, messages and button visibility. Progress
 * changes are written to progressLiveData on the main thread first and then saved through the
 * repository on the io scheduler. By default construction starts loading; with
 * delayPictorMiniInstallProgressRetrieval set, the caller must call loadProgress itself.
 */
package com.amazon.kfb.install.activityflows.pictormini.completedevicesetup

import android.app.Application
import android.graphics.drawable.Drawable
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
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.AccessoryAndImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.quarolor.safe.core.utils.getResIdFromAttribute
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PictorMiniCompleteDeviceSetupViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    pictorMiniInstallProgressRepository: PictorMiniInstallProgressRepository,
    featureFlagRepository: FeatureFlagRepository,
    leoPinpointManager: LeoPinpointManager,
    imageService: ImageService,
    preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    app: Application,
    private val delayPictorMiniInstallProgressRetrieval: Boolean = false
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
    companion object
    private val progressRepository = pictorMiniInstallProgressRepository

    /**
     * Holds the loaded install progress; it has no value until onProgressReady stores the result
     * of loadProgress.
     */
    private val progressLiveData = MutableLiveData<PictorMiniInstallProgress?>()

    private fun getProgress(): PictorMiniInstallProgress {
        // The !! throws a NullPointerException if progress has not been loaded yet, and every
        // stage and completion check below goes through this.
        return progressLiveData.value!!
    }

    fun isDirectoryValidationEnabled(): Boolean {
        return featureFlagRepository.isDebugItemEnabled(
            WeblabFeatureFlagDebugItemData.PictorMiniDirectoryValidationEnabled
        )
    }

    /**
     * Throws if the loaded progress has no selectedDsn.
     */
    override fun getDeviceSerialNumber(): String {
        return getProgress().selectedDsn!!
    }

    /**
     * Visible only while the state is CantBeProvisioned.
     */
    override val backToDevicesVisibleLiveData: LiveData<Boolean>
        get() = cantBeProvisionedLiveData

    private val stepCount = 5

    /**
     * The base class gets 5 as its retry limit, taken from stepCount.
     */
    override fun getMaxRetries(): Int {
        return stepCount
    }

    override fun onFinishClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.ContinueClicked
    }

    /**
     * The back button is labelled with the call support string, so its click emits CallSupport
     * rather than a navigation event.
     */
    override fun onBackToDevicesClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.CallSupport
    }

    /**
     * In CantBeProvisioned the main button restarts ACU creation from scratch; in any other state
     * the base class decides.
     */
    override fun onMainButtonClicked() {
        if (stateLiveData.value ==
            CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned
        ) {
            restartAcuCreation()
        } else {
            super.onMainButtonClicked()
        }
    }

    override fun onAlternateButtonClicked() {
        mutableEventsLiveData.value = CompleteDeviceSetupEvent.UnableToComplete
    }

    /**
     * If onboarding is not yet recorded, this chain marks the flow as started, calls the
     * onboarding request, then persists onboardAvcCompleted = true. The defer makes
     * completeSetupFlow read progress at subscription time, after the earlier steps have updated
     * it. Once the flag is saved, a retry completes at once and skips onboarding.
     */
    override fun getCreateAcuCompletable(): Completable {
        return if (!getProgress().onboardAvcCompleted) {
            createSetupCompletable()
                .andThen(lamsRepository.onboardAvcV2PictorViaLeoAccessory(
                    getProgress().selectedAccessPoint!!.accessPointId,
                    job.id,
                    job.type,
                    selectedAcuId(),
                    getProgress().setupProgress.dsn!!))
                .andThen(Completable.defer { completeSetupFlow() })
                .compose(Transformers.completableTransformer())
        } else {
            Completable.complete()
        }
    }

    /**
     * The base class's subtitle slot shows the step one string and its title slot shows the step
     * two string.
     */
    override val subtitleText: String
        get() = stepOneText

    override val titleText: String
        get() = stepTwoText

    /**
     * Both of these expose fixed button label resources, because the MutableLiveData behind them
     * is never updated in this class.
     */
    override val subtitleResLiveData: LiveData<Int>
        get() = primaryButtonText

    override val messageResLiveData: LiveData<Int>
        get() = secondaryButtonText

    override fun getTotalCountLiveData(): LiveData<Int> {
        return accessoryImageCountLiveData
    }

    override fun getCurrentCountLiveData(): LiveData<Int> {
        return uploadedCountLiveData
    }

    /**
     * No images are uploaded in this stage; image uploads come from getSecondaryCompletables.
     */
    override fun getImageUploadCompletables(): List<Completable> {
        return emptyList()
    }

    /**
     * Returns a single completable built by the helper from the stored accessory list, and
     * saveAccessoryList persists the list that the helper passes back.
     */
    override fun getSecondStepCompletables(): List<Completable> {
        val progress = getProgress()
        return listOf(CdsDeviceAccessoriesHelper.linkOrCreateImageProgressAccessories(
            progress.accessoryAndImageProgressList,
            lamsRepository,
            { saveAccessoryList(it) },
            selectedAcuId(),
            job.id,
            job.type,
            progress.setupProgress.dsn!!))
    }

    override val uploadButtonText: String
        get() = uploadingImagesText

    fun getPendingItems(): List<Any?>? {
        return emptyList()
    }

    fun getCompletedItems(): List<Any?>? {
        return emptyList()
    }

    override fun getPrimaryCompletables(): List<Completable> = emptyList()

    override fun getTertiaryCompletables(): List<Completable> = emptyList()

    /**
     * Next is enabled only in the CantBeProvisioned state.
     */
    override val nextEnabledLiveData: LiveData<Boolean>
        get() = cantBeProvisionedStateLiveData

    override fun isSecondStepComplete(): Boolean {
        // An item counts as linked once it has an accessoryId, and an empty list makes this true,
        // so a job with no accessories passes the second step.
        return getProgress().accessoryAndImageProgressList.all { null != it.accessoryId }
    }

    override fun isCreateAcuComplete(): Boolean {
        return getProgress().onboardAvcCompleted
    }

    override fun isUploadComplete(): Boolean {
        // Complete when the uploaded count reaches the total; for example, 3 of 3 gives true, and
        // 0 of 0 also gives true.
        return uploadedImageCount(getProgress()) == accessoryImageCount(getProgress())
    }

    /**
     * In delayed mode the state observer is registered here rather than in init, so that it is
     * registered only once for that mode. On success the loaded progress goes to onProgressReady
     * and any error goes to onRetrieveError, and the subscription is tracked through
     * addDisposable.
     */
    fun loadProgress() {
        if (delayPictorMiniInstallProgressRetrieval) {
            stateLiveData.observeForever(stateChangedObserver)
        }

        addDisposable(progressRepository.getPictorMiniInstallProgress(job.id)
            .compose(Transformers.singleTransformer())
            .subscribe(
                { progress -> this.onProgressReady(progress) },
                { t -> this.onRetrieveError(t) }
            ))
    }

    /**
     * The helper builds the image upload completables. Each accessory list it hands back is
     * persisted through saveAccessoryListForUpload, and refreshProgressCompletable re-emits the
     * in-memory progress.
     */
    override fun getSecondaryCompletables(): List<Completable> {
        return CdsDeviceAccessoriesHelper.buildAccessoryImageCompletables(
            getProgress().accessoryAndImageProgressList,
            lamsRepository,
            s3ClientManager,
            { saveAccessoryListForUpload(it) },
            imageService,
            selectedAcuId(),
            job.id,
            job.type,
            { refreshProgressCompletable() }
        )
    }

    override val statusMessageResLiveData: LiveData<Int>
        get() = messageLiveData

    override val progressVisibleLiveData: LiveData<Boolean>
        get() = busyLiveData

    override val messageResIdLiveData: LiveData<Int>
        get() = subtextLiveData

    override val backButtonText: String
        get() = callSupportText

    /**
     * Records that onboarding succeeded, so that getCreateAcuCompletable and isCreateAcuComplete
     * treat the step as done.
     */
    private fun completeSetupFlow(): CompletableSource? {
        return persistProgress(getProgress().copy(onboardAvcCompleted = true))
    }

    private fun setProgress(progress: PictorMiniInstallProgress) {
        progressLiveData.value = progress
    }

    private fun resolveIcon(state: State): Drawable? {
        // Success shows the checked circle, CantBeProvisioned shows the alert, and every other
        // state shows the update icon.
        val iconResId = if (state == State.Success) {
            R.drawable.circle_selection_checked
        } else if (state == State.CantBeProvisioned) {
            R.drawable.alerts_filled
        } else {
            R.drawable.update
        }
        return context.getDrawable(iconResId)
    }

    protected fun createSetupCompletable(): Completable {
        return Completable.defer { startFlowIfNeeded() }
    }

    private fun resolveColorAttr(state: State): Int {
        // Failed and CantBeProvisioned use the negative color attribute, and all other states use
        // the primary one. The attribute is then resolved to a resource id through the context.
        val coreColorAttr = if (state is State.Failed || state is CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned) {
            R.attr.colorNegativeBase
        } else {
            R.attr.colorPrimaryBase
        }

        return context.getResIdFromAttribute(coreColorAttr)
    }

    private fun startFlowIfNeeded(): CompletableSource? {
        // If the flag is already set, this completes without writing, so reruns do not save
        // progress again.
        if (getProgress().completeDeviceSetupFlowStarted) {
            return Completable.complete()
        }

        return persistProgress(getProgress().copy(completeDeviceSetupFlowStarted = true))
    }

    /**
     * These strings are read once, when the view model is constructed.
     */
    private val stepOneText = getStringById(R.string.pictor_mini_cds_step_one_text)
    private val stepTwoText = getStringById(R.string.pictor_mini_cds_step_two_text)

    private fun uploadedImageCount(progress: PictorMiniInstallProgress): Int {
        return progress.accessoryImagesUploadedCount
    }

    private val uploadingImagesText = getStringById(R.string.uploading_images)

    private fun accessoryImageCount(progress: PictorMiniInstallProgress): Int {
        return progress.getAccessoryImageCount()
    }

    private fun selectedAcuId(): String {
        return getProgress().selectedAcuId!!
    }

    private fun getProgressMessageResId(state: CompleteDeviceSetupAbstractViewModel.State): Int {
        // InProgress and Failed share the "could take a few minutes" text, CantBeProvisioned gets
        // its own subtext, and every other state gets the empty string resource.
        return when {
            (state is CompleteDeviceSetupAbstractViewModel.State.InProgress ||
                state is CompleteDeviceSetupAbstractViewModel.State.Failed) ->
                R.string.this_could_take_a_few_minutes

            (state ==
                CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned) ->
                R.string.cds_cant_be_provisioned_subtext

            else ->
                R.string.empty_string
        }
    }

    /**
     * A null throwable makes t!! throw before postError is reached.
     */
    private fun onRetrieveError(t: Throwable?) {
        LogUtils.logSevere(
            "PictorMiniCompleteDeviceSetupViewModel",
            "Something went wrong while retrieving the job",
            t
        )
        // The error is logged first and then handed to the base class through postError.
        postError(t!!)
    }
    private fun onProgressReady(progress: PictorMiniInstallProgress) {
        // Progress is stored before StartCreateAcu is posted. postValue delivers the new state
        // later, so the stage methods that state triggers find progress set.
        updateProgress(progress)
        mutableStateLiveData.postValue(CompleteDeviceSetupAbstractViewModel.State.StartCreateAcu)
    }

    private fun restartAcuCreation() {
        // Resetting the failure count to zero gives the restarted attempt the full retry limit
        // from getMaxRetries again.
        updateFailureCount(0)
        mutableStateLiveData.value = CompleteDeviceSetupAbstractViewModel.State.StartCreateAcu
    }

    private fun getStatusMessageResId(state: CompleteDeviceSetupAbstractViewModel.State): Int {
        // InProgress and Failed share the "please wait" text, Success and CantBeProvisioned each
        // get their own message, and every other state gets the empty string resource.
        return when {
            (state is CompleteDeviceSetupAbstractViewModel.State.InProgress
            || state is CompleteDeviceSetupAbstractViewModel.State.Failed) ->
                R.string.please_wait_while_provision

            (state == CompleteDeviceSetupAbstractViewModel.State.Success) ->
                R.string.pictor_mini_cds_success_device_provisioned

            (state == CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned) ->
                R.string.an_error_occurred_period

            else -> R.string.empty_string
        }
    }

    /**
     * Drives the progress indicator, which stays visible after a failure and in CantBeProvisioned
     * as well as while work is running.
     */
    private fun isInProgressOrFailed(state: CompleteDeviceSetupAbstractViewModel.State): Boolean {
        return state is CompleteDeviceSetupAbstractViewModel.State.InProgress ||
            state is CompleteDeviceSetupAbstractViewModel.State.Failed ||
            state == CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned
    }

    /**
     * These mappings run only after progressLiveData has a value, and the shown code only ever
     * sets non-null progress, so the !! calls do not throw after load.
     */
    private val accessoryImageCountLiveData: LiveData<Int> =
        progressLiveData.map { progress ->
            accessoryImageCount(progress!!)
        }

    private val uploadedCountLiveData: LiveData<Int> = progressLiveData.map { progress ->
        uploadedImageCount(progress!!)
    }

    private val callSupportText = getStringById(R.string.call_support)

    private fun updateProgress(progress: PictorMiniInstallProgress) {
        progressLiveData.value = progress
    }

    override val colorLiveData = stateLiveData.map { resolveColorAttr(it) }

    override val iconLiveData = stateLiveData.map { resolveIcon(it) }

    private fun isCantBeProvisioned(state: CompleteDeviceSetupAbstractViewModel.State): Boolean {
        return state == CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned
    }
    private fun isCantBeProvisionedState(state: CompleteDeviceSetupAbstractViewModel.State): Boolean {
        return state == CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned
    }
    private val cantBeProvisionedLiveData: LiveData<Boolean> = stateLiveData.map{ isCantBeProvisioned(it) }

    private val busyLiveData = stateLiveData.map { isInProgressOrFailed(it) }

    private val messageLiveData: LiveData<Int> = stateLiveData.map { getStatusMessageResId(it) }

    private val subtextLiveData = stateLiveData.map { getProgressMessageResId(it) }

    /**
     * Fixed label resources that feed subtitleResLiveData and messageResLiveData.
     */
    private val primaryButtonText = MutableLiveData<Int>(R.string.vc_plate_cds_vertical_button_primary_text)

    private val secondaryButtonText = MutableLiveData<Int>(R.string.vc_plate_cds_vertical_button_secondary_text)

    private val cantBeProvisionedStateLiveData: LiveData<Boolean> = stateLiveData.map { isCantBeProvisionedState(it) }

    init {
        // Kotlin runs this block after all the property initializers above it, so the mapped
        // LiveData fields already exist before the observer is attached and loading starts.
        if (!delayPictorMiniInstallProgressRetrieval) {
            stateLiveData.observeForever(stateChangedObserver)
        }

        if (!delayPictorMiniInstallProgressRetrieval) {
            loadProgress()
        }
    }

    private fun persistProgress(progress: PictorMiniInstallProgress): Completable {
        // The in-memory value is set on the main thread first, as setValue requires, so observers
        // and later getProgress calls see the change right away. The save then runs on the io
        // scheduler, and progressLiveData is changed even if the save fails.
        return Completable.fromAction {
            setProgress(progress)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .andThen(progressRepository.savePictorMiniInstallProgress(progress)
                .subscribeOn(Schedulers.io()))
    }

    private fun saveAccessoryList(accessoryAndImageProgressList: List<AccessoryAndImageProgress>): Completable {
        // Updates the stored record for this job id, replacing only its accessory list.
        // progressLiveData is left unchanged here.
        return progressRepository.updatePictorMiniInstallProgress(job.id) { progress ->
            progress.copy(accessoryAndImageProgressList = accessoryAndImageProgressList)
        }
    }

    private fun saveAccessoryListForUpload(accessoryAndImageProgressList: List<AccessoryAndImageProgress>): Completable {
        return progressRepository.updatePictorMiniInstallProgress(job.id) { progress ->
            progress.copy(accessoryAndImageProgressList = accessoryAndImageProgressList)
        }
    }

    private fun refreshProgressCompletable(): Completable {
        // Runs on the main thread because refreshProgress calls setValue.
        return Completable.fromAction {
            refreshProgress()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    // Re-emits the current progress so observers pick up the latest value.
    private fun refreshProgress() {
        setProgress(progressLiveData.value!!)
    }
}
