/*
 * Shows the access points of one device as a list and turns taps into launches of a details screen
 * for a new or an edited installation. The intent from createIntent carries the job, serial number
 * and install type; createViewModel reads the install type and picks one of two view models
 * through Koin, passing all extras as the parameter. onCreate wires the toolbar, list and event
 * observer, and each onResume calls onDoneClicked on the view model. Item clicks go to the view
 * model, which answers with events that this activity turns into launches or a back navigation,
 * while results from the edit screen come back through the launcher and update one port's image.
 */
package com.amazon.kfb.install.activityflows.accesspoint.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.AccessPointDetailsEditInstallActivity
import com.amazon.kfb.install.activityflows.accesspoint.details.AccessPointDetailsNewInstallActivity
import com.amazon.kfb.install.activityflows.accesspoint.list.adapter.AccessPointListAdapter
import com.amazon.kfb.install.activityflows.accesspoint.list.data.AccessPointListItem
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.databinding.ActivityAccessPointListBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

open class AccessPointListActivity : LeoAbstractXmlBaseActivity<ActivityAccessPointListBinding>() {

    companion object {
        /**
         * Request code attached to results from the launcher so that onActivityResultReceived can
         * tell its own results from those meant for the base class.
         */
        private const val ACTIVITY_RESULT_CODE = 28191

        /**
         * The keys must match those read back in createViewModel and by the view models, which
         * receive the whole extras bundle; install_type must hold a JobAction or createViewModel
         * throws.
         */
        fun createIntent(context: Context, job: Job, deviceSerialNumber: String, jobAction: JobAction): Intent {
            val intent = Intent(context, AccessPointListActivity::class.java)
            intent.putExtra(
                "job",
                job
            )
            intent.putExtra(
                "device_serial_number",
                deviceSerialNumber
            )
            intent.putExtra(
                "install_type",
                jobAction
            )
            return intent
        }
    }

    override val logTag = "AccessPointListActivity"

    override val layoutId = R.layout.activity_access_point_list

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    /**
     * Subclasses may override these; both are forwarded only to the edit screen, never to the
     * new-install screen.
     */
    protected open val continueTextResId: Int
        get() = R.string.continue_
    protected open val closeMenuResId: Int?
        get() = R.menu.menu_icon_close

    /**
     * Lazy so the intent is read only once the activity exists; the first access happens in
     * setupToolbar during onCreate.
     */
    override val viewModel by lazy {
        createViewModel()
    }

    private val adapter by lazy { createAdapter() }

    /**
     * Registered in a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    private fun handleActivityResult(result: ActivityResult) {
        // Routes the launcher result into the request-code callback, tagged with
        // ACTIVITY_RESULT_CODE so the override below treats it as its own.
        onActivityResultReceived(ACTIVITY_RESULT_CODE, result.resultCode, result.data)
    }

    private fun launchEditInstall(
        job: Job,
        acuId: String,
        deviceSerialNumber: String,
        portId: String,
        type: AccessPointType,
        devicePort: DevicePort,
        imageUri: Uri?,
        otherApNames: List<String>
    ) {

        // Launched for a result: the edit screen may return a port id and image uri, which
        // onActivityResultReceived hands to the edit view model.
        activityResultLauncher.launch(
            AccessPointDetailsEditInstallActivity.createIntent(
                this, job, acuId, deviceSerialNumber, portId, type, devicePort, imageUri, otherApNames, continueTextResId, closeMenuResId
            )
        )
    }

    /**
     * Started without a result callback, so nothing from this screen reaches
     * onActivityResultReceived. The list is refreshed by onResume instead.
     */
    private fun launchNewInstall(job: Job, deviceSerialNumber: String, portId: String, type: AccessPointType) {
        startActivity(
            AccessPointDetailsNewInstallActivity.createIntent(
                this, job, deviceSerialNumber, portId, type
            )
        )
    }

    private fun observeEvents() {
        viewModel.events.observe(this) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: Event<AccessPointListEventType>) {
        // When getEventIfNotHandled returns null the event is ignored, so an event whose content
        // was already taken triggers nothing.
        when (val content: AccessPointListEventType? = event.getEventIfNotHandled()) {
            is AccessPointListEventType.ShowAccessPointDetailNewInstall -> {
                launchNewInstall(
                    viewModel.job, viewModel.getDeviceSerialNumber(), content.accessPointPortId, content.accessPointType
                )
            }
            is AccessPointListEventType.ShowAccessPointDetailEditInstall -> {
                launchEditInstall(
                    viewModel.job,
                    content.acuId,
                    viewModel.getDeviceSerialNumber(),
                    content.accessPointPortId,
                    content.accessPointType,
                    content.devicePort,
                    content.imageUri,
                    content.otherUsedApNames
                )
            }
            is AccessPointListEventType.AccessPointSetupDone -> {
                // navigateBack is open so subclasses can replace the default back-press behaviour
                // when setup is done.
                navigateBack()
            }
            null -> Unit
        }
    }

