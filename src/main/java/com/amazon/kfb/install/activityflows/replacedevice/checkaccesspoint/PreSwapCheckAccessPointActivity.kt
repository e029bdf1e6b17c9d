/*
 * Lists the access points of a device being replaced, lets the installer test-unlock each one, and
 * then steps through the swap using dialogs and follow-up screens. Koin builds the view model from
 * the launching intent's extras. The view model supplies the list items and one-shot events; this
 * activity draws the list, reacts to each event, and sends item clicks and primary dialog button
 * presses back to the view model. Test-unlock results come back through the registered launcher
 * into onActivityResultReceived. There, an OK result marks a port unlocked, and result code 2
 * opens the device overview.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListEventType
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewActivity
import com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.adapter.PreSwapAccessPointListAdapter
import com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.testunlock.PreSwapAccessPointTestUnlockActivity
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesspoints.PostSwapAccessPointsVerificationActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.DevicePortList
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.databinding.ActivityPreSwapCheckAccessPointBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.parameter.parametersOf

class PreSwapCheckAccessPointActivity : LeoAbstractXmlBaseActivity<ActivityPreSwapCheckAccessPointBinding>(),
    OnPrimaryButtonClickListener {

    override val logTag: String = "PreSwapCheckAccessPointActivity"
    override val layoutId: Int = R.layout.activity_pre_swap_check_access_point
    override fun getMenuResId(): Int? = R.menu.menu_icon_close
    /**
     * The view model gets the intent's extras, or an empty Bundle when there are none, so its
     * inputs are the keys written by createIntent.
     */
    override val viewModel: PreSwapCheckAccessPointViewModel by koinViewModel(parameters = {
        parametersOf(intent?.extras ?: Bundle())
    })

    /**
     * Lazy, so the adapter is created on first access in setupRecyclerView; its click callback
     * passes the item and the click event ordinal to the view model unchanged.
     */
    private val adapter: PreSwapAccessPointListAdapter by lazy {
        PreSwapAccessPointListAdapter(onItemClickListener = { item, clickEventOrdinal ->
            viewModel.onAccessPointItemClicked(item, clickEventOrdinal)
        })
    }

    /**
     * Registered as a property initializer because AndroidX requires registration before the
     * activity reaches STARTED. Results are routed through onActivityResultReceived under a fixed
     * request code.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResultReceived(ACTIVITY_REQUEST_CODE, result.resultCode, result.data)
    }

    companion object {
        /**
         * Passed with every result from activityResultLauncher, and the only request code that
         * onActivityResultReceived acts on.
         */
        private const val ACTIVITY_REQUEST_CODE = 28191
        // Result code returned by the test unlock screen when the device overview should be opened
        private const val RESULT_CODE_OVERVIEW_REQUESTED = 2
        /**
         * Matched in onPrimaryButtonClick to choose what the primary button does, so the ids must
         * differ from one another.
         */
        private const val DIALOG_ID_LEAVE_WITHOUT_SAVING = 97816
        private const val DIALOG_ID_SWAP_API_ERROR = 28282
        private const val DIALOG_ID_CONFIRM_SWAP_DEVICE = 28283
        private const val DIALOG_ID_SWAP_COMPLETE = 28284

        fun createIntent(
            context: Context,
            job: Job,
            existingDeviceSerialNumber: String,
            existingDeviceId: String,
            newDeviceSerialNumber: String,
            newDeviceId: String,
            newDevicePortList: DevicePortList
        ) = Intent(context, PreSwapCheckAccessPointActivity::class.java).apply {
            // These keys must match the ones the view model reads from its Bundle; note that the
            // existing device id is stored under "acu_id".
            putExtra("job", job)
            putExtra("device_serial_number", existingDeviceSerialNumber)
            putExtra("acu_id", existingDeviceId)
            putExtra("replace_device_serial_number", newDeviceSerialNumber)
            putExtra("replace_device_id", newDeviceId)
            putExtra("device_port_item_list", newDevicePortList)
        }
    }

    override fun onBackPressed() {
        when {
            // Once any access point is unlocked, pressing back shows a leave-without-saving dialog
            // instead of closing; otherwise the screen finishes directly without calling the base
            // implementation.
            viewModel.hasUnlockedAccessPoint() -> DialogUtils.showLeaveWithoutSavingDialog(this)
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        // Events are observed last, so the toolbar and the list adapter already exist when the
        // first event is handled.
        observeEvents()
    }

    /**
     * Public hook that opens the overview with the same flags as the result and error paths.
     */
    fun onOverviewRequested() {
        openDeviceOverview()
    }

    override fun onPrimaryButtonClick(dialogId: Int, callbackObject: Serializable?) {
        // Only primary presses arrive here; a dialog id not listed is ignored.
        when (dialogId) {
            DIALOG_ID_LEAVE_WITHOUT_SAVING -> {
                finish()
            }
            DIALOG_ID_SWAP_API_ERROR -> {
                // The failure metric is recorded before leaving for the overview, because opening
                // the overview clears this screen off the stack.
                viewModel.recordSwapFailureMetric()
                openDeviceOverview()
            }
            DIALOG_ID_CONFIRM_SWAP_DEVICE -> {
                viewModel.requestSwapDevice()
            }
            // The success dialog is not cancelable, so this press is the only way forward from it.
            DIALOG_ID_SWAP_COMPLETE -> {
                viewModel.goToPostSwapVerification()
            }
        }
    }

    /**
     * Only results carrying ACTIVITY_REQUEST_CODE are interpreted; the base class is then called
     * with the same arguments.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ACTIVITY_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data == null) {
                            LogUtils.logInfoWithTag(logTag, "Data was null")
                            // Returning here, or on a missing port id below, also skips the
                            // base-class call at the end.
                            return
                        }
                        // The test unlock screen reports the port it unlocked under
                        // "access_point_port_id"; without that id, no port is marked.
                        val accessPointPortId = data.getStringExtra(
                            "access_point_port_id"
                        ) ?: return
                        viewModel.markAccessPointUnlocked(accessPointPortId)
                    }
                    // For example, when the test unlock screen finishes with code 2, the overview
                    // opens. RESULT_CANCELED (0) and any other code match no branch and do
                    // nothing.
                    RESULT_CODE_OVERVIEW_REQUESTED -> {
                        openDeviceOverview()
                    }
                }
            }
        }
        super.onActivityResultReceived(requestCode, resultCode, data)
    }

    private fun setupRecyclerView() {
        with(binding.accessPointList) {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            adapter = this@PreSwapCheckAccessPointActivity.adapter
            // Tells RecyclerView that content changes do not resize the list view itself.
            setHasFixedSize(true)
        }

        // Each emission replaces the adapter's whole item list rather than merging into it.
        viewModel.getItems().observe(this) { items ->
            adapter.replaceItems(items)
        }
    }

    private fun setupToolbar() {
        setUpToolbar(toolbar = binding.toolbar)
    }

    private fun handleEvent(event: Event<AccessPointListEventType>) {
        // A null from getEventIfNotHandled stops handling, so nothing is launched or shown for
        // that event.
        val eventType = event.getEventIfNotHandled() ?: return
        when (eventType) {
            is AccessPointListEventType.ShowAccessPointDetailEditInstall -> {
                // Identifiers of the existing device's port come from the event, while the new
                // device's id and port list come from the view model.
                launchTestUnlock(
                    job = viewModel.job,
                    acuId = eventType.acuId,
                    deviceSerialNumber = viewModel.getDeviceSerialNumber(),
                    accessPointPortId = eventType.accessPointPortId,
                    accessPointType = eventType.accessPointType,
                    devicePort = eventType.devicePort,
                    accessPointImageUri = eventType.imageUri,
                    otherUsedApNames = eventType.otherUsedApNames,
                    newDeviceId = viewModel.replaceDeviceId,
                    newDevicePortList = viewModel.devicePortList
                )
            }
            is PreSwapCheckAccessPointEvent.WhyCannotSwitchPortsClicked -> DialogUtils.showCannotSwitchPortsButterBar(this)
            is PreSwapCheckAccessPointEvent.ShowReplaceDeviceConfirmationDialog -> {
                // Only Continue reaches requestSwapDevice through DIALOG_ID_CONFIRM_SWAP_DEVICE;
                // Cancel has no handler here.
                showBasicDialog(
                    title = getString(R.string.replace_device_confirmation_dialog_title),
                    message = getString(R.string.replace_device_confirmation_dialog_message),
                    primaryButtonText = getString(R.string.continue_),
                    secondaryButtonText = getString(R.string.cancel),
                    id = DIALOG_ID_CONFIRM_SWAP_DEVICE
                )
            }
            is PreSwapCheckAccessPointEvent.ShowReplaceDeviceSuccessDialog -> {
                showBasicDialog(
                    title = getString(R.string.replace_device_success_dialog_title),
                    message = getString(R.string.replace_device_success_dialog_message),
                    primaryButtonText = getString(R.string.ok),
                    id = DIALOG_ID_SWAP_COMPLETE,
                    cancelable = false
                )
            }
            is PreSwapCheckAccessPointEvent.SwapApiError -> {
                showBasicDialog(
                    title = getString(R.string.swap_api_error_dialog_title),
                    message = getString(R.string.swap_api_error_dialog_message),
                    primaryButtonText = getString(R.string.ok),
                    id = DIALOG_ID_SWAP_API_ERROR
                )
            }
            is PreSwapCheckAccessPointEvent.GoToPostSwapAccessPointsVerification -> {
                // Verification receives the replacement device's serial number and id, not those
                // of the device being removed.
                startActivity(
                    PostSwapAccessPointsVerificationActivity.newIntent(
                        this,
                        viewModel.job,
                        viewModel.replaceDeviceSerialNumber,
                        viewModel.replaceDeviceId
                    )
                )
            }
            else -> throw IllegalArgumentException("Event not handled: " + eventType.javaClass.name)
        }
    }

    /**
     * Opens the existing device's overview in edit-installation mode. CLEAR_TOP with SINGLE_TOP
     * reuses an overview already in the task, closing the activities above it, including this one.
     */
    private fun openDeviceOverview() {
        startActivity(
            DeviceOverviewActivity.createIntent(
                this,
                viewModel.job,
                viewModel.acuId,
                viewModel.getDeviceSerialNumber(),
                JobAction.EDIT_INSTALLATION
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        )
    }

    /**
     * Arguments are forwarded unchanged; the device id used here is the acuId carried by the
     * event.
     */
    private fun launchTestUnlock(
        job: Job,
        acuId: String,
        deviceSerialNumber: String,
        accessPointPortId: String,
        accessPointType: AccessPointType,
        devicePort: DevicePort,
        accessPointImageUri: Uri?,
        otherUsedApNames: List<String>,
        newDeviceId: String,
        newDevicePortList: DevicePortList
    ) {
        // The result comes back through activityResultLauncher to onActivityResultReceived.
        activityResultLauncher.launch(
            PreSwapAccessPointTestUnlockActivity.newIntent(
                context = this,
                job = job,
                acuId = acuId,
                deviceSerialNumber = deviceSerialNumber,
                accessPointPortId = accessPointPortId,
                accessPointType = accessPointType,
                devicePort = devicePort,
                imageUri = accessPointImageUri,
                otherUsedApNames = otherUsedApNames,
                newDeviceId = newDeviceId,
                newDevicePortList = newDevicePortList
            )
        )
    }

    private fun observeEvents() {
        // The activity is the lifecycle owner, so events are delivered only while it is at least
        // started.
        viewModel.events.observe(this) { event ->
            handleEvent(event)
        }
    }
}
