/*
 * Runs the pre-mount step of a virtual callbox install, where the installer adds a wiring port
 * photo and can open help pages. createIntent packs the job, acuId, DSN and a fixed new-install
 * type into extras, which are handed to the Koin view model as a Bundle parameter. A tap on an
 * image cell launches CategoryImageActivity for a photo. Done moves on to the mount surface
 * screen, and the main button defers to the view model's onContinue. Button enablement and the
 * list contents both follow LiveData from the view model.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.connectivity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsEvent
import com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.base.InstallationDetailsSavePatternAbstractActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxBeforeStartConnectivityBinding
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import com.quarolor.android.safe.button.module.VerticalButtonModule

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Lets the user add wiring port photos before mounting the virtual callbox.
 */
class VirtualCallboxBeforeWeStartActivity :
    InstallationDetailsSavePatternAbstractActivity<ActivityVirtualCallboxBeforeStartConnectivityBinding>() {

    override val logTag = "VirtualCallboxBeforeWeStartActivity"

    /**
     * When the intent is null or has no extras, an empty Bundle is passed instead of null, so the
     * view model always receives a Bundle parameter.
     */
    override val viewModel by viewModel<VirtualCallboxBeforeWeStartViewModel>(
        parameters = { parametersOf(intent?.extras ?: Bundle()) },
    )

    override val layoutId = R.layout.activity_virtual_callbox_before_start_connectivity

    override fun handleActivityEvent(event: InstallationDetailsEvent) {
        // Events other than the two handled here go to the base class for its default handling.
        when (event) {
            is InstallationDetailsEvent.ImageCellClicked -> {
                // The image cell key combines acuId and the category code, so a photo result maps
                // back to the cell for that callbox and category.
                getCategoryImageLauncher().launch(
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
                        photoFilename =
                            createImageCellKey(
                                viewModel.acuId,
                                event.deviceImageCategory.categoryCode,
                            ),
                        toolbarTitle = getString(R.string.add_photo),
                        descriptionAreaText = getString(R.string.add_photo),
                        descriptionAreaSubtext =
                            getString(
                                R.string.vc_add_photo_wiring_port_description_area_text
                            ),
                    )
                )
            }
            is InstallationDetailsEvent.DoneClicked -> openMountSurface()
            else -> super.handleActivityEvent(event)
        }
    }

    override fun setupViews() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // imageCategoryAdapter comes from the base class and is filled by the categoryCodeList
            // observer below.
            adapter = imageCategoryAdapter
            // Fixed size lets the RecyclerView skip measuring itself again when item contents
            // change. For this screen the list holds a single category.
            setHasFixedSize(true)
        }

        // Refresh the adapter whenever the category list changes
        viewModel.categoryCodeList.observe(this) { list -> imageCategoryAdapter.replaceItems(list) }
    }

    override fun initializeBinding() {
        setUpToolbar(
            binding.toolbar,
            getString(R.string.virtual_callbox_common_toolbar_title),
        )
    }

    override fun onLeaveWithoutSaving() {
        // The base class calls this when the user leaves without saving. Clearing the application
        // state is delegated to the view model, not done in the activity.
        viewModel.clearApplicationState()
    }

    private fun openMountSurface() {
        // Only the job is forwarded; the acuId and DSN this screen received are not passed on to
        // the mount surface screen.
        startActivity(
            VirtualCallboxMountSurfaceActivity.createIntent(
                this,
                viewModel.job
            )
        )
    }

    private fun openLedCheatSheet() {
        startActivity(
            GenericWebViewActivity.createIntent(
                context = this,
                webUrl = getString(R.string.virtual_callbox_led_cheat_sheet_url)
            )
        )
    }

    private fun setupMainButtonListener() {
        // The alternate button opens the LED cheat sheet. The main button hands control to
        // viewModel.onContinue, which decides what happens next.
        binding.buttonModule.setOnClickListener(
            object : VerticalButtonModule.OnVerticalButtonClickListener {
                override fun onClickAlternate() {
                    openLedCheatSheet()
                }

                override fun onClickMain() {
                    viewModel.onContinue()
                }
            }
        )
    }

    private fun setupPictorButtons() {
        // Each icon cell opens its help page in a web view. The URL comes from a string
        // resource.
        binding.firstIconCell.setButtonOnClickListener {
            startActivity(
                GenericWebViewActivity.createIntent(
                    context = this,
                    webUrl = getString(R.string.pictor_step1_url)
                )
            )
        }
        binding.thirdIconCell.setButtonOnClickListener {
            startActivity(
                GenericWebViewActivity.createIntent(
                    context = this,
                    webUrl = getString(R.string.pictor_step2_url)
                )
            )
        }
        binding.secondIconCell.setButtonOnClickListener {
            startActivity(
                GenericWebViewActivity.createIntent(
                    context = this,
                    webUrl = getString(R.string.pictor_step3_url)
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Click listeners are attached on each creation, so a recreated activity wires fresh
        // listeners to its new views.
        setupPictorButtons()
        setupMainButtonListener()
        // The top button stays enabled only while isCompleteEnabled is true. It updates on every
        // emission.
        viewModel.isCompleteEnabled.observe(this) { binding.buttonModule.topButtonEnabled = it }
    }

    companion object {
        /**
         * These keys name the extras that createIntent writes. Those extras reach the view model
         * inside the Bundle built for the viewModel delegate.
         */
        private const val ARG_JOB = "job"
        private const val ARG_ACU_ID = "acu_id"
        private const val ARG_DSN = "device_serial_number"
        private const val ARG_INSTALL_TYPE = "install_type"

        fun createIntent(
            context: Context,
            job: Job,
            acuId: String,
            dsn: String,
        ): Intent =
            Intent(context, VirtualCallboxBeforeWeStartActivity::class.java).apply {
                putExtra(ARG_JOB, job)
                putExtra(ARG_ACU_ID, acuId)
                putExtra(ARG_DSN, dsn)
                // The install type is always NEW_INSTALLATION from this entry point, which matches
                // the new-install base class of the view model.
                putExtra(ARG_INSTALL_TYPE, JobAction.NEW_INSTALLATION)
            }
    }
}
