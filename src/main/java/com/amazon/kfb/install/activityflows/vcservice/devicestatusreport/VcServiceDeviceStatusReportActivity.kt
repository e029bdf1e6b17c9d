/*
 * Shows a device status report and turns each event from its view model into a screen launch, a
 * dialog or a twizzler message. The view model is built from the intent extras. The screen
 * observes two of its LiveData streams: one-shot events and power state. Status picking and
 * faceplate replacement run through activity result launchers, and their results go back into the
 * view model. The view model is asked to refresh device status on every resume and on each press
 * of the description area button. Dialog confirmations are routed by dialog id, and the badge and
 * latest twizzler are kept in fields so later updates restyle or replace them instead of piling
 * up.
 */
package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.ApiError
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.BackTamperClicked
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.DeviceStatusClicked
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.FrontTamperClicked
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.GoToNetwork
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.PowerStatusClicked
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.SetPictorToProductionModeError
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.SetPictorToProductionModeSuccess
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.ShowFacePlateReplacement
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.ShowLastStatusUpdateTwizzler
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.ShowRingInPanelPowerNotice
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportEventType.UnableToComplete
import com.amazon.kfb.install.activityflows.vcservice.networkstatus.VcServiceNetworkInfoActivity
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.last.VcServiceDirectoryValidationIntroActivity
import com.amazon.kfb.install.activityflows.vcservice.powercheck.VcServicePowerCheckInfoActivity
import com.amazon.kfb.install.activityflows.vcservice.tamperstatus.VcServiceBackTamperInfoActivity
import com.amazon.kfb.install.activityflows.vcservice.tamperstatus.VcServiceFrontTamperInfoActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVcServiceDeviceStatusReportBinding
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.twizzler.Twizzler
import com.quarolor.android.safe.feedback.twizzler.twizzler
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class VcServiceDeviceStatusReportActivity :
    LeoAbstractXmlBaseActivity<ActivityVcServiceDeviceStatusReportBinding>(),
    OnPrimaryButtonClickListener {

    override val layoutId = R.layout.activity_vc_service_device_status_report
    override val logTag = "VcServiceDeviceStatusReportActivity"
    /**
     * When the intent has no extras, an empty Bundle is passed, so the view model always gets a
     * Bundle; createIntent fills it with the "job" and "acu_id" extras.
     */
    override val viewModel: VcServiceDeviceStatusReportViewModel by viewModel(
        parameters = { parametersOf(intent?.extras ?: Bundle()) }
    )
    override fun getToolbar(): Toolbar? = binding.toolbar

    /**
     * Holds the twizzler shown most recently so the next call to showLastStatusUpdate can dismiss
     * it first; null until the first one is shown.
     */
    private var lastStatusTwizzler: Twizzler? = null
    /**
     * Stays null until the first isPoweredOn emission, when updateBadge creates it and attaches it
     * to the description area.
     */
    private var badge: Badge? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED; the picker's result goes to onDeviceStatusPicked.
     */
    private val deviceStatusLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onDeviceStatusPicked(result)
        }

    /**
     * Registered the same way; every result, including a cancel, goes to
     * onFaceplateReplacementResult.
     */
    private val faceplateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onFaceplateReplacementResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Event observation starts in onCreate, so no event is handled until the binding and view
        // model exist.
        observeEvents()

        // The description area button only triggers a status refresh, the same call onResume
        // makes.
        binding.descriptionArea.onButtonClickListener = View.OnClickListener { onDescriptionAreaButtonClick() }

        // Each isPoweredOn emission restyles the badge, and the first emission creates it.
        viewModel.isPoweredOn.observe(this) { newState ->
            onOnlineStatusChanged(newState)
        }
    }

    /**
     * Dialogs are told apart by the id passed to showBasicDialog. The power notice continues to
     * network info, the API error dialog is only logged, and any other id goes to the base class.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            SHOW_NETWORK_INFO_REQUEST -> {
                LogUtils.debugWithTag(logTag, "user acknowledges and continue")
                openNetworkInfo()
            }
            SHOW_API_ERROR_REQUEST -> {
                LogUtils.debugWithTag(logTag, "user acknowledges api failure")
                // no-op
            }
            else -> super.onPrimaryButtonClick(dialogId, payload)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from each detail screen started here, so
        // the report is refetched after the user comes back.
        viewModel.refreshDeviceStatus()
    }

    /**
     * Only a RESULT_OK result that carries data is used. The picker returns the chosen item's
     * text, which is matched against statusItems by value. The first match's payload is sent to
     * the view model. If no item matches, or the match has a null payload, nothing is updated. If
     * two items share a value, the first one wins.
     */
    private fun onDeviceStatusPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val selectedText = BasicLongListPickerActivity.getSelectedItem(data)
                viewModel.statusItems.firstOrNull { it.value == selectedText }?.payload?.let { selectedStatus ->
                    viewModel.updateDeviceSelectedStatus(selectedStatus)
                }
            }
        }
    }

    /**
     * The network info screen gets the view model's current job; this path is reached from the
     * power notice confirmation or from a GoToNetwork event.
     */
    private fun openNetworkInfo() {
        startActivity(
            VcServiceNetworkInfoActivity.createIntent(
                this,
                viewModel.job
            )
        )
    }

    private fun openFaceplateReplacement() {
        val intent = VcServiceShowFaceplateReplacementActivity.createIntent(this)
        faceplateLauncher.launch(intent)
    }

    /**
     * The picker is filled from viewModel.statusItems, the same list onDeviceStatusPicked searches
     * to map the returned text back to a payload. selectedIdx is the row shown as already chosen.
     */
    private fun showDeviceStatusPicker(selectedIdx: Int) {
        deviceStatusLauncher.launch(
            BasicLongListPickerActivity.createIntent(
                context = this,
                toolbarTitle = getString(R.string.vc_service_toolbar_title),
                items = viewModel.statusItems,
                preSelectedItemIndex = selectedIdx,
                descriptionTitleResourceId = R.string.vc_service_status_description_area_text,
                descriptionMessageResourceId = R.string.vc_service_status_description_area_subtext
            )
        )
    }

    private fun onDescriptionAreaButtonClick() {
        viewModel.refreshDeviceStatus()
    }

    private fun onOnlineStatusChanged(isPowerOn: Boolean) {
        updateBadge(isPowerOn)
    }

    private fun showApiError() {
        showBasicDialog(
            title = getString(R.string.vc_service_device_status_api_error_text),
            message = getString(R.string.vc_service_device_status_api_error_subtext),
            primaryButtonText = getString(R.string.vc_service_device_status_api_error_primary_button_text),
            iconRes = R.drawable.warning,
            id = SHOW_API_ERROR_REQUEST,
            iconColorResId = R.color.safe_negative_base
        )
    }

    /** Marks the faceplate as being replaced when the result is OK, otherwise clears that state. */
    private fun onFaceplateReplacementResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.updateOnReplacingFaceplateStatus(true)
        } else {
            viewModel.updateOnReplacingFaceplateStatus(false)
        }
    }

    /**
     * The new twizzler is built first, then the previous one is dismissed only if it is still
     * showing, and then the new one is shown and stored. This keeps at most one last-update
     * twizzler from this screen visible at a time.
     */
    private fun showLastStatusUpdate(lastStatusUpdate: String) {
        val newLastStatusTwizzler = twizzler(binding.descriptionArea) {
            title(lastStatusUpdate)
            icon(R.drawable.alerts_filled)
        }

        lastStatusTwizzler?.let {
            if (it.isShowing()) {
                it.dismissNow()
            }
        }
        newLastStatusTwizzler.showNow()
        lastStatusTwizzler = newLastStatusTwizzler
    }

    /** Shows the in-panel power notice; confirming it continues to the network info. */
    private fun showRingInPanelPowerNotice() {
        // Uses SHOW_NETWORK_INFO_REQUEST as its id, which is what ties its primary button to
        // openNetworkInfo in onPrimaryButtonClick.
        showBasicDialog(
            title = getString(R.string.vc_service_device_status_report_dialog_ring_in_panel_needs_power_title),
            message = getString(R.string.vc_service_device_status_report_dialog_ring_in_panel_needs_power_message),
            primaryButtonText = getString(R.string.vc_service_device_status_report_dialog_ring_in_panel_needs_power_primary_button_text),
            secondaryButtonText = getString(R.string.vc_service_device_status_report_dialog_ring_in_panel_needs_power_secondary_button_text),
            id = SHOW_NETWORK_INFO_REQUEST
        )
    }

    private fun observeEvents() {
        viewModel.events.observe(this) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: Event<VcServiceDeviceStatusReportEventType>) {
        // A null result from getEventIfNotHandled skips the event entirely. Otherwise each event
        // type maps to exactly one action below.
        event.getEventIfNotHandled()?.let { type ->
            when (type) {
                is ShowLastStatusUpdateTwizzler -> {
                    showLastStatusUpdate(type.lastUpdateTime)
                }
                is PowerStatusClicked -> {
                    // The power check screen also receives isPowerUnknown from the event, so it
                    // can tell an unknown power state apart from a known one.
                    startActivity(
                        VcServicePowerCheckInfoActivity.createIntent(
                            this,
                            viewModel.job,
                            isPowerUnknown = type.isPowerUnknown
                        )
                    )
                }
                is FrontTamperClicked -> {
                    startActivity(VcServiceFrontTamperInfoActivity.createIntent(this, viewModel.job))
                }
                is BackTamperClicked -> {
                    startActivity(VcServiceBackTamperInfoActivity.createIntent(this, viewModel.job))
                }
                is ShowRingInPanelPowerNotice -> {
                    showRingInPanelPowerNotice()
                }
                is GoToNetwork -> {
                    openNetworkInfo()
                }
                is DeviceStatusClicked -> {
                    showDeviceStatusPicker(type.selectedItemIdx)
                }
                is ShowFacePlateReplacement -> {
                    openFaceplateReplacement()
                }
                is SetPictorToProductionModeSuccess -> {
                    // A successful switch to production mode moves the flow on to the directory
                    // validation intro.
                    startActivity(VcServiceDirectoryValidationIntroActivity.createIntent(this, viewModel.job))
                }
                is UnableToComplete -> {
                    // The unable-to-complete event defers to the inherited launchUnableToComplete,
                    // passing the current job.
                    launchUnableToComplete(viewModel.job)
                }
                is ApiError -> {
                    showApiError()
                }
                is SetPictorToProductionModeError -> {
                    // A failed switch opens a dedicated error screen rather than the generic API
                    // error dialog.
                    startActivity(VcServiceSetPictorToProdErrorActivity.createIntent(this, viewModel.job))
                }
            }
        }
    }

    /**
     * Picks the text and background tint from the power state. For example, true gives the online
     * text with safe_positive_disabled, and false gives the offline text with safe_content_muted.
     * The text color is safe_content_base in both cases.
     */
    private fun updateBadge(isPowerOn: Boolean) {
        val (textRes, colorRes) = if (isPowerOn) {
            R.string.vc_service_device_status_report_badge_online_text to R.color.safe_positive_disabled
        } else {
            R.string.vc_service_device_status_report_badge_offline_text to R.color.safe_content_muted
        }

        // The badge is created and added as a tag only once. The apply block stores it in the
        // field before addTag, and later emissions skip this branch and only restyle it.
        if (badge == null) {
            val newBadge = Badge(this).apply { badge = this }
            binding.descriptionArea.addTag(newBadge)
        }

        // The badge is non-null here after the block above, so this block runs on every call.
        badge?.let { nnBadge ->
            nnBadge.text = getString(textRes)
            nnBadge.setTextColor(
                AppCompatResources.getColorStateList(this, R.color.safe_content_base)
            )
            nnBadge.setBackgroundTintList(getColorStateList(colorRes))
        }
    }

    companion object {
        /**
         * These two ids only need to differ from each other so onPrimaryButtonClick can route the
         * two dialogs.
         */
        private const val SHOW_NETWORK_INFO_REQUEST = 112233
        private const val SHOW_API_ERROR_REQUEST = 334455
        /**
         * Puts the job and device id into the extras that become the view model's Bundle. With
         * singleActivity set, which is the default, CLEAR_TOP and SINGLE_TOP together reuse an
         * existing instance in the task and finish the activities above it, instead of stacking a
         * new copy.
         */
        fun createIntent(
            context: Context,
            job: Job,
            deviceId: String,
            singleActivity: Boolean = true
        ) = Intent(context, VcServiceDeviceStatusReportActivity::class.java).apply {
            putExtra("job", job)
            putExtra("acu_id", deviceId)
            if (singleActivity) {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            }
        }
    }
}