    private fun createViewModel(): AccessPointListAbstractViewModel {
        // API 33 added the typed getSerializableExtra; older versions use the untyped call with a
        // safe cast, so a value of the wrong type becomes null.
        val installType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("install_type", JobAction::class.java)
        } else {
            intent.getSerializableExtra("install_type") as? JobAction
        }

        if (installType == null) {
            // A missing or wrong-typed install_type fails fast on the first viewModel access,
            // which happens in onCreate.
            throw RuntimeException("InstallType is null")
        }

        // The when has no else, so JobAction has exactly these two values; .value resolves the
        // Koin delegate at once instead of keeping it lazy.
        return when (installType) {
            JobAction.NEW_INSTALLATION -> viewModel<AccessPointListNewInstallViewModel> { createNewInstallParams() }.value
            JobAction.EDIT_INSTALLATION -> viewModel<AccessPointListEditInstallViewModel> { createEditInstallParams() }.value
        }
    }

    private fun createNewInstallParams(): ParametersHolder {
        // An intent without extras yields an empty Bundle, so the view model always receives a
        // non-null parameter.
        val extras = intent?.extras ?: Bundle()
        return parametersOf(extras)
    }

    private fun createEditInstallParams(): ParametersHolder {
        val extras = intent?.extras ?: Bundle()
        return parametersOf(extras)
    }

    /**
     * setupToolbar needs viewModel.job, so this is where the view model is first built; observers
     * are attached only after the views exist.
     */
    private fun init() {
        setupToolbar()
        setupRecyclerView()
        observeEvents()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setUpToolbar(toolbar, viewModel.job.getAddressLine1())
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // Observed with the activity as lifecycle owner; each emission replaces the adapter's
        // whole content.
        viewModel.getItems().observe(this) { items: List<AccessPointListItem> -> submitAccessPointList(items) }
    }

    private fun submitAccessPointList(items: List<AccessPointListItem>) {
        adapter.replaceItems(items)
    }

    private fun createAdapter(): AccessPointListAdapter {
        return AccessPointListAdapter(
            { item: AccessPointListItem.AccessPointItem, position: Int ->
                onAccessPointItemClick(
                    item,
                    position
                )
            })
    }

    private fun onAccessPointItemClick(accessPointItem: AccessPointListItem.AccessPointItem, position: Int) {
        viewModel.onAccessPointItemClicked(accessPointItem, position)
    }

    protected open fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        init()
    }

    override fun onResume() {
        super.onResume()

        // Runs on first show and again after returning from a details screen; the edit view model
        // refetches the device and rebuilds the list here.
        viewModel.onDoneClicked()
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {

        // Codes other than ACTIVITY_RESULT_CODE belong to the base class.
        if (requestCode != ACTIVITY_RESULT_CODE) {
            super.onActivityResultReceived(requestCode, resultCode, data)
            return
        }

        // Cancelled or other non-OK results are dropped without logging.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (data == null) {
            LogUtils.logInfoWithTag(logTag, "Data was null")
            return
        }

        when (val vm: AccessPointListAbstractViewModel = viewModel) {
            is AccessPointListEditInstallViewModel -> {
                // A result without a port id is dropped without logging.
                val accessPointPortId = data.getStringExtra("access_point_port_id") ?: return

                // Same API 33 split as for the install type, here for a Parcelable Uri.
                val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("image_uri", Uri::class.java)
                } else {
                    data.getParcelableExtra<Uri>("image_uri")
                }

                // A missing image is logged with the same message as a wrong view model type
                if (imageUri == null) {
                    LogUtils.logSevere(logTag, "VM was not a AccessPointListEditInstallViewModel")
                    return
                }

                // Only reached with an edit view model, a port id and a non-null image.
                vm.setImageUri(accessPointPortId, imageUri)
                return

            }
            else -> {
                // A new-install view model receiving an edit result is logged and ignored.
                LogUtils.logSevere(logTag, "VM was not a AccessPointListEditInstallViewModel")
                return
            }
        }
    }


}
