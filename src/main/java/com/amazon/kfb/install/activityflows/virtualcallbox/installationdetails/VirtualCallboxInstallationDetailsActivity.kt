/*
 * Drives the installation-details screen for a virtual callbox new install. It shows a list of
 * image categories to photograph and decides where Done leads. The view model is built by Koin
 * from the launching intent's extras, which createIntent fills with the job, serial number, job
 * action and acu id. setupViews binds the RecyclerView to imageCategoryAdapter and refills it
 * whenever categoryCodeList changes. Events from the view model arrive in handleActivityEvent:
 * Done goes either to the accessory landing screen or to the device-setup completion screen, and
 * an image tap opens the photo screen through a result launcher.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.installationdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryLandingActivity
import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsEvent
import com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.base.InstallationDetailsSavePatternAbstractActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup.CompleteVcPlateDeviceSetupActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxInstallationDetailsBinding
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Supplies the layout, close-icon menu, toolbar title and view model that the generic base
 * activity works with, and handles the navigation events specific to this flow.
 */
class VirtualCallboxInstallationDetailsActivity : InstallationDetailsSavePatternAbstractActivity<ActivityVirtualCallboxInstallationDetailsBinding>() {

    override val logTag = "VirtualCallboxInstallationDetailsActivity"
    override val layoutId = R.layout.activity_virtual_callbox_installation_details
    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    /**
     * The view model is created lazily on first access. With no intent or no extras, an empty
     * Bundle is passed as the Koin parameter instead of null.
     */
    override val viewModel: VirtualCallboxInstallationDetailsNewInstallViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * Handles only DoneClicked and ImageCellClicked. For an image tap, the photo filename key
     * comes from createImageCellKey, built from the acuId (which may be null) and the category
     * code. The toolbar title and the description text both use the add_photo string. Any other
     * event type falls through to the superclass.
     */
    override fun handleActivityEvent(event: InstallationDetailsEvent) {
        when (event) {
            is InstallationDetailsEvent.DoneClicked -> {
                // make sure that if they did not visit the Device Set up Acu screen that we route them to the acu screen
                if (viewModel.isAcuRequired && !viewModel.isCompleteDeviceSetupFlowStarted) {
                    // isAcuRequired is always true in this view model, so only
                    // isCompleteDeviceSetupFlowStarted decides this branch. That flag reads
                    // jobProgress, so progress must be loaded before Done is handled.
                    viewModel.acuId?.let {
                        // Uses the non-null acuId captured by let, so the landing screen always
                        // receives an id, together with the job and device serial number.
                        startActivity(
                            DeviceAccessoryLandingActivity.createIntent(
                                context = this,
                                job = viewModel.job,
                                acuId = it,
                                deviceSerialNumber = viewModel.deviceSerialNumber
                            )
                        )
                    } ?: run {
                        // A null acuId is reported through postError instead of being thrown,
                        // and the user is not navigated anywhere.
                        val exception = IllegalStateException("AcuId was null when attempting to go to the DeviceAccessoryLandingActivity")
                        viewModel.postError(exception)
                    }
                } else {
                    // Reached once the device-setup flow has already been started. Only the job is
                    // forwarded here, unlike the landing screen, which also gets the acuId and
                    // serial number.
                    val intent = CompleteVcPlateDeviceSetupActivity.createIntent(
                        context = this,
                        job = viewModel.job
                    )
                    startActivity(intent)
                }
            }
            is InstallationDetailsEvent.ImageCellClicked -> getCategoryImageLauncher().launch(
                CategoryImageActivity.createIntent(
                    context = this,
                    job = viewModel.job,
                    acuId = viewModel.acuId,
                    deviceImageCategory = event.deviceImageCategory,
                    localImageUri = event.imageUri,
                    image = event.image,
                    jobAction = event.jobAction,
                    dsn = event.dsn,
                    hardwareType = event.hardwareType,
                    photoFilename = createImageCellKey(viewModel.acuId, event.deviceImageCategory.categoryCode),
                    toolbarTitle = getString(R.string.add_photo),
                    descriptionAreaText = getString(R.string.add_photo),
                    descriptionAreaSubtext = getString(R.string.vc_add_photo_installed_device_description_area_text)
                )
            )
            else -> super.handleActivityEvent(event)
        }
    }

    override fun setupViews() {
        // setHasFixedSize tells the RecyclerView that changes to its items do not change its own
        // size.
        binding.recyclerView.apply {
            // set the layout manager
            this.layoutManager = LinearLayoutManager(this.context)

            // set the adapter
            adapter = imageCategoryAdapter

            // set fixed size
            setHasFixedSize(true)
        }

        // The observer is bound to this activity's lifecycle. Each new category list replaces all
        // adapter items rather than merging with them.
        viewModel.categoryCodeList.observe(this) { imageCategoryAdapter.replaceItems(it) }
    }

    override fun initializeBinding() {
        setUpToolbar(binding.toolbar, getString(R.string.virtual_callbox_common_toolbar_title))
    }

    /**
     * Runs when the user leaves without saving. State is cleared through the view model instead of
     * being saved.
     */
    override fun onLeaveWithoutSaving() {
        viewModel.clearApplicationState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The description area's button only shows an informational dialog with a title, message,
        // one primary button and an image. It triggers no other action.
        binding.descriptionArea.onButtonClickListener = View.OnClickListener {
            this.showBasicDialog(
                title = getString(R.string.vc_installation_details_dialog_text),
                message = getString(R.string.vc_installation_details_dialog_subtext),
                primaryButtonText = getString(R.string.vc_installation_details_dialog_primary_button_text),
                imageResId = R.drawable.pictor_step_four
            )
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
            deviceSerialNumber: String,
            jobAction: JobAction,
            acuId: String
        ): Intent {
            // The extra keys are plain string literals, so any reader of these extras must use the
            // same spellings. putExtra accepts job and jobAction only because their types are
            // Parcelable or Serializable.
            return Intent(context, VirtualCallboxInstallationDetailsActivity::class.java).apply {
                putExtra("job", job)
                putExtra("device_serial_number", deviceSerialNumber)
                putExtra("install_type", jobAction)
                putExtra("acu_id", acuId)
            }
        }
    }
}
