/*
 * Turns the access point details view model's one-time events into screen launches and dialogs,
 * and feeds each launched screen's result back into the view model. onCreate observes the view
 * model's events and passes each one to handleEvent. handleEvent either starts one of the result
 * launchers declared below, shows a dialog, or calls straight back into the view model. Every
 * launcher callback checks for RESULT_OK before it reads extras, so a cancelled screen leaves the
 * view model as it was. Subclasses supply the view model and exitScreen, and may override
 * onScannedDsn. The primary button of two dialogs starts that serial number scan.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointDetailsEventType
import com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationActivity
import com.amazon.kfb.install.activityflows.accesspoint.naming.CustomizeAccessPointLocationNameActivity
import com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.databinding.ActivityAccessPointDetailsBinding
import com.amazon.kfb.install.util.DialogUtils
import java.io.Serializable

/**
 * Shared screen of the Leo access point details (new and edit install): it acts on the view
 * model's events by opening the picker, photo, naming, record-key and scan screens, and hands their
 * results back to the view model.
 */
abstract class LeoAccessPointDetailsAbstractActivity :
    LeoAbstractXmlBaseActivity<ActivityAccessPointDetailsBinding>() {

    override val layoutId: Int = R.layout.activity_access_point_details

    abstract override val viewModel: LeoAccessPointDetailsAbstractViewModel

    /** Leaves the screen after the access point was saved. */
    protected abstract fun exitScreen()

    /** A device serial number was scanned to confirm the device. */
    protected open fun onScannedDsn(scannedDsn: String) {}

    /**
     * The picked name is read with BasicLongListPickerActivity.getSelectedItem. If that gives
     * null, onNameChanged is not called.
     */
    private val namePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let(BasicLongListPickerActivity::getSelectedItem)?.let(viewModel::onNameChanged)
        }
    }
    /**
     * The custom name comes back under "location_name". A result without that extra leaves the
     * current name unchanged.
     */
    private val customNameLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.getStringExtra("location_name")?.let(viewModel::setCustomName)
        }
    }
    /**
     * The photo result is handled in onPhotoResult, which needs both RESULT_OK and an "image_uri"
     * extra.
     */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPhotoResult)
    /**
     * The as? cast turns a missing or differently typed "geo_location" extra into null. On
     * RESULT_OK, setLocation is still called with that null.
     */
    @Suppress("DEPRECATION")
    private val locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.setLocation(it.data?.getSerializableExtra("geo_location") as? AccessPointLocation)
        }
    }
    /**
     * Only the result code matters here. No data from the record-key screen is read.
     */
    private val recordKeyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) viewModel.setRecordKeySucceeded()
    }
    /**
     * The scanned value is read with AbstractBarcodeCaptureActivity.barcodeFrom. It then goes to
     * onScannedDsn, which does nothing unless a subclass overrides it.
     */
    private val dsnScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data -> AbstractBarcodeCaptureActivity.barcodeFrom(data) }?.let(::onScannedDsn)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar(binding.accessPointDetailsToolbar)
        // The access point names are requested on every onCreate, before the events are observed.
        viewModel.loadAccessPointNames()
        // LiveData hands its last value to a new observer. getEventIfNotHandled returns null for
        // an event that was already taken, so a recreated screen does not repeat a launch or
        // dialog.
        viewModel.events.observe(this) { event -> event.getEventIfNotHandled()?.let(::handleEvent) }
    }

    @Suppress("DEPRECATION")
    private fun onPhotoResult(result: ActivityResult) {
        // The extra is read before the result code is checked. A cancelled result without data
        // gives null and is skipped.
        val imageUri = result.data?.getParcelableExtra<Uri>("image_uri")
        if (result.resultCode == Activity.RESULT_OK && imageUri != null) {
            viewModel.onImageCaptured(imageUri, null)
        }
    }

    /**
     * Each event maps to exactly one action. Some start a screen whose result comes back through
     * the launchers above, some show a dialog or butter bar, and some call the view model
     * directly, such as clearImage and resetCustomLocationName.
     */
    private fun handleEvent(event: AccessPointDetailsEventType) {
        when (event) {
            is AccessPointDetailsEventType.NameAccessPoint -> namePickerLauncher.launch(
                BasicLongListPickerActivity.createIntent(this, event.toolbarTitle, event.items)
            )
            is AccessPointDetailsEventType.SelectCustomLocationName -> customNameLauncher.launch(
                CustomizeAccessPointLocationNameActivity.createIntent(
                    this, event.job, event.deviceSerialNumber.orEmpty(),
                    viewModel.nameInputData.value.orEmpty(), event.accessPointNamesInUse
                )
            )
            is AccessPointDetailsEventType.RequestToEditImage -> photoLauncher.launch(
                AddPhotoActivity.createIntent(this, "access_point_${viewModel.defaultName}.jpg", viewModel.guidelinesText)
            )
            is AccessPointDetailsEventType.RequestToDeleteImage -> viewModel.clearImage()
            is AccessPointDetailsEventType.ShowAccessPointImageGuidelines ->
                showBasicDialog(getString(R.string.access_points), viewModel.guidelinesText, getString(R.string.ok))
            is AccessPointDetailsEventType.RecordKey ->
                recordKeyLauncher.launch(RecordKeyActivity.createIntent(this, event.job, event.acuId, event.portId))
            is AccessPointDetailsEventType.RequestDsnScan -> DialogUtils.showDsnScanRequiredButterBar(this)
            is AccessPointDetailsEventType.ResetAccessPoint -> viewModel.resetCustomLocationName()
            is AccessPointDetailsEventType.TestUnlockCallSuccess -> {
                // The success is recorded in the view model before the unlock dialog is shown.
                viewModel.setTestUnlockSucceeded()
                AccessPointUtils.showUnlockDialog(this)
            }
            is AccessPointDetailsEventType.TestUnlockCallFailed -> AccessPointUtils.showErrorDialog(this, event.error)
            is AccessPointDetailsEventType.Exit -> exitScreen()
            is AccessPointDetailsEventType.BackPressed -> finish()
            is AccessPointDetailsEventType.CaptureAccessPointGeoLocation -> locationLauncher.launch(
                AccessPointLocationActivity.createIntent(
                    this, event.imageUri, R.string.access_point_location_title, R.string.access_point_location_subtitle
                )
            )
        }
    }

    /**
     * Any dialog id not listed here falls through to the base class handling of the primary
     * button.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Dialogs that lead to a device serial number scan
            1140, 1982 -> dsnScanLauncher.launch(DialogUtils.createSerialNumberScanIntent(this, viewModel.job))
            else -> super.onPrimaryButtonClick(dialogId, payload)
        }
    }
}
