/*
 * Drives the pre-swap step of replacing a device by reading the device and port arguments from
 * saved state and showing the device's access points as unlock-test items. requestSwapDevice
 * chains the swap call with an optional update of the job's unable-to-scan reason. On success it
 * writes job state to preferences, records a metric and emits a success event; on failure it emits
 * an API error event. Two list helpers cast every entry in accessPointItemsMutable to
 * PreSwapTestUnlockAccessPointItem, and UI actions go out as one-shot Events on mutableEvents.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.accesspoint.DevicePortAndImage
import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListEditInstallAbstractViewModel
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SwapDeviceResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DevicePortList
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Completable
import io.reactivex.Single

class PreSwapCheckAccessPointViewModel(
    private val lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    imageService: ImageService,
    private val preferenceService: IPreferenceService,
    private val leoPinpointManager: LeoPinpointManager,
    handle: SavedStateHandle,
    app: Application
) : AccessPointListEditInstallAbstractViewModel(
    lamsRepository,
    s3ClientManager,
    imageService,
    handle,
    app
) {

    /**
     * Each argument is read with !!, so building the view model without it in the SavedStateHandle
     * throws NullPointerException.
     */
    val replaceDeviceSerialNumber: String = handle.get<String>("replace_device_serial_number")!!
    val replaceDeviceId: String = handle.get<String>("replace_device_id")!!
    val acuId: String = handle["acu_id"]!!
    val devicePortList: DevicePortList = handle["device_port_item_list"]!!

    init {
        // Runs the inherited onDoneClicked once per instance, after the four arguments above are
        // read, because initializers and init blocks run in declaration order.
        onDoneClicked()
    }

    private fun recordBusinessMetric(operation:Operation) {
        // Every metric carries the job's id and type, acuId as the device id and the serial number
        // of the device being replaced.
        val businessMetricsEvent =
            BusinessMetricsEvent(operation, job.id, job.type)
                .withDeviceIdAttribute(acuId)
                .withDeviceSerialNumberAttribute(replaceDeviceSerialNumber)
        leoPinpointManager.recordEvent(businessMetricsEvent)
    }

    private fun recordSwapSuccessMetric() {
        recordBusinessMetric(Operation.SWAP_DEVICE_SUCCESS)
    }

    private fun updateJobWithUnableToScanReason(): Completable {
        // The reason is looked up by job id; when none is stored, the Completable completes at
        // once and no service call is made.
        val unableToScanCode = preferenceService.getJobScanFailureReason(job.id)
        return if (unableToScanCode != null) {
            LogUtils.instance.logInfoWithTag(
                logTag,
                "Update job.id: '${job.id}' serialNumber: '${getDeviceSerialNumber()}' with unableToScanCode: '$unableToScanCode' "
            )
            // Sends the serial number from getDeviceSerialNumber, not replaceDeviceSerialNumber,
            // with the job id, type and reason code.
            lamsRepository.updateJobWithUnableToScanReasonCodeCompletable(
                job.id, job.type, getDeviceSerialNumber(), unableToScanCode
            )
        } else {
            return Completable.complete()
        }
    }

    // Service API to perform swap.
    private fun swapDevice(): Single<SwapDeviceResponse> {
        LogUtils.instance.debugWithTag(logTag, "Get SWAP DEVICE is being called.")

        return lamsRepository.swapDeviceSingle(
            acuId,
            replaceDeviceSerialNumber,
            job.id,
            job.type
        )
    }

    private fun continueAfterSwap(swapDeviceResponse: SwapDeviceResponse): Single<SwapDeviceResponse> {
        // A failed reason update is logged and turned into completion, so the swap response still
        // reaches handleSwapSuccess; a failed swap never gets here because flatMap only runs on
        // success.
        return updateJobWithUnableToScanReason()
            .onErrorResumeNext(::logUnableToScanReasonError)
            .andThen(Single.just(swapDeviceResponse))
    }

    private fun logUnableToScanReasonError(throwable: Throwable): Completable {
        LogUtils.instance.logSevere(logTag, "Unable to update job with Unable to scan reason code: $throwable")
        return Completable.complete()
    }

    private fun handleSwapSuccess(swapDeviceResponse: SwapDeviceResponse) {
        // Job id and serial number come from the new device in the response and are unwrapped with
        // !!, so a response missing either throws before any preference or metric is written.
        val jobId = swapDeviceResponse.newDevice.jobId!!
        val deviceId = swapDeviceResponse.newDevice.id
        val deviceSerialNumber = swapDeviceResponse.newDevice.deviceSerialNumber!!
        LogUtils.instance.debugWithTag(
            logTag,
            "Swap Device is successful for: $deviceId with DSN: $deviceSerialNumber for jobid: '$jobId'"
        )

        preferenceService.addJobEditedDeviceId(jobId, deviceId)
        preferenceService.clearJobEditedDeviceIds(jobId)
        preferenceService.setDeviceJobCompleted(deviceSerialNumber, jobId, true)

        recordSwapSuccessMetric()
        mutableEvents.value = Event(PreSwapCheckAccessPointEvent.ShowReplaceDeviceSuccessDialog)
    }

    private fun handleSwapError(throwable: Throwable) {
        LogUtils.instance.logSevere(logTag, "Swap Api is throwing exception: $throwable")

        mutableEvents.value = Event(PreSwapCheckAccessPointEvent.SwapApiError)
    }

    fun markAccessPointUnlocked(accessPointPortId: String) {
        // Every item must be a PreSwapTestUnlockAccessPointItem or the cast throws; matching is by
        // port id, so all items on that port are flagged and an unknown id changes nothing.
        val list = accessPointItemsMutable.value!!
        list.forEach { accessPointListItem ->
            accessPointListItem as AccessPointListItem.PreSwapTestUnlockAccessPointItem
            if (accessPointListItem.devicePort.id == accessPointPortId) {
                accessPointListItem.unlocked = true
            }
        }

        // The same list is written back so the in-place change is published to observers of
        // accessPointItemsMutable.
        accessPointItemsMutable.value = list
    }

    fun showWhyCannotSwitchPorts() {
        mutableEvents.value = Event(PreSwapCheckAccessPointEvent.WhyCannotSwitchPortsClicked)
    }

    fun hasUnlockedAccessPoint(): Boolean {
        // True when at least one item reports isReady; an empty list gives false.
        return accessPointItemsMutable.value!!.any {
            (it as AccessPointListItem.PreSwapTestUnlockAccessPointItem).isReady
        }
    }

    override fun createCloudItem(
        getDeviceByDsnResponse: GetDeviceByDsnResponse,
        devicePortAndImage: DevicePortAndImage
    ): AccessPointListItem {
        // Produces the item type that markAccessPointUnlocked and hasUnlockedAccessPoint cast to,
        // keyed by the cloud device id, with the port and its image.
        return AccessPointListItem.PreSwapTestUnlockAccessPointItem(
            getDeviceByDsnResponse.device.id,
            devicePortAndImage.devicePort,
            devicePortAndImage.imageUri
        )
    }

    override fun publishAccessPointItems(devicePortsAndImages: List<DevicePortAndImage>) {
        // Ports without an access point are dropped before the base class publishes, so they never
        // become list items.
        val filteredAccessPointList = devicePortsAndImages.asSequence().filter { devicePortAndImage ->
            devicePortAndImage.devicePort.accessPoint != null
        }.toList()
        super.publishAccessPointItems(filteredAccessPointList)
    }

    fun recordSwapFailureMetric() {
        recordBusinessMetric(Operation.SWAP_DEVICE_FAILED)
    }

    fun showReplaceDeviceConfirmation() {
        mutableEvents.value = Event(PreSwapCheckAccessPointEvent.ShowReplaceDeviceConfirmationDialog)
    }

    /**
     * The swap runs first, then the scan-reason update, under the shared transformer and the
     * in-progress tracker. The subscription is held by addDisposable so it is released with the view
     * model.
     */
    fun requestSwapDevice() {
        // Because reason-update failures are absorbed in continueAfterSwap, the error handler is
        // reached by a failed swap or a failure in the transformers.
        val observable = swapDevice()
            .flatMap { continueAfterSwap(it) }
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { handleSwapSuccess(it) },
                { handleSwapError(it) }
            )

        addDisposable(observable)
    }

    override fun hasSelectedItems(): Boolean {
        // Proceed only when every item is a ready access point
        return accessPointItemsMutable.value?.all {
            // An empty list passes because all returns true on no items, while a null list value
            // gives false through the elvis.
            it is AccessPointListItem.AccessPointItem && it.isReady
        } ?: false
    }

    fun goToPostSwapVerification() {
        mutableEvents.value = Event(PreSwapCheckAccessPointEvent.GoToPostSwapAccessPointsVerification)
    }

}
