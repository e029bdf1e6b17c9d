/*
 * Hosts the installation details screen for a job and picks a new-install or edit-install view
 * model from the "install_type" extra the first time viewModel is read. View model events reach
 * handleActivityEvent, which starts a location picker, finishes the screen or shows a scan banner.
 * Activity results come back through three launchers: a picked location goes to setLocationName, a
 * custom pick chains into text entry, and a scanned serial is checked against the edit view model.
 * createIntent writes the extras that the lazy view model and its Koin parameters later read.
 */
package com.amazon.kfb.install.activityflows.installationdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCodeItem
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsBinding
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

open class LeoInstallationDetailsActivity : InstallationDetailsAbstractActivity<ActivityInstallationDetailsBinding>(),
    OnPrimaryButtonClickListener {
    /**
     * Returns the same lazily chosen instance as viewModel.
     */
    fun getAbstractViewModel(): LeoAbstractObservableAndroidViewModel = viewModel

    /**
     * Launchers are created as property initializers, so they are registered while the activity is
     * being constructed, before it is started, as the Activity Result API requires.
     */
    private val locationPickerLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        handleLocationResult(result)
    }

    private val customNameLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        handleCustomName(result)
    }

    private val scanLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        handleScanResult(result)
    }

    override val logTag = "LeoInstallationDetailsActivity"

    override val layoutId = R.layout.activity_installation_details

    /**
     * Evaluated once, on first access. If the extra is absent or is not a JobAction, this throws
     * RuntimeException and the screen cannot start.
     */
    override val viewModel: InstallationDetailsAbstractViewModel by lazy {
        // API 33 and later use the typed lookup. Older releases use the untyped call with a safe
        // cast, so a value of the wrong type becomes null and reaches the same exception.
        @Suppress("DEPRECATION")
        val installType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("install_type", JobAction::class.java)
        } else {
            intent.getSerializableExtra("install_type") as? JobAction
        }
        when (installType ?: throw RuntimeException("InstallType is null")) {
            JobAction.NEW_INSTALLATION -> viewModel<LeoInstallationDetailsNewInstallViewModel>(parameters = { newInstallParams() }).value
            JobAction.EDIT_INSTALLATION ->viewModel<LeoInstallationDetailsEditInstallViewModel>(parameters = { editInstallParams() }).value
        }
    }

    /**
     * Passes the whole extras bundle, or an empty Bundle when there are none, so the view model
     * sees the keys written by createIntent.
     */
    private fun newInstallParams(): ParametersHolder {
        val extras = intent?.extras ?: Bundle()
        return parametersOf(extras)
    }
    private fun editInstallParams(): ParametersHolder {
        val extras = intent?.extras ?: Bundle()
        return parametersOf(extras)
    }

    override fun handleActivityEvent(event: InstallationDetailsEvent) {
        when (event) {
            is InstallationDetailsEvent.WhereIsThisDeviceClicked -> {
                // Custom selection is allowed, and the current index is preselected. The result
                // arrives in handleLocationResult.
                locationPickerLauncher.launch(
                    BasicLongListPickerActivity.createIntent(
                        this,
                        getString(R.string.where_is_this_device_installed),
                        event.locations,
                        allowCustomSelection = true,
                        preSelectedItemIndex = event.selectedItemIndex
                    )
                )
            }

            is InstallationDetailsEvent.DoneClicked -> {
                // Application state is cleared before the activity closes. The dialog id 97816
                // path does the same.
                viewModel.clearApplicationState()
                finish()
            }
            is InstallationDetailsEvent.RequestDsnScan -> {
                DialogUtils.showDsnScanRequiredButterBar(this@LeoInstallationDetailsActivity)
            }
            else -> super.handleActivityEvent(event)
        }
    }

    override fun initializeBinding() {
        setUpToolbar(binding.toolbar, getString(R.string.installation_details))
    }

    override fun setupViews() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter comes from the base class and is filled later by the categoryCodeList
            // observer below.
            adapter = this@LeoInstallationDetailsActivity.imageCategoryAdapter
            setHasFixedSize(true)
        }

        // The activity is the lifecycle owner, so updates only arrive while it is active. Each
        // emission replaces every item in the adapter.
        viewModel.categoryCodeList.observe(this) { categoryCodeList ->
            populateAdapter(categoryCodeList)
        }
    }

    private fun populateAdapter(locations: List<ImageCategoryCodeItem>) {
        imageCategoryAdapter.replaceItems(locations)
    }

    /**
     * When canSaveNow is false, the screen simply finishes. Otherwise a new install asks through
     * the leave-without-saving dialog, while an edit hands over to onContinue.
     */
    override fun onBackPressed() {
        if (viewModel.canSaveNow()) {
            when (viewModel.installType) {
                JobAction.NEW_INSTALLATION -> {
                    DialogUtils.showLeaveWithoutSavingDialog(this@LeoInstallationDetailsActivity)
                }
                JobAction.EDIT_INSTALLATION -> {
                    viewModel.onContinue()
                }
            }
        } else {
            finish()
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Both dialog ids open the serial number scanner for the current job. The scan result
            // is handled by handleScanResult.
            1140, 1982 -> {
                val scanIntent = DialogUtils.createSerialNumberScanIntent(
                    this@LeoInstallationDetailsActivity,
                    viewModel.job
                )
                scanLauncher.launch(scanIntent)
            }
            // Finishes without clearing application state, unlike 97816.
            90176 -> finish()
            97816 -> {
                viewModel.clearApplicationState()
                finish()
            }
        }
    }

    /**
     * Results that are not RESULT_OK, or that have no data, are ignored, so a cancelled picker
     * leaves the location unchanged.
     */
    private fun handleLocationResult(it: ActivityResult) {
        if (Activity.RESULT_OK == it.resultCode) {
            it.data?.let { data ->
                if (BasicLongListPickerActivity.wasCustomValueSelected(data)) {
                    // open "enter custom name" screen
                    customNameLauncher.launch(createCustomNameIntent())
                } else {
                    // A null selection is dropped silently.
                    val selectedItem = BasicLongListPickerActivity.getSelectedItem(data)
                    selectedItem?.let { item ->
                        viewModel.setLocationName(item)
                    }
                }
            }
        }
    }

    /**
     * Every label and the input length limit are read from resources, so the entry screen follows
     * the device locale and configuration.
     */
    private fun createCustomNameIntent() : Intent {
        return BasicTextEntryActivity.createIntent(
            this@LeoInstallationDetailsActivity,
            getString(R.string.custom_name),
            getString(R.string.enter_a_custom_name),
            getString(R.string.enter_custom_name_description),
            getString(R.string.location),
            null,
            getString(R.string.save),
            true,
            resources.getInteger(R.integer.location_name_length_limit)
        )
    }

    /**
     * Same guards as handleLocationResult. Only a non-null text output replaces the location name.
     */
    private fun handleCustomName(it: ActivityResult) {
        if (Activity.RESULT_OK == it.resultCode) {
            it.data?.let { customData ->
                val customLocation = BasicTextEntryActivity.getTextOutput(customData)
                customLocation?.let { locationName ->
                    viewModel.setLocationName(locationName)
                }
            }
        }
    }

    /**
     * The result code is not checked, so any result that carries a barcode is processed. The cast
     * means scans only take effect for the edit view model; with a new install, editViewModel is
     * null and the scan is ignored.
     */
    private fun handleScanResult(it: ActivityResult) {
        val scannedValue = it.data?.let { data -> AbstractBarcodeCaptureActivity.barcodeFrom(data) }
        scannedValue?.let { scanValue ->
            val editViewModel = viewModel as? LeoInstallationDetailsEditInstallViewModel
            editViewModel?.let { editModel ->
                val results = editModel.matchesScannedDsn(scanValue)
                // On a match, markDsnScanned runs before saveChanges. On a mismatch, nothing is
                // saved and the mismatch dialog is shown.
                if (results) {
                    editModel.markDsnScanned()
                    editModel.saveChanges()
                } else {
                    // reject serial number
                    DialogUtils.showDsnMismatchDialog(this@LeoInstallationDetailsActivity)
                }
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context, job: Job, deviceSerial: String,
            jobAction: JobAction, acuId: String
        ): Intent {
            // These keys must match what the lazy viewModel reads ("install_type") and what the
            // view models take from the forwarded extras bundle.
            val intent = Intent(context, LeoInstallationDetailsActivity::class.java)
            intent.putExtra("job", job)
            intent.putExtra("device_serial_number", deviceSerial)
            intent.putExtra("install_type", jobAction)
            intent.putExtra("acu_id", acuId)
            return intent
        }
    }
}
