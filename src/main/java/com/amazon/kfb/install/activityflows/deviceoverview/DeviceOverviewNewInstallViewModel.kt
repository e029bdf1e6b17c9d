/*
 * Drives the device overview screen of a new-install flow. `loadJob` fetches the job's progress
 * together with the image category codes. `applyJobProgress` then picks the entry for
 * `deviceSerialNumber` and puts it into `deviceProgressData`. Every section label, colour and icon
 * is a `map` over that one source, so they all refresh together. `readyToInstallData` is
 * recomputed from device progress, connectivity state and OTA state. Navigation happens only by
 * posting events, and `buildSaveJobCompletable` and `onMountTypeChanged` rely on `loadJob` and
 * `applyJobProgress` having already succeeded, because they read `lateinit` fields.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceConnectivityState
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceOtaState
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.AcuType
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.persistence.proguardexempt.isAnyDataCollectionStatusDone
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import com.amazon.kfb.install.util.removeWhere
import io.reactivex.Completable

/**
 * Builds on the base view model's `job`, `acuId`, `deviceSerialNumber`, `stateLiveData` and
 * `otaState`, and adds the per-section status data for a single device of a new install.
 */
@SuppressWarnings("LongParameterList")
class DeviceOverviewNewInstallViewModel
/**
 * Only the install progress repository and the metrics manager are kept here; the other
 * dependencies are passed straight to the base class.
 */
