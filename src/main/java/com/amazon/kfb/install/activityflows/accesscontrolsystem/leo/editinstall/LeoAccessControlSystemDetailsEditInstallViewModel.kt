/*
 * Loads the device's current access control system by serial number and prefills the make, model
 * or system type selection from it. Saving it on Done is gated per serial number and job. Until a
 * scan of the same serial has been recorded, Done emits RequestDsnScan instead of proceeding. A
 * matching scan records completion and continues to the base Done handling, while a mismatch emits
 * DsnDoesNotMatch. runWhenDone sends the update or deletion to the repository. device and
 * accessControlSystemInfo are set by loadBaseData, and runWhenDone and hasRequiredInfo depend on
 * them.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.editinstall

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractViewModel
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsEvent
import com.amazon.kfb.install.activityflows.accesscontrolsystem.custom.UpdateAllowanceState
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldToDelete
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldsToUpdate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemInfo
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Single

open class LeoAccessControlSystemDetailsEditInstallViewModel(
    lamsRepository: LamsRepository,
    private val preferenceService: IPreferenceService,
    private val featureFlagRepository: FeatureFlagRepository,
    localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application,
    delayUpdateBaseData: Boolean = false
) : AccessControlSystemDetailsAbstractViewModel(localeService, lamsRepository, handle, app) {
    /**
     * The constructor parameter is not a property, so it is kept in its own field for use after
     * construction.
     */
    private val lamsRepository2 = lamsRepository
    private val logTag = "AccessControlSystemDetailsEditInstallViewModel"

    private lateinit var device: Device
    private val deviceSerialNumber: String = handle["device_serial_number"]!!
    /**
     * Baseline the current selection is compared with. It is set from the loaded device and
     * replaced after each successful save.
     */
    private var accessControlSystemInfo: AccessControlSystemTypeInfo? = null

    init {
        // Subclasses passing true skip the load here and must call loadBaseData themselves.
        if (!delayUpdateBaseData) {
            loadBaseData()
        }
    }

    fun getDeviceSerialNumber(): String = deviceSerialNumber

    protected open fun getLogTag(): String = logTag

    override fun runWhenDone(onDone: () -> Unit) {

        // device is set by loadBaseData; until it is, nothing is saved and an error is shown.
        if (!::device.isInitialized) {
            postError(IllegalStateException("Device info is not loaded"))
            return
        }
        // A null result means no system is selected. The callbox field is then listed for deletion
        // below instead of being updated.
        val accessControlSystemTypeInfo = buildSystemTypeInfo()

        val fieldsToUpdate = DeviceFieldsToUpdate.fromDevice(
            deviceId = device.id,
            deviceStatus = device.status,
            deviceConnectivityType = device.connectivityType,
            accessControlSystemTypeInfo = accessControlSystemTypeInfo,
            currentJobId = job.id
        )
        val fieldsToDelete = if (accessControlSystemTypeInfo != null)
            emptyList()
        else
            listOf(DeviceFieldToDelete.callbox)
        val updateSingle = lamsRepository2.updateDeviceCompletable(
            deviceFieldsToUpdate = fieldsToUpdate,
            jobIdForMetrics = job.id,
            jobTypeForMetrics = job.type,
            deviceFieldsToDelete = fieldsToDelete
        )
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())

        // On success the saved info becomes the new baseline, the device id is recorded as edited
        // for the job, and only then onDone runs. On failure only the error is posted, so onDone
        // never runs.
        addDisposable(updateSingle.subscribe(
            {
                LogUtils.logInfoWithTag(getLogTag(), "device access control system info update successfully")
                this.accessControlSystemInfo = accessControlSystemTypeInfo
                persistDeviceSelection()
                onDone.invoke()
            },
            { error ->
                LogUtils.logSevere(getLogTag(), "Something went wrong while retrieving the device info", error)
                postError(error)
            }
        ))
    }

    override fun onDoneClicked() {
        // If the selection is unchanged from the baseline, the screen finishes without saving.
        if (!hasRequiredInfo()) {
            handleAllowanceDenied()
            return
        }

        when (getUpdateAllowanceState()) {
            UpdateAllowanceState.ALLOWED -> {
                super.onDoneClicked()
            }

            UpdateAllowanceState.SCAN_DSN_REQUIRED -> {
                // The activity answers this event by showing the scan butter bar.
                _events.value = Event(AccessControlSystemDetailsEvent.RequestDsnScan)
            }
        }
    }

    protected open fun getUpdateAllowanceState(): UpdateAllowanceState {
        // This becomes true once confirmAndProceed has stored completion for this serial number
        // and job.
        val deviceRegulationAttestedForJob = preferenceService.isJobCompletedForDevice(deviceSerialNumber, job.id)
        if (deviceRegulationAttestedForJob) {
            return UpdateAllowanceState.ALLOWED
        }

        return UpdateAllowanceState.SCAN_DSN_REQUIRED
    }

    protected open fun handleAllowanceDenied() {
        postFinish()
    }

    fun onDsnScanned(scannedDsn: String) {
        // Exact, case-sensitive comparison with the serial number from the intent.
        if (isDsnMatching(scannedDsn)) {
            confirmAndProceed()
        } else {
            _events.value = Event(AccessControlSystemDetailsEvent.DsnDoesNotMatch)
        }
    }

    open fun loadBaseData() {

        // Runs in sequence: the list is fetched first, and fetchDeviceInfo calls
        // updateMakeAndModelList before requesting the device. The device response is applied only
        // after that update.
        val retrieveBaseDataSingle = fetchAccessControlSystemInfoList()
            .flatMap { fetchDeviceInfo(it) }
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())

        addDisposable(retrieveBaseDataSingle.subscribe(
            { response -> handleDeviceResponse(response) },
            { error -> handleBaseDataError(error) }
        ))
    }

    private fun isDsnMatching(scannedDsn: String): Boolean = scannedDsn == deviceSerialNumber

    private fun persistDeviceSelection() {
        preferenceService.addJobEditedDeviceId(job.id, device.id)
    }

    private fun updateDeviceInfo(getDeviceByDsnResponse: GetDeviceByDsnResponse) {
        device = getDeviceByDsnResponse.device
        accessControlSystemInfo = device.callbox
        val make = accessControlSystemInfo?.make
        val model = accessControlSystemInfo?.model

        // Without both make and model, no selection is prefilled, but device and the baseline are
        // still set.
        if (make.isNullOrBlank() || model.isNullOrBlank()) return

        // A make known to modelsByMake fills the make and model fields. For example, make "A" with
        // no entry in modelsByMake instead sets systemTypeSelection to ("A", model).
        if (modelsByMake.containsKey(make)) {
            makeSelection.value = make
            modelSelection.value = model
            return
        }

        systemTypeSelection.value = AccessControlSystemTypeInfo(make, model)
    }

    private fun confirmAndProceed() {
        // Stored before proceeding, so later Done clicks for this serial number and job skip the
        // scan.
        preferenceService.setDeviceJobCompleted(deviceSerialNumber, job.id, true)
        super.onDoneClicked()
    }

    private fun fetchDeviceInfo(list: List<AccessControlSystemInfo>): Single<GetDeviceByDsnResponse> {
        updateMakeAndModelList(list)
        return lamsRepository2.getDeviceInfoBySerialNumberSingle(deviceSerialNumber, job.id, job.type)
    }

    private fun handleDeviceResponse(response: GetDeviceByDsnResponse) {
        updateDeviceInfo(response)
    }

    private fun handleBaseDataError(e: Throwable) {
        LogUtils.logSevere(getLogTag(), "Something went wrong while updating base data", e)
        postError(e)
    }

    /**
     * True means the selection differs from the baseline. With no baseline, one of the two
     * selection sources differing is enough. For example, the dropdowns set to A/B with
     * systemTypeSelection null give match1 false, so the result is true. With a baseline, both
     * sources must differ.
     */
    override fun hasRequiredInfo(): Boolean {
        val oldMake = accessControlSystemInfo?.make
        val oldModel = accessControlSystemInfo?.model
        val selectedMake = makeValue.value
        val newMake = systemTypeSelection.value?.make
        val newModel = systemTypeSelection.value?.model
        val selectedModel = modelValue.value

        val match1 = selectedModel == oldModel && selectedMake == oldMake
        val match2 = newMake == oldMake && newModel == oldModel

        if (oldMake == null && oldModel == null) {
            return !match1 || !match2
        }

        return !match1 && !match2
    }
}
