/*
 * Drives editing of an installed device's network connection: onConnectClicked fetches the device
 * by serial number, and applyDeviceInfo fills the form from the response. That stored response is
 * then the baseline that isConnectionValid compares the edited entries against. submitDeviceUpdate
 * sends the new values, also listing blank entries for deletion. It emits Finish after a
 * successful update, or straight away when nothing changed. resetState picks between submitting
 * and requesting a DSN scan, using the per-job completion flag that saveDsn writes, so
 * onConnectClicked must succeed before comparing or submitting can do more than report no change
 * or post an error.
 */
package com.amazon.kfb.install.activityflows.connection

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEvent.Finish
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEvent.RequestDsnScan
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldToDelete
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldsToUpdate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.nullIfEmpty
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

open class NetworkConnectionEditInstallViewModel(
    private val preferenceService: IPreferenceService,
    private val featureFlagRepository: FeatureFlagRepository,
    lamsRepository: LamsRepository,
    handle: SavedStateHandle,
    app: Application
) : NetworkConnectionAbstractViewModel(lamsRepository, handle, app) {

    /**
     * Worked out again on each read: a checked value of true maps to HARD_WIRED, while false or a
     * not-yet-set null both map to CELLULAR.
     */
    private val currentConnectivityType: ConnectivityType
        get() {
            val connectivityType: ConnectivityType
            if (_checked.value == true){
                connectivityType = ConnectivityType.HARD_WIRED
            } else {
                connectivityType = ConnectivityType.CELLULAR
            }

            return connectivityType
        }

    /**
     * Baseline fetched by onConnectClicked and set only in applyDeviceInfo, so every reader checks
     * isDeviceResponseInitialized first.
     */
    private lateinit var deviceResponse: GetDeviceByDsnResponse

    private val isDeviceResponseInitialized: Boolean
        get() = ::deviceResponse.isInitialized

    override fun resetState(){
        // A device already marked completed for this job, or one with no changed field, goes to
        // submitDeviceUpdate, which finishes without a network call when nothing changed and posts
        // an error when no baseline exists; otherwise a DSN rescan is requested.
        if (preferenceService.isJobCompletedForDevice(deviceSerialNumber, job.id) || !isConnectionValid()) {
            submitDeviceUpdate()
        } else {
            _events.value = Event(RequestDsnScan)
        }
    }

    // True when the entered connection data differs from the stored device
    override fun isConnectionValid(): Boolean {
        // Without a fetched baseline there is nothing to compare, so this reports no change.
        if (!isDeviceResponseInitialized) {
            return false
        }

        val device = deviceResponse.device

        // The Elvis fallbacks bind tighter than !=, so null and empty compare equal: a stored null
        // SIM against an empty ICCID entry counts as unchanged, while a stored SIM against an
        // emptied entry counts as a change.
        return (device.connectivityType != currentConnectivityType) ||
                device.simCardNumber ?: "" != iccidText.value ?: "" ||
                device.loraDeviceSerialNumber ?: "" != loraDsn.value ?: "" ||
                device.puckAntennaSerialNumber ?: "" != puckSerialText.value ?: ""
    }

    /**
     * Exact, case-sensitive match against the serial number this flow works on.
     */
    fun isSameDsn(scannedDsn: String): Boolean {
        return scannedDsn == deviceSerialNumber
    }

    /**
     * Marks this device as done for the current job, which sends later resetState calls down the
     * submit path.
     */
    fun saveDsn() {
        preferenceService.setDeviceJobCompleted(deviceSerialNumber, job.id, true)
    }

    open fun submitDeviceUpdate() {
        // Reached when the baseline fetch has not completed, including a resetState call made
        // before onConnectClicked succeeds.
        if (!isDeviceResponseInitialized) {
            postError(IllegalStateException("Done button clicked but jobProgress has not yet been initialized"))
        } else {
            val isHardWired = _checked.value == true
            // A hard-wired device keeps no SIM or LoRa value, so both entries are set to null
            // before the comparison and the request read them; for example, a cellular device
            // switched to hard-wired then differs in connectivity type, so an update is sent.
            if (isHardWired) {
                setIccid(null)
                setLoraDsn(null)
            }

            if (isConnectionValid()){
                // The request pairs the new values with the stored status and connectivity type
                // and the job id and type, and any entry that is null or blank is also listed for
                // deletion, so an emptied field is removed rather than left at its old value.
                repository.updateDeviceCompletable(
                    DeviceFieldsToUpdate.fromDevice(
                        deviceId = deviceResponse.device.id,
                        deviceStatus = deviceResponse.device.status,
                        deviceConnectivityType = deviceResponse.device.connectivityType,
                        connectivityType = currentConnectivityType,
                        simCardNumber = iccidText.value.nullIfEmpty(),
                        loraDeviceSerialNumber = loraDsn.value.nullIfEmpty(),
                        puckAntennaSerialNumber = puckSerialText.value.nullIfEmpty(),
                        currentJobId = job.id
                    ),
                    job.id,
                    job.type,
                    ArrayList<DeviceFieldToDelete>().apply {
                        // Fields to delete if the value is blank
                        if (iccidText.value.isNullOrBlank()) add(DeviceFieldToDelete.SIM)
                        if (loraDsn.value.isNullOrBlank()) add(DeviceFieldToDelete.LORA)
                        if (puckSerialText.value.isNullOrBlank()) add(DeviceFieldToDelete.PUCK)
                    }
                )
                    .compose(Transformers.completableTransformer())
                    .compose(getProgressTracker().createCompletableTransformer())
                    .subscribe(
                        Action {
                            // The edit is recorded only once the update has succeeded.
                            preferenceService.addJobEditedDeviceId(job.id, deviceResponse.device.id)
                            _events.value = Event(Finish)
                        },
                        Consumer { throwable: Throwable -> postError(throwable) })
                    .let { addDisposable(it) }
            } else {
                // No field changed, so the flow finishes without contacting the repository.
                _events.value = Event(Finish)
            }
        }
    }

    override fun onConnectClicked() {
        // Fetches the device for the current job; success makes the response the edit baseline and
        // sets _busyState to true, and failure is logged and posted, with the subscription
        // registered through addDisposable.
        repository.getDeviceInfoBySerialNumberSingle(deviceSerialNumber, job.id, job.type)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                Consumer { response: GetDeviceByDsnResponse ->
                    LogUtils.logInfoWithTag("NetworkConnectionViewModel", "Device info retrieved")
                    applyDeviceInfo(response)
                    _busyState.value = true
                },
                Consumer { t: Throwable ->
                    LogUtils.logSevere("NetworkConnectionViewModel", "Something went wrong while retrieving the job", t)
                    postError(t)
                }).let {
                addDisposable(it)
            }
    }

    private fun applyDeviceInfo(deviceInfo: GetDeviceByDsnResponse) {
        // Assigned first, so isDeviceResponseInitialized is already true by the time the form
        // fields are set.
        deviceResponse = deviceInfo
        val device = deviceInfo.device
        // Identity comparison is enough for enum constants, since each exists once; _checked then
        // feeds currentConnectivityType.
        _checked.value = device.connectivityType === ConnectivityType.HARD_WIRED
        _iccid.value = device.simCardNumber
        _loraDsn.value = device.loraDeviceSerialNumber
        _puckSerial.value = device.puckAntennaSerialNumber
    }
}
