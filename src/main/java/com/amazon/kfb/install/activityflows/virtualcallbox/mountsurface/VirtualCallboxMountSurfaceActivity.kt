/*
 * Runs the mount-surface step of the virtual callbox install flow. The view model gets the
 * launching intent's extras, and the activity observes its one-shot events. Each event opens the
 * preset picker, opens custom text entry, moves to accessory selection or returns to the job list.
 * The two launchers feed a picked item or typed text back into the view model. Closing asks for
 * confirmation first, and only the confirm button deletes progress.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxMountAccessorySelectionActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVirtualcallboxMountSurfaceBinding
import com.quarolor.android.safe.toolbar.SafeToolbar
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VirtualCallboxMountSurfaceActivity : VcPlateInstallAbstractActivity<ActivityVirtualcallboxMountSurfaceBinding>() {

    companion object {
        /**
         * Stores the job under the "job" extra, so it travels in the extras bundle that the view
         * model is built with.
         */
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            val intent = Intent(context, VirtualCallboxMountSurfaceActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

    override val logTag = "VirtualCallboxMountSurfaceActivity"
    override val layoutId: Int = R.layout.activity_virtualcallbox_mount_surface

    // The view model receives the launching intent's extras, or an empty bundle
    override val viewModel by viewModel<VirtualCallboxMountSurfaceViewModel>(parameters = {
        parametersOf(intent?.extras ?: Bundle())
    })

    /**
     * Both launchers are registered as fields so that registration happens before the activity
     * starts, as the Activity Result API requires. A cancelled result or missing data is ignored,
     * and the view model keeps its current surface.
     */
    private val presetSurfaceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    viewModel.setPresetSurface(BasicLongListPickerActivity.getSelectedItem(it))
                }
            }
        }

    /**
     * The text entry screen is opened with blank text disabled, so an OK result here carries
     * whatever text that screen outputs.
     */
    private val customSurfaceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    viewModel.setCustomSurface(BasicTextEntryActivity.getTextOutput(it))
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up the top toolbar
        val toolbar: SafeToolbar = binding.toolbar
        setUpToolbar(toolbar, getString(R.string.virtual_callbox_common_toolbar_title))

        // Only events that getEventIfNotHandled returns are acted on; a null return is skipped.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let {
                handleEvent(it)
            }
        }
    }

    override fun onCloseRequested() {
        // The id 97816 links this dialog to the check in onPrimaryButtonClick.
        showBasicDialog(
            title = getString(R.string.nfc_pre_check_leave_without_saving_text),
            message = getString(R.string.nfc_pre_check_leave_without_saving_subtext),
            primaryButtonText = getString(R.string.leave_without_saving_primary_button),
            secondaryButtonText = getString(R.string.leave_without_saving_secondary_button),
            id = 97816
        )
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Only this dialog's primary button deletes progress. The super call still runs for every
        // dialog id, including this one.
        if (dialogId == 97816) viewModel.deleteProgressAndGoToJobList()
        super.onPrimaryButtonClick(dialogId, payload)
    }

    override fun getToolbarMenuResId(): Int? {
        // Supplies the close-icon menu for the toolbar.
        return R.menu.menu_icon_close
    }

    private fun handleEvent(event: VirtualCallboxMountSurfaceEvent) {
        when (event) {
            is VirtualCallboxMountSurfaceEvent.GoToPresetSurface -> {
                // The picker opens with the event's selectedItemIndex preselected. Its result
                // comes back through presetSurfaceLauncher.
                presetSurfaceLauncher.launch(
                    BasicLongListPickerActivity.createIntent(
                        context = this,
                        toolbarTitle = getString(R.string.virtual_callbox_common_toolbar_title),
                        items = event.presetSurfaces,
                        useSearch = event.useSearch,
                        searchTextEntryHint = getString(R.string.virtual_callbox_mountsurface_preset_search_hint),
                        preSelectedItemIndex = event.selectedItemIndex
                    )
                )
            }
            is VirtualCallboxMountSurfaceEvent.GoToCustomSurface -> {
                // The custom surface text is collected on a separate screen, and its result
                // returns through customSurfaceLauncher.
                customSurfaceLauncher.launch(
                    BasicTextEntryActivity.createIntent(
                        context = this,
                        toolbarTitle = getString(R.string.virtual_callbox_common_toolbar_title),
                        descriptionText = getString(R.string.virtual_callbox_mountsurface_enter_custom_title),
                        descriptionSubText = getString(R.string.virtual_callbox_mountsurface_enter_custom_subtext),
                        textEntryHint = getString(R.string.virtual_callbox_mountsurface_enter_custom_textfield_hint),
                        textEntryPlaceholder = getString(R.string.virtual_callbox_mountsurface_enter_custom_textfield_placeholder),
                        disableButtonWhenTextBlank = true,
                        iconResId = R.drawable.ic_note
                    )
                )
            }
            is VirtualCallboxMountSurfaceEvent.ContinueClicked -> {
                // Passes the view model's job, not the job in this activity's intent.
                startActivity(
                    VirtualCallboxMountAccessorySelectionActivity.createIntent(
                        context = this,
                        job = viewModel.job
                    )
                )
            }
            is VirtualCallboxMountSurfaceEvent.GoToJobList -> {
                val goToJobList = JobListActivity.createIntent(this)
                // With CLEAR_TOP and SINGLE_TOP, an existing job list in the task is brought
                // forward. The activities above it, this one included, are finished, and that
                // instance gets the intent instead of being recreated.
                goToJobList.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(goToJobList)
            }
        }
    }
}