internal constructor(
    private val installProgressRepository: InstallProgressRepository,
    private val leoPinpointManager: LeoPinpointManager,
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    lamsRepository: LamsRepository,
    featureFlagRepository: FeatureFlagRepository,
    preferenceService: IPreferenceService,
    deviceLocalEditProgressRepository: IDeviceLocalProgressRepository,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application
) : DeviceOverviewAbstractViewModel(
    lamsRepository,
    debugMenuSharedPrefsHelper,
    featureFlagRepository,
    preferenceService,
    localeService,
    deviceLocalEditProgressRepository,
    handle,
    app
) {
    // Used as the tag for the debug and severe log lines written by `recordDeviceRemove` and
    // `loadJob`.
    override val logTag = "DeviceOverviewNewInstallViewModel"

    // Assigned only in `loadJob`'s success callback, so `buildSaveJobCompletable` throws
    // `UninitializedPropertyAccessException` if it is called before a load has completed.
    private lateinit var jobProgress: JobProgress
    // Set in `applyJobProgress` from the matched device's progress and read by
    // `onMountTypeChanged`.
    private lateinit var acuType: AcuType

    // Starts as null, so until a job loads every derived value is computed for a null receiver:
    // sections show `please_complete_this_section` and icons show `R.drawable.warning`.
    private val deviceProgressData = MutableLiveData<DeviceProgress?>(null)

    // Each derived value calls an extension on `DeviceProgress?`, so null is handled inside the
    // extension. As `map` results, they only update while they have an active observer.
    private val networkConnectionLabelData = deviceProgressData.map { it.networkConnectionLabel() }
    private val accessPointsSummaryData = deviceProgressData.map { it.accessPointsSummary() }
    private val installationLocationData = deviceProgressData.map { it.installationLocationText() }
    private val accessControlSummaryData = deviceProgressData.map { it.accessControlSummary() }
    private val networkConnectionTextColorData = deviceProgressData.map { it.networkConnectionTextColor() }
    private val accessPointsTextColorData = deviceProgressData.map { it.accessPointsTextColor() }
    private val installationDetailsTextColorData = deviceProgressData.map { it.installationDetailsTextColor() }
    private val accessControlTextColorData = deviceProgressData.map { it.accessControlTextColor() }
    private val networkConnectionIconData = deviceProgressData.map { it.networkConnectionIcon() }
    private val accessPointsIconData = deviceProgressData.map { it.accessPointsIcon() }
    private val installationDetailsIconData = deviceProgressData.map { it.installationDetailsIcon() }
    private val accessControlIconData = deviceProgressData.map { it.accessControlIcon() }
    private val networkConnectionStatusColorData = deviceProgressData.map { it.networkConnectionStatusColor() }
    private val accessPointsStatusColorData = deviceProgressData.map { it.accessPointsStatusColor() }
    private val installationDetailsStatusColorData = deviceProgressData.map { it.installationDetailsStatusColor() }
    private val accessControlStatusColorData = deviceProgressData.map { it.accessControlStatusColor() }

    // Starts false and is recomputed whenever device progress, connectivity state or OTA state
    // changes. All three sources feed the same `isReadyToInstall` check, so the order of updates
    // does not matter.
    private val readyToInstallData = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(deviceProgressData) { value = isReadyToInstall() }
        addSource(stateLiveData) { value = isReadyToInstall() }
        addSource(otaState) { value = isReadyToInstall() }
    }
    private val enabledData = MutableLiveData(true)
    private val setupButtonTextData = MutableLiveData(R.string.complete_device_setup)
    // True only when progress is loaded and `completeDeviceSetupFlowStarted` is false; a null
    // progress gives false.
    private val setupNotStartedData =
        deviceProgressData.map { it.isSetupNotStarted() }
    private val busyData = MutableLiveData(false)

    // Runs the base refresh first and then reloads the job, which replaces `jobProgress` and the
    // device's progress.
    override fun onRefreshRequested() {
        super.onRefreshRequested()
        loadJob()
    }

    // After the base class handles the confirmation, navigates to the complete-device-setup step.
    override fun onSstCheckConfirmed() {
        super.onSstCheckConfirmed()
        postEvent(DeviceOverviewEvent.GoToCompleteDeviceSetup)
    }

    // The getters expose the private derived streams as read-only `LiveData`, so views cannot push
    // values into them.
    override fun getInstallationDetailsStatusColor(): LiveData<Int> = installationDetailsStatusColorData
    override fun getInstallationDetailsIcon(): LiveData<Int?> = installationDetailsIconData
    override fun getInstallationLocation(): LiveData<String> = installationLocationData
    override fun getInstallationDetailsTextColor(): LiveData<Int> = installationDetailsTextColorData

    override fun getAccessControlStatusColor(): LiveData<Int> = accessControlStatusColorData
    override fun getAccessControlIcon(): LiveData<Int?> = accessControlIconData
    override fun getNetworkConnectionStatusColor(): LiveData<Int> = networkConnectionStatusColorData
    override fun getAccessControlSummary(): LiveData<String> = accessControlSummaryData
    override fun getNetworkConnectionIcon(): LiveData<Int?> = networkConnectionIconData
    override fun getAccessControlTextColor(): LiveData<Int> = accessControlTextColorData
    override fun getNetworkConnectionLabel(): LiveData<String> = networkConnectionLabelData
    override fun getAccessPointsStatusColor(): LiveData<Int> = accessPointsStatusColorData
    override fun getNetworkConnectionTextColor(): LiveData<Int> = networkConnectionTextColorData
    override fun getAccessPointsIcon(): LiveData<Int?> = accessPointsIconData
    override fun getAccessPointsSummary(): LiveData<String> = accessPointsSummaryData
    override fun getSetupNotStarted(): LiveData<Boolean> = setupNotStartedData
    override fun getAccessPointsTextColor(): LiveData<Int> = accessPointsTextColorData
    override fun getBusy(): LiveData<Boolean> = busyData
    override fun getReadyToInstall(): LiveData<Boolean> = readyToInstallData
    override fun getSetupButtonText(): LiveData<Int> = setupButtonTextData
    override fun getEnabled(): LiveData<Boolean> = enabledData

    // The device's entry is removed from the in-memory `jobProgress` as soon as this method is
    // called, before anything subscribes. The job saved afterwards therefore no longer contains
    // this device.
    fun buildSaveJobCompletable(): Completable {
        jobProgress.deviceProgressList.removeWhere { it.deviceSerialNumber == deviceSerialNumber }
        return installProgressRepository.saveJobProgress(jobProgress)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
    }

    // Requires `acuType`, which is set by `applyJobProgress`, and passes the chosen mount type on
    // to the connectivity test.
    override fun onMountTypeChanged(deviceMountType: DeviceMountType) {
        postEvent(
            DeviceOtaEvent.GoToDeviceConnectivityTest(
                job,
                acuId,
                acuType,
                deviceMountType
            )
        )
    }

    // False while progress is null or the complete-setup flow has not started.
    override fun isMountTypeValid(): Boolean {
        return deviceProgressData.value?.completeDeviceSetupFlowStarted ?: false
    }
    // A missing state defaults to `NotChecked`, which leads to `GoToAccessPoints`. An offline
    // device is checked first, so being Offline with the bypass setting off wins even when an OTA
    // update is also in progress.
    override fun onNextStep() {
        val connectedState = stateLiveData.value ?: DeviceConnectivityState.NotChecked
        val otaState = this.otaState.value ?: DeviceOtaState.NotChecked
        postEvent(
            when {
                connectedState is DeviceConnectivityState.Offline &&
                    !debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassDeviceOnlineCheck)
                    -> DeviceOverviewEvent.AccessPointsClickedButDeviceOffline
                otaState is DeviceOtaState.UpdateInProgress ->
                    DeviceOverviewEvent.AccessPointsClickedButOtaInProgress
                else -> DeviceOverviewEvent.GoToAccessPoints(deviceSerialNumber, job)
            }
        )
    }

    // Posts nothing when no device progress has been loaded. The event carries the device's own
    // `acuType` taken from its progress.
    override fun onDeviceRemoveConfirmed() {
        deviceProgressData.value?.let { progress ->
            postEvent(
                DeviceOverviewEvent.GoToNetworkConnection(
                    deviceSerialNumber,
                    progress.acuType,
                    job
                )
            )
        }
    }

    // Records a device-remove metric tagged with the ACU id and gateway serial. When the progress
    // or its `acuId` is null, only a debug line is logged instead.
    fun recordDeviceRemove() {
        deviceProgressData.value?.acuId
            ?.let { acuId ->
                leoPinpointManager.recordEvent(
                    BusinessMetricsEvent(Operation.DEVICE_REMOVE, job.id, job.type)
                        .withDeviceIdAttribute(acuId)
                        .withGatewaySerialNumberAttribute(deviceSerialNumber)
                )
            } ?: LogUtils.debugWithTag(logTag, "deviceId not available from deviceProgress")
    }

    // Matches on serial number and uses the first entry found. If there is no match, an error is
    // posted and every existing state is left unchanged.
    fun applyJobProgress(jobProgress: JobProgress) {
        val deviceProgress =
            jobProgress.deviceProgressList.find { it.deviceSerialNumber == deviceSerialNumber }
        if (deviceProgress == null) {
            postError(
                IllegalStateException(
                    "Device progress not found for job ${job.id} and device serial $deviceSerialNumber"
                )
            )
            return
        }

        // Setting this triggers every mapped section value and `readyToInstallData`. This happens
        // before `acuType` is assigned on the next lines.
        deviceProgressData.value = deviceProgress
        overviewState.value = deviceSerialNumber
        acuType = deviceProgress.acuType
        connectivityIconResLive.value = deviceProgress.acuType.getAcuImageId()
    }

    // `zipWith` emits only after both the job progress and the category codes arrive, and a
    // failure in either goes to the error callback. The subscription is handed to `addDisposable`.
    fun loadJob() {
        installProgressRepository.getJobProgress(job.id)
            .zipWith(fetchCategoryCodes(), pairCreator())
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { (jobProgress, deviceImageCategories) ->
                    this.jobProgress = jobProgress
                    // Must come before `applyJobProgress`, because the installation-details checks
                    // and the readiness check read `getDeviceImageCategoriesState()` when
                    // `deviceProgressData` changes.
                    setDeviceImageCategoriesState(deviceImageCategories)
                    applyJobProgress(jobProgress)
                },
                { e ->
                    LogUtils.logSevere(logTag, "Something went wrong while retrieving the job", e)
                    // Errors are both logged and posted, so the screen is told about the failure
                    // as well.
                    postError(e)
                }
            )
            .also { addDisposable(it) }
    }

    // All four conditions must hold. For example, a device whose data collection is done and which
    // is Connected, but has an OTA update in progress, is not ready. The same device with the
    // update finished is ready, as long as access control details are also done whenever the
    // callbox flag is on.
    private fun isReadyToInstall(): Boolean {
        val collectAccessControlSystemDetails = featureFlagRepository.isDebugItemEnabled(
            WeblabFeatureFlagDebugItemData.CollectCallboxDetailsEnabled
        )
        val deviceProgress = deviceProgressData.value
        return deviceProgress?.getDataCollectionStatus(getDeviceImageCategoriesState())?.isDone() == true &&
            (!collectAccessControlSystemDetails || // Access control details are only required when callbox collection is enabled.
                deviceProgress?.accessControlSystemDetailsProgress?.dataCollectionStatus?.isDone() == true) &&
            (stateLiveData.value is DeviceConnectivityState.Connected ||
                debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassDeviceOnlineCheck)) &&
            otaState.value !is DeviceOtaState.UpdateInProgress
    }

    // Done status depends on the current device image categories, so the result can change even
    // when the progress itself does not.
    private fun DeviceProgress?.isInstallationDetailsDone(): Boolean {
        return this?.installationDetailsProgress?.getDataCollectionStatus(getDeviceImageCategoriesState())?.isDone() == true
    }

    // An unfinished section asks the user to complete it. A finished section with no stored
    // location shows `unknown` instead.
    private fun DeviceProgress?.installationLocationText(): String {
        return if (!isInstallationDetailsDone()) {
            getStringById(R.string.please_complete_this_section)
        } else {
            this?.installationDetailsProgress?.installationLocation ?: getStringById(R.string.unknown)
        }
    }

    private fun DeviceProgress?.isSetupNotStarted(): Boolean {
        return this?.completeDeviceSetupFlowStarted == false
    }

    // A connectivity type is shown only once network collection is done. The `when` has no `else`,
    // so adding a `ConnectivityType` value stops compilation here until it is handled.
    private fun DeviceProgress?.networkConnectionLabel(): String {
        return this?.networkConnectionProgress
            ?.takeIf { it.dataCollectionStatus?.isDone() == true }
            ?.connectivityType
            ?.let { connectivityType ->
                when (connectivityType) {
                    ConnectivityType.HARD_WIRED -> getStringById(R.string.ethernet)
                    ConnectivityType.CELLULAR -> getStringById(R.string.cellular)
                    ConnectivityType.NFC -> getStringById(R.string.nfc)
                }
            }
            ?: getStringById(R.string.please_complete_this_section)
    }

    // Make and model are joined with a space and trimmed, so a finished section with only a make
    // of "X" shows "X". If both are missing, it shows an empty string rather than the completion
    // prompt.
    private fun DeviceProgress?.accessControlSummary(): String {
        return this?.accessControlSystemDetailsProgress
            ?.takeIf { it.dataCollectionStatus?.isDone() == true }
            ?.let {
                "${it.accessControlSystemTypeInfo?.make ?: ""} ${it.accessControlSystemTypeInfo?.model ?: ""}".trim()
            }
            ?: getStringById(R.string.please_complete_this_section)
    }

    // Lists only the finished access points, separated by ", ". For example, finished points "A"
    // and an unnamed one give "A, unknown". If no access point is finished, the completion prompt
    // is shown.
    private fun DeviceProgress?.accessPointsSummary(): String {
        return this?.accessPointsProgressList
            ?.takeIf { it.isAnyDataCollectionStatusDone() }
            ?.filter { it.dataCollectionStatus.isDone() }
            ?.joinToString { accessPointProgress ->
                accessPointProgress.accessPointName ?: getStringById(R.string.unknown)
            }
            ?: getStringById(R.string.please_complete_this_section)
    }

    // A null progress or null status passes null to `getStatusIconColor`, not false.
    private fun DeviceProgress?.accessControlStatusColor() =
        getStatusIconColor(this?.accessControlSystemDetailsProgress
            ?.dataCollectionStatus
            ?.isDone())

    // The warning icon is hidden only when access control collection is done.
    private fun DeviceProgress?.accessControlIcon(): Int? =
        if (this?.accessControlSystemDetailsProgress?.dataCollectionStatus?.isDone() == true) null
        else R.drawable.warning

    private fun DeviceProgress?.accessControlTextColor() =
        getStatusTextColor(this?.accessControlSystemDetailsProgress
            ?.dataCollectionStatus
            ?.isDone())

    // A single finished access point is enough for this section to count as done.
    private fun DeviceProgress?.accessPointsStatusColor() =
        getStatusIconColor(this?.accessPointsProgressList?.isAnyDataCollectionStatusDone())

    // Shows the warning icon until at least one access point is finished.
    private fun DeviceProgress?.accessPointsIcon(): Int? =
        if (this?.accessPointsProgressList?.isAnyDataCollectionStatusDone() == true) null
        else R.drawable.warning

    // Uses the same any-finished test as the icon and status colour above.
    private fun DeviceProgress?.accessPointsTextColor() =
        getStatusTextColor(this?.accessPointsProgressList?.isAnyDataCollectionStatusDone())

    // Shares `isInstallationDetailsDone` with the text and icon, so all three agree for the
    // current image categories.
    private fun DeviceProgress?.installationDetailsStatusColor() =
        getStatusIconColor(isInstallationDetailsDone())

    // Shows no icon once installation details are done.
    private fun DeviceProgress?.installationDetailsIcon(): Int? =
        if (isInstallationDetailsDone()) null
        else R.drawable.warning

    // Text colour follows the same category-dependent done check.
    private fun DeviceProgress?.installationDetailsTextColor() = getStatusTextColor(isInstallationDetailsDone())

    // A null progress or missing network progress passes null rather than false.
    private fun DeviceProgress?.networkConnectionStatusColor() =
        getStatusIconColor(this?.networkConnectionProgress?.dataCollectionStatus?.isDone())

    // Shows the warning icon until network connection collection is done.
    private fun DeviceProgress?.networkConnectionIcon(): Int? =
        if (this?.networkConnectionProgress?.dataCollectionStatus?.isDone() == true) null
        else R.drawable.warning

    // Text colour uses the same network done check as the icon and status colour.
    private fun DeviceProgress?.networkConnectionTextColor() =
        getStatusTextColor(this?.networkConnectionProgress?.dataCollectionStatus?.isDone())
}
