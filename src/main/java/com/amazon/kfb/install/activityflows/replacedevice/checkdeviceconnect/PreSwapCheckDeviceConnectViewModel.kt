/*
 * Drives the pre-swap step of a device replacement: first confirming the existing device's serial,
 * then looking up the new device. onDsnScanned compares a scanned serial with the one from saved
 * state. On a match it waits two seconds and emits ScanNewDeviceDsn; on a mismatch it emits
 * DsnDoesNotMatch. If the old device cannot be scanned, the reason picked is stored for the job
 * and the flow skips straight to scanning the new device. lookUpDeviceByDsn removes the new serial
 * from all jobs and fetches its record; assignDevice captures the id and ports, which
 * handleScannedDsn then posts, so assignDevice must complete first.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceAbstractViewModel
import com.amazon.kfb.install.activityflows.addnewdevice.AddNewDeviceEvent
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DevicePortList
import com.amazon.kfb.install.data.proguardexempt.model.UnableToScanExistingDeviceForSwapReasonCode
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class PreSwapCheckDeviceConnectViewModel(
    private val installProgressRepository: InstallProgressRepository,
    private val lamsRepository: LamsRepository,
    private val preferenceService: IPreferenceService,
    handle: SavedStateHandle,
    application: Application
) : AddNewDeviceAbstractViewModel(
    installProgressRepository,
    lamsRepository,
    preferenceService,
    handle,
    application
) {
    private val logTag = "PreSwapCheckDeviceConnectViewModel"

    /**
     * Serial of the device being replaced; a scan matches only on exact, case-sensitive string
     * equality with this value.
     */
    val deviceSerialNumber: String
    val acuId: String

    /**
     * Set only by assignDevice; reading it before a lookup has succeeded throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var newDeviceId: String
    lateinit var newDevicePortList: DevicePortList

    /**
     * Built once from the string array; its order is what findUnableToScanReason relies on to map
     * text to a reason code.
     */
    private val unableToScanReasons = getStringArrayById(R.array.unable_to_scan_reasons)
        .map { BasicLongListPickerViewModel.PickerItem(it) }

    init {
        // Both keys are required: if either is missing from saved state, the !! throws a
        // NullPointerException while the view model is being built.
        deviceSerialNumber = handle["device_serial_number"]!!
        acuId = handle["acu_id"]!!
    }

    fun onContinueClicked() {
        mutableEvents.value = Event(PreSwapCheckDeviceConnectEvent.ContinueButtonClicked)
    }

    override fun handleScannedDsn(dsn: String) {
        LogUtils.debugWithTag(logTag, "New Device '$dsn' has been added.")
        // Runs only after lookUpDeviceByDsn's chain completes, so newDeviceId and
        // newDevicePortList are already set here.
        postEvent(PreSwapCheckDeviceConnectEvent.NewDeviceDsnScanSuccess(dsn, newDeviceId, newDevicePortList))
    }

    fun onDsnScanned(scannedDsn: String) {
        if (isDsnMatch(scannedDsn)) {
            // When an earlier scan-failure reason was stored for this job, the job is marked
            // submitted before moving on.
            clearStoredDevice()
            // Wait briefly before moving on to scanning the new device.
            addDisposable(
                Completable
                    .timer(2, TimeUnit.SECONDS)
                    .compose(Transformers.completableTransformer())
                    .compose(getProgressTracker().createCompletableTransformer())
                    .subscribe(
                        { mutableEvents.value = Event(AddNewDeviceEvent.ScanNewDeviceDsn) },
                        { handleTimerError(it) }
                    )
            )
        } else {
            mutableEvents.value = Event(PreSwapCheckDeviceConnectEvent.DsnDoesNotMatch)
        }
    }

    fun openUnableToScanPicker() {
        mutableEvents.value = Event(
            PreSwapCheckDeviceConnectEvent.GoToUnableToScan(
                unableToScanReasons
            )
        )
    }

    /**
     * A null selection, such as a dismissed picker, does nothing and leaves the flow where it is.
     */
    fun onUnableToScanReasonSelected(unableToScanReason: String?) {
        unableToScanReason?.let { reason ->
            preferenceService.setJobScanFailureReason(
                jobId = job.id,
                unableToScanReasonCode = findUnableToScanReason(reason).name
            )
            mutableEvents.setValue(Event(AddNewDeviceEvent.ScanNewDeviceDsn))
        } ?: Unit
    }

    /**
     * Order matters: the serial is detached from every job before the remote lookup, and only then
     * are the id and ports captured for the success event. An error at any stage goes to
     * handleLookupError instead.
     */
    fun lookUpDeviceByDsn(dsn: String) {
        addDisposable(
            installProgressRepository.removeDeviceFromAllJobs(dsn)
                .andThen(
                    lamsRepository.getDeviceInfoBySerialNumberSingle(
                        serialNumber = dsn,
                        jobIdForMetrics = job.id,
                        jobTypeForMetrics = job.type
                    )
                )
                .flatMapCompletable { assignDevice(it, null) }
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe(
                    { handleScannedDsn(dsn) },
                    { handleLookupError(it) }
                )
        )
    }

    /**
     * Only records the new device in memory and writes nothing remotely; jobProgress is ignored,
     * and the returned Completable finishes at once.
     */
    override fun assignDevice(deviceByDsnResponse: GetDeviceByDsnResponse, jobProgress: JobProgress?): Completable {
        newDeviceId = deviceByDsnResponse.device.id
        val portList = deviceByDsnResponse.devicePortList
        newDevicePortList = DevicePortList(portList)

        return Completable.complete()
    }

    private fun isDsnMatch(scannedDsn: String): Boolean = scannedDsn == deviceSerialNumber

    private fun clearStoredDevice() {
        if (preferenceService.getJobScanFailureReason(job.id) != null) {
            preferenceService.markJobSubmitted(job.id)
        }
    }

    // The reason codes are in the same order as the picker items.
    private fun findUnableToScanReason(unableToScanReason: String): UnableToScanExistingDeviceForSwapReasonCode {
        // Example: choosing the second picker item yields the second enum constant, so adding a
        // picker item needs a matching constant at the same position.
        return UnableToScanExistingDeviceForSwapReasonCode.values()[
            unableToScanReasons.indexOfFirst { reason ->
                reason.value == unableToScanReason
            }]
    }

    private fun handleTimerError(error: Throwable) {
        postError(error)
    }

    private fun handleLookupError(error: Throwable) {
        postError(error)
    }
}
