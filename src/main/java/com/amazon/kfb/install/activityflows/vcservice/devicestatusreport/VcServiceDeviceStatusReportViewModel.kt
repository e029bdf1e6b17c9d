package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel.PickerItemWithPayload
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAvcDeviceStateResponse
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.isFailedDependency
import com.amazon.kfb.install.util.isHttpException
import io.reactivex.Completable
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 *
 * To support pictor service, 3 LAMS calls are used here
 * 1- getAvcDeviceState : to check the state of the device
 * 2- activateDeviceServiceModeCompletable: To set the device into service mode
 * 3- issueEncryptionKey: To set the device back into production mode
 */
class VcServiceDeviceStatusReportViewModel(
    private val lamsRepository: LamsRepository,
    private val leoPinpointManager: LeoPinpointManager,
    handle: SavedStateHandle,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    private val _events = MutableLiveData<Event<VcServiceDeviceStatusReportEventType>>()
    val events: LiveData<Event<VcServiceDeviceStatusReportEventType>> =
        _events

    /**
     * A missing "acu_id" or "job" argument makes the cast fail, which throws when the ViewModel is
     * created. Both must be supplied by the caller.
     */
    private val acuId: String =
        handle.get<String>("acu_id") as String
    val job: Job =
        handle.get<Job>("job") as Job

    private val _deviceState = MutableLiveData<VirtualCallboxDeviceState>()

    /**
     * Index of the selected device status item in [statusItems], or -1 if none.
     * Sent with [VcServiceDeviceStatusReportEventType.DeviceStatusClicked]
     */
    private var selectedIndex : Int = -1

    /**
     * Display text for each device damage status
     */
    private val statusItemText = mapOf(
        PictorDeviceDamageStatus.NOT_DAMAGED to getStringById(R.string.vc_service_status_not_damaged_text),
        PictorDeviceDamageStatus.FACEPLATE_DAMAGED to getStringById(R.string.vc_service_status_faceplate_damaged_item_text),
        PictorDeviceDamageStatus.FACEPLATE_DAMAGED_AND_REPLACED to getStringById(R.string.vc_service_status_faceplate_damaged_replaced_item_text),
        PictorDeviceDamageStatus.DAMAGED to getStringById(R.string.vc_service_status_damaged_item_text),
        PictorDeviceDamageStatus.UNKNOWN to getStringById(R.string.vc_service_device_status_report_device_status_unknown_text)
    )

    /**
     * Only NOT_DAMAGED, FACEPLATE_DAMAGED and DAMAGED are offered, in statusItemText order
     * (indices 0, 1, 2). UNKNOWN is the unset value, and FACEPLATE_DAMAGED_AND_REPLACED is
     * reachable only through updateOnReplacingFaceplateStatus.
     */
    val statusItems: List<PickerItemWithPayload<PictorDeviceDamageStatus>> =
        statusItemText.buildPickerItems()

    private fun Map<PictorDeviceDamageStatus, String>.buildPickerItems(): List<PickerItemWithPayload<PictorDeviceDamageStatus>> =
        this.filterNot { it.key in listOf(PictorDeviceDamageStatus.UNKNOWN, PictorDeviceDamageStatus.FACEPLATE_DAMAGED_AND_REPLACED) }
            .map { (status, text) ->
                PickerItemWithPayload(payload = status, value = text)
            }

    /**
     * Whether the device is powered on
     */
    val isPoweredOn: LiveData<Boolean> =
        _deviceState.map {
            it.isOnline
        }

    /**
     * Power icon representing the device power status
     */
    val powerIcon: LiveData<Int?> =
        _deviceState.map {
            it.power
        }.mapToIconResId()

    /**
     * Color for the power icon
     */
    val powerIconColor: LiveData<Int?> =
        _deviceState.map {
            it.power
        }.mapToIconColor()

    /**
     * Text representing the device power status
     */
    val powerIconText: LiveData<Int> =
        _deviceState.map {
            it.power
        }.mapToTextResId(R.string.vc_service_device_status_report_power_unknown_icon_text)

    /**
     * Icon that represents the connectivity of the device
     */
    val connectionIcon: LiveData<Int?> =
        _deviceState.map {
            it.connection
        }.mapToIconResId()

    /**
     * Color for the connectivity icon
     */
    val connectionIconColor: LiveData<Int?> =
        _deviceState.map {
            it.connection
        }.mapToIconColor()

    /**
     * Textual representation of device connection status
     */
    val connectionIconText: LiveData<Int> =
        _deviceState.map {
            it.connection
        }.mapToTextResId(R.string.vc_service_device_status_report_conn_unknown_icon_text)

    /**
     *  Text resource of the connection cell
     */
    val faceplateTamperStatusText: LiveData<Int?> =
        _deviceState.map {
            it.connection
        }.mapToTextResId()


    /**
     *  Icon Resource of back plate tamper status
     */
    val backPlateTamperIcon: LiveData<Int?> =
        _deviceState.map {
            it.rearTamper
        }.mapToIconResId()

    /**
     *  Icon color resource of back plate tamper status
     */
    val backPlateTamperIconColor: LiveData<Int?> =
        _deviceState.map {
            it.rearTamper
        }.mapToIconColor()

    /**
     *  Textual representation of back plate tamper status
     */
    val backPlateTamperText: LiveData<Int?> =
        _deviceState.map {
            it.rearTamper
        }.mapToTextResId()

    /**
     * Text color resource of the back plate tamper status
     */
    val backPlateTamperStatusText: LiveData<Int?> =
        _deviceState.map {
            it.rearTamper
        }.mapToTextColor()


    /**
     *  icon resource of the face plate tamper
     */
    val facePlateTamperIcon: LiveData<Int?> =
        _deviceState.map {
            it.frontTamper
        }.mapToIconResId()

    /**
     *  Icon color resource of the face plate tamper
     */
    val facePlateTamperIconColor: LiveData<Int?> =
        _deviceState.map {
            it.frontTamper
        }.mapToIconColor()


    /**
     *  Text resource of the face plate tamper status
     */
    val activityStatusText: LiveData<Int?> =
        _deviceState.map {
            it.frontTamper
        }.mapToTextResId()

    /**
     *  Text color resource of status text
     */
    val activityStatusTextColor: LiveData<Int?> =
        _deviceState.map {
            it.frontTamper
        }.mapToTextColor()

    /**
     * Damage status selected by the user
     */
    private val _deviceItemIntStatus =
        MutableLiveData<PictorDeviceDamageStatus>(PictorDeviceDamageStatus.UNKNOWN)

    /**
     * Display text of the selected damage status
     */
    val deviceItemTextResId: LiveData<String?> =
        _deviceItemIntStatus.map {
            // Null only for a status that has no entry in statusItemText.
            statusItemText[it]
        }

    /**
     * Color resource for the text of selected item
     */
    val selectedItemTextResColor: LiveData<Int> =
        _deviceItemIntStatus.map {
            when( it ) {
                PictorDeviceDamageStatus.UNKNOWN ->
                    R.color.safe_secondary_base

                PictorDeviceDamageStatus.NOT_DAMAGED ->
                    R.color.safe_content_base
                else ->
                    R.color.safe_negative_base
            }
        }

    /**
     * Icon resource for the selected damage item
     */
    val selectedItemIconRes: LiveData<Int?> =
        _deviceItemIntStatus.map {
            when( it ) {
                PictorDeviceDamageStatus.UNKNOWN ->
                    R.drawable.ic_warning

                else ->
                    null
            }
        }

    /**
     * Color resource for the selected damage item
     */
    val selectedItemIconColor: LiveData<Int?> =
        _deviceItemIntStatus.map {
            when( it ) {
                PictorDeviceDamageStatus.UNKNOWN ->
                    R.color.safe_secondary_base

                else ->
                    null
            }
        }

    /**
     * Is the "Submit" button currently enabled?
     * Is true when the state is ON and a valid status has been selected
     * False otherwise
     */
    val isSubmitEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Holds false until either source emits. Both sources recompute the same rule, so a change
        // to either one is reflected.
        value = false
        addSource(_deviceState) {
            value = isButtonEnabled()
        }
        addSource(_deviceItemIntStatus) {
            value = isButtonEnabled()
        }
    }

    private fun LiveData<VirtualCallboxDeviceStateIconCellValue>.mapToIconResId(): LiveData<Int?> {
        return map {
            it.icon?.iconRes
        }
    }

    private fun LiveData<VirtualCallboxDeviceStateIconCellValue>.mapToIconColor(): LiveData<Int?> {
        return map {
            it.icon?.tintRes
        }
    }

    private fun LiveData<VirtualCallboxDeviceStateIconCellValue>.mapToTextResId(): LiveData<Int?> {
        return map {
            it.subLabel?.textRes
        }
    }

    private fun LiveData<VirtualCallboxDeviceStateIconCellValue>.mapToTextResId(defaultValue: Int): LiveData<Int> {
        return map {
            // Uses label, not subLabel, and falls back to defaultValue when label is absent.
            // This keeps the result non-null.
            it.label?.textRes ?: defaultValue
        }
    }

    private fun LiveData<VirtualCallboxDeviceStateIconCellValue>.mapToTextColor(): LiveData<Int?> {
        return map {
            it.subLabel?.colorRes
        }
    }

    private fun isButtonEnabled(): Boolean {
        // UNKNOWN is the initial selection, so Submit starts disabled.
        // FACEPLATE_DAMAGED_AND_REPLACED counts as a valid status.
        val isValidStatus = _deviceItemIntStatus.value != PictorDeviceDamageStatus.UNKNOWN
        // Reads the current values directly. A null device state counts as not powered on, so
        // Submit stays disabled until a refresh succeeds.
        val isPoweredOn = _deviceState.value?.isOnline == true
        return  isPoweredOn && isValidStatus
    }

    private fun handleDeviceStatusError(error: Throwable) {
        // Checked before the generic HTTP case, so an error matching both checks is shown as the
        // offline state rather than posted as an ApiError event.
        if( error.isFailedDependency() ) {
            LogUtils.instance.logInfoWithTag(
                TAG, "Pictor device is offline"
            )
            _deviceState.value = VirtualCallboxDeviceState.DeviceOffline
            return
        }

        if( error.isHttpException() ) {
            LogUtils.instance.logInfoWithTag(
                TAG, "API call has issue: $error"
            )
            postEvent(
                VcServiceDeviceStatusReportEventType.ApiError(
                    error
                )
            )

            return
        }

        postError(error)
    }

    private fun postEvent(event: VcServiceDeviceStatusReportEventType) {
        // LiveData.setValue must run on the main thread. The subscribe callbacks that call this
        // depend on the composed transformers for that.
        _events.value = Event(event)
    }

    /**
     * The [activateServiceMode] will do following operations:
     * 1- staring and activating the service mode of the [deviceResponse] device
     * 2- If device is already in service mode, don't call anything and skip
     */
    private fun activateServiceMode(
        deviceResponse: GetAvcDeviceStateResponse
    ): Completable {
        // A device already in service mode completes immediately, so the refresh still publishes
        // its state.
        if( deviceResponse.isInServiceMode ) {
            LogUtils.instance.debugWithTag(
                TAG, "$acuId is already in service mode. Skipping it"
            )

            return Completable.complete()
        }

        LogUtils.instance.debugWithTag(
            TAG, "activating pictor device: $acuId"
        )

        return lamsRepository.activateDeviceServiceModeCompletable(
            deviceId = acuId,
            job = job
        ).doOnError {
            LogUtils.instance.logInfoWithTag(
                TAG, "Unable to activate pictor device to service mode."
            )
        }
    }

    private fun submitAndSetPictorToProductionMode() {
        // Success and failure are both reported only as events. The device state is not changed
        // here.
        lamsRepository.issueEncryptionKey(
            jobId = job.id,
            jobTypeForMetrics = job.type,
            deviceId = acuId
        ).compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({
                LogUtils.instance.infoWithTag(
                    TAG, "Successfully set pictor device to production mode."
                )
                postEvent(VcServiceDeviceStatusReportEventType.SetPictorToProductionModeSuccess)
            }, {
                LogUtils.instance.logSevere(
                    TAG,
                    "Unable to set pictor device to production mode.",
                    it
                )

                postEvent(VcServiceDeviceStatusReportEventType.SetPictorToProductionModeError(it))
            }).also(::addDisposable)
    }


    /**
     * Refresh [GetAvcDeviceStateResponse] from LAMS
     * Service mode is activated on the device, if needed, before the state is published
     */
    fun refreshDeviceStatus() {
        lamsRepository.getAvcDeviceState(
            deviceId = acuId,
            jobId = job.id,
            jobTypeForMetrics = job.type
        ).flatMap {

            // toSingleDefault passes the fetched response through once service mode is active. If
            // activation fails, the whole chain errors, so the state is never published and the
            // error goes to handleDeviceStatusError.
            activateServiceMode(it)
                .toSingleDefault(it)

        }.compose(Transformers.singleTransformer())
            .compose(
                getProgressTracker().createSingleTransformer(
                    R.string.vc_service_device_status_report_loading_text
                )
            )
            .subscribe({
                // Published only after the service mode step has completed or been skipped, so the
                // screen never shows a state for a device that failed to enter service mode.
                _deviceState.value = VirtualCallboxDeviceState.DeviceStatusAvailable(it)

                val statusUpdateTime = formatLastUpdated()
                postEvent(
                    VcServiceDeviceStatusReportEventType.ShowLastStatusUpdateTwizzler(
                        statusUpdateTime
                    )
                )
            }, ::handleDeviceStatusError).also(::addDisposable)
    }

    private fun formatLastUpdated(): String {
        // Formats the device's local time in the default locale at the moment the refresh
        // succeeded, not the time LAMS reported. MEDIUM includes seconds.
        val timeFormat = DateFormat.getTimeInstance(
            DateFormat.MEDIUM, Locale.getDefault()
        )
        val date = Date()
        val time = timeFormat.format(date)
        return getFormattedString(R.string.vc_service_device_status_report_twizzler_text, time)
    }

    fun onBackTamperClicked() {
        postEvent(
            VcServiceDeviceStatusReportEventType.BackTamperClicked
        )
    }

    /**
     * User selected can't complete the flow
     * If user has already selected a status, record the metric for that as well
     */
    fun unableToCompleteSelected() {
        // recordMetric skips only a null status. With no selection it still records UNKNOWN, since
        // UNKNOWN is the initial value.
        recordMetric()
        postEvent(VcServiceDeviceStatusReportEventType.UnableToComplete)
    }

    /**
     * User selected "Submit" button on the confirmation page
     */
    fun submitSelected() {
        // The metric is recorded before the production-mode call starts, so it is sent whether or
        // not that call succeeds.
        recordMetric()
        submitAndSetPictorToProductionMode()
    }

    /**
     * User clicked the device status item.
     * If the selected status is [PictorDeviceDamageStatus.FACEPLATE_DAMAGED],
     * [VcServiceDeviceStatusReportEventType.ShowFacePlateReplacement] is posted,
     * otherwise [VcServiceDeviceStatusReportEventType.DeviceStatusClicked]
     * is posted with the selected index.
     */
    fun deviceStatusItemSelected() {

        // Selecting the faceplate-damaged row again reopens the replacement prompt instead of the
        // picker.
        if( _deviceItemIntStatus.value == PictorDeviceDamageStatus.FACEPLATE_DAMAGED ) {

            postEvent(
                VcServiceDeviceStatusReportEventType.ShowFacePlateReplacement
            )

            return
        }

        postEvent(
            VcServiceDeviceStatusReportEventType.DeviceStatusClicked(
                selectedItemIdx = selectedIndex
            )
        )
    }

    /**
     * Clicking on faceplate tamper line.
     */
    fun facePlateTamperClicked() {
        postEvent(
            VcServiceDeviceStatusReportEventType.FrontTamperClicked
        )
    }

    fun powerNoticeClicked() {
        // Map-derived LiveData computes its value only while it is observed. Without an observer
        // this reads null and falls through to the power notice.
        if( isPoweredOn.value == true ) {
            postEvent(
                VcServiceDeviceStatusReportEventType.GoToNetwork
            )
            return
        }

        postEvent(
            VcServiceDeviceStatusReportEventType.ShowRingInPanelPowerNotice
        )
    }

    /**
     * User clicked the power status of the device
     */
    fun powerStatusClicked() {
        // Null until the first refresh succeeds or reports the device offline. Either outcome sets
        // a non-null state.
        _deviceState.value?.let {
            postEvent(
                VcServiceDeviceStatusReportEventType.PowerStatusClicked(
                    isPowerUnknown = !it.isOnline
                )
            )

            return
        }

        postError(
            IllegalStateException(
                "DeviceState was null when power status clicked"
            )
        )
    }

    /**
     * Send the [_deviceItemIntStatus] to Pinpoint
     */
    fun recordMetric() {
        // The status is never null unless it is explicitly set to null. The initial value is
        // UNKNOWN.
        val eventStatus = _deviceItemIntStatus.value ?: return

        val event = BusinessMetricsEvent(
            operation = Operation.PICTOR_SERVICE_DAMAGE_STATUS_REPORTED,
            jobId = job.id,
            jobType = job.type
        ).withPictorDamageStatus(
            status = eventStatus.name
        )

        leoPinpointManager.recordEvent(event)
    }

    /**
     * User toggled the replacing the faceplate
     */
    fun updateOnReplacingFaceplateStatus(
        isBeingReplaced: Boolean
    ) {

        // Declining the replacement returns the status to UNKNOWN, which disables Submit until the
        // user picks again.
        _deviceItemIntStatus.value =
            when( isBeingReplaced ) {

                true ->
                    PictorDeviceDamageStatus.FACEPLATE_DAMAGED_AND_REPLACED

                else ->
                    PictorDeviceDamageStatus.UNKNOWN
            }

        // FACEPLATE_DAMAGED_AND_REPLACED and UNKNOWN are not picker items, so no picker row stays
        // marked as selected.
        selectedIndex = -1
    }

    /**
     * User selected the [selectedItem] PictorDeviceDamageStatus from the list of
     * [statusItems] and now this is the actual status of the device
     */
    fun updateDeviceSelectedStatus(
        selectedItem: PictorDeviceDamageStatus
    ) {
        _deviceItemIntStatus.value = selectedItem

        // Gives -1 for any status not in statusItems, such as UNKNOWN or
        // FACEPLATE_DAMAGED_AND_REPLACED. For example, DAMAGED gives 2.
        selectedIndex =
            statusItems.map {
                it.payload
            }.indexOf(selectedItem)

        // The user's answer to the prompt then overwrites this status through
        // updateOnReplacingFaceplateStatus.
        if( _deviceItemIntStatus.value == PictorDeviceDamageStatus.FACEPLATE_DAMAGED ) {

            postEvent(
                VcServiceDeviceStatusReportEventType.ShowFacePlateReplacement
            )

            return
        }
    }

    companion object {
        private const val TAG = "VcServiceDeviceStatusReportViewModel"
    }
}
