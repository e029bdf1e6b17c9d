/*
 * Fills the device overview for an already installed device from one server response, held in
 * deviceData. loadDevice runs on each refresh and replaces that response. Every section's done
 * flag, icon, colours and summary text are mapped from it, so they all change together when a new
 * response arrives. Until the first response, deviceData is null and every section reads as not
 * done, with the prompt text. The next step, removal and mount type changes post navigation
 * events. Removal and mount type changes post them only once a response is held.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceConnectivityState
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceOtaState
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceMountType
import com.amazon.kfb.install.data.proguardexempt.model.getAcuType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers

/**
 * Overview of a device already installed at the property: each section's state is read from the
 * device as the server holds it.
 */
class DeviceOverviewEditInstallViewModel(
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
    override val logTag = "DeviceOverviewEditInstallViewModel"

    /**
     * Starts as null, which every mapping below treats as not done.
     */
    private val deviceData = MutableLiveData<GetDeviceByDsnResponse?>(null)

    private val networkDone = deviceData.map { it?.device?.isConnectivityTypeAvailable() == true }
    private val accessPointsDone = deviceData.map { response -> response?.devicePortList?.any { it.accessPoint != null } == true }
    private val installationDetailsDone = deviceData.map { it?.device?.deviceInstallationPlace != null }
    private val accessControlDone = deviceData.map { it?.device?.isAccessControlSystemInfoAvailable() == true }
    /**
     * Ready to install needs network, access points and installation details, but not access
     * control. For example, a device with a connectivity type and a place but no port with an
     * access point gives false.
     */
    private val readyToInstallData = deviceData.map { response ->
        response != null && response.device.isConnectivityTypeAvailable() &&
            response.devicePortList.any { it.accessPoint != null } && response.device.deviceInstallationPlace != null
    }

    /**
     * A done section shows no icon (null), and an unfinished one shows the warning drawable.
     */
    private fun iconFor(done: LiveData<Boolean>): LiveData<Int?> = done.map { if (it) null else R.drawable.warning }

    // Each section's LiveData is made once: the binding reads its getter on every rebind and observes what it returns
    // (a new LiveData per call would emit again on being observed and rebind without end).
    private val installationDetailsStatusColorData = installationDetailsDone.map { getStatusIconColor(it) }
    private val installationDetailsIconData = iconFor(installationDetailsDone)
    /**
     * When the installation place is set, it is itself the summary text.
     */
    private val installationLocationData =
        deviceData.map { it?.device?.deviceInstallationPlace ?: getStringById(R.string.please_complete_this_section) }
    private val installationDetailsTextColorData = installationDetailsDone.map { getStatusTextColor(it) }
    private val accessControlStatusColorData = accessControlDone.map { getStatusIconColor(it) }
    private val accessControlIconData = iconFor(accessControlDone)
    private val networkConnectionStatusColorData = networkDone.map { getStatusIconColor(it) }
    /**
     * Make and model are joined with a space and trimmed, so a make of "X" with no model gives
     * "X". If the access control info check fails, the prompt text is shown whatever the callbox
     * holds.
     */
    private val accessControlSummaryData = deviceData.map { response ->
        response?.device?.takeIf { it.isAccessControlSystemInfoAvailable() }
            ?.let { "${it.callbox?.make ?: ""} ${it.callbox?.model ?: ""}".trim() }
            ?: getStringById(R.string.please_complete_this_section)
    }
    private val networkConnectionIconData = iconFor(networkDone)
    private val accessControlTextColorData = accessControlDone.map { getStatusTextColor(it) }
    private val networkConnectionLabelData = deviceData.map {
        // Null covers both a missing response and a device with no connectivity type.
        when (it?.device?.connectivityType) {
            ConnectivityType.HARD_WIRED -> getStringById(R.string.ethernet)
            ConnectivityType.CELLULAR -> getStringById(R.string.cellular)
            ConnectivityType.NFC -> getStringById(R.string.nfc)
            null -> getStringById(R.string.please_complete_this_section)
        }
    }
    private val accessPointsStatusColorData = accessPointsDone.map { getStatusIconColor(it) }
    private val networkConnectionTextColorData = networkDone.map { getStatusTextColor(it) }
    private val accessPointsIconData = iconFor(accessPointsDone)
    /**
     * Ports without an access point are skipped, and a nameless access point shows as unknown.
     * Names use joinToString's default ", " separator, so access points A and B give "A, B".
     */
    private val accessPointsSummaryData = deviceData.map { response ->
        response?.devicePortList?.mapNotNull { it.accessPoint }?.takeIf { it.isNotEmpty() }
            ?.joinToString { it.accessPointName ?: getStringById(R.string.unknown) }
            ?: getStringById(R.string.please_complete_this_section)
    }
    /**
     * None of the four fixed values here (setup not started, busy, button text, enabled) is
     * changed anywhere in this class.
     */
    private val setupNotStartedData = MutableLiveData(false)
    private val accessPointsTextColorData = accessPointsDone.map { getStatusTextColor(it) }
    private val busyData = MutableLiveData(true) // the replace device cell: an installed device
    private val setupButtonTextData = MutableLiveData(R.string.complete_device_setup)
    private val enabledData = MutableLiveData(true)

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
    /**
     * When the session is ready, this screen posts ReplaceDevice.
     */
    override fun onSessionReady() = postEvent(DeviceOverviewEvent.ReplaceDevice)
    override fun getReadyToInstall(): LiveData<Boolean> = readyToInstallData
    override fun getSetupButtonText(): LiveData<Int> = setupButtonTextData
    override fun getEnabled(): LiveData<Boolean> = enabledData

    /**
     * The base class refresh runs first, then the device is fetched again.
     */
    override fun onRefreshRequested() {
        super.onRefreshRequested()
        loadDevice()
    }

    private fun loadDevice() {
        // On success, deviceData is set before overviewState takes the serial number. On failure,
        // the error is logged and posted, and the previous response stays.
        lamsRepository.getDeviceInfoBySerialNumberSingle(deviceSerialNumber, job.id, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { deviceData.value = it; overviewState.value = deviceSerialNumber }, // the serial number cell shows it
                { e ->
                    LogUtils.logSevere(logTag, "Something went wrong while retrieving the device", e)
                    postError(e)
                }
            )
            .also { addDisposable(it) }
    }

    override fun onNextStep() {
        // The order of checks in the when below makes an offline device win over an update in
        // progress. The debug bypass removes only the offline check.
        val offline = stateLiveData.value is DeviceConnectivityState.Offline &&
            !debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassDeviceOnlineCheck)
        postEvent(
            when {
                offline -> DeviceOverviewEvent.AccessPointsClickedButDeviceOffline
                otaState.value is DeviceOtaState.UpdateInProgress -> DeviceOverviewEvent.AccessPointsClickedButOtaInProgress
                else -> DeviceOverviewEvent.GoToAccessPoints(deviceSerialNumber, job)
            }
        )
    }

    override fun onDeviceRemoveConfirmed() {
        // The acu type comes from the loaded device. Without a response, the confirmation posts
        // nothing.
        deviceData.value?.let {
            postEvent(DeviceOverviewEvent.GoToNetworkConnection(deviceSerialNumber, getAcuType(it.device), job))
        }
    }

    override fun onMountTypeChanged(deviceMountType: DeviceMountType) {
        deviceData.value?.let {
            postEvent(DeviceOtaEvent.GoToDeviceConnectivityTest(job, acuId, getAcuType(it.device), deviceMountType))
        }
    }

    /**
     * The mount type counts as valid only when stored connectivity info for this acu id has one.
     * No stored info counts as invalid.
     */
    override fun isMountTypeValid(): Boolean =
        preferenceService.getDeviceConnectivityInfo(acuId)?.deviceMountType != null
}
