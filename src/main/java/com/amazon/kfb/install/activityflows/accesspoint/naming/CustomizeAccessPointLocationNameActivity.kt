/*
 * Lets the user edit an access point's location name and hands the saved name back to the calling
 * screen. createIntent packs the current name, job, device serial number and names in use into
 * extras, and Koin passes those extras to the view model. Typing feeds the view model's name live
 * data, and the save menu item calls saveLocationName. When the view model emits
 * LocationNameSaved, the activity returns RESULT_OK with that name and finishes. Pressing back
 * with a non-blank name shows a leave-without-saving dialog, whose primary button cancels.
 */
package com.amazon.kfb.install.activityflows.accesspoint.naming

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.LifecycleOwner
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointNames
import com.amazon.kfb.install.activityflows.accesspoint.naming.CustomizeAccessPointLocationNameEventType.LocationNameSaved
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityCustomizeAccessPointLocationNameBinding
import com.amazon.kfb.install.util.DialogUtils
import com.amazon.kfb.install.util.SaveMenuHelperInterface
import com.amazon.kfb.install.util.TextWatcherWithMutableLiveData
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

class CustomizeAccessPointLocationNameActivity : LeoAbstractXmlBaseActivity<ActivityCustomizeAccessPointLocationNameBinding>(),
    OnPrimaryButtonClickListener,
    SaveMenuHelperInterface {
    override val layoutId: Int = R.layout.activity_customize_access_point_location_name
    override val logTag = "customizeAPNameActivity"
    /**
     * The save item's enabled state follows saveEnabled, so it is enabled only while the trimmed
     * name is non-empty.
     */
    override fun getSaveEnabledData() = viewModel.saveEnabled
    override fun getMenuResId(): Int? = R.menu.menu_save

    // The intent extras are handed to the view model as its parameters.
    override val viewModel: CustomizeAccessPointLocationNameViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override fun onSaveMenuItemSelected(item: MenuItem, callSuperAction: () -> Boolean): Boolean {
        return super<SaveMenuHelperInterface>.onSaveMenuItemSelected(item, callSuperAction)
    }

    override fun bindSaveMenu(menu: Menu, lifecycleOwner: LifecycleOwner) {
        super<SaveMenuHelperInterface>.bindSaveMenu(menu, lifecycleOwner)
    }

    override fun onSaveRequested() {
        // Saving only asks the view model; the screen closes later in observeSaveEvent, and only
        // if the name passed the in-use check.
        viewModel.saveLocationName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base call runs first and its result is returned unchanged; binding with this
        // activity as lifecycle owner scopes the save item's observer to it.
        val onCreateOptionsMenu = super.onCreateOptionsMenu(menu)
        bindSaveMenu(menu, this)
        return onCreateOptionsMenu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items the helper does not handle fall through to the base activity through this lambda.
        return onSaveMenuItemSelected(item) { super.onOptionsItemSelected(item) }
    }

    private fun setupToolbar() {
        setUpToolbar(binding.toolbar)
    }

    private fun setupLocationNameInput() {
        // Each keystroke writes into locationNameLiveData, which also recomputes saveEnabled and
        // clears any shown error.
        binding.nameTextField.getEditText()?.addTextChangedListener(TextWatcherWithMutableLiveData(viewModel.locationNameLiveData))
        // A null message clears the field's error.
        viewModel.errorMessage.observe(this) { errorMessage ->
            binding.nameTextField.error = errorMessage
        }
    }

    private fun observeSaveEvent() {
        viewModel.saveEvents.observe(this) { event ->
            when (val eventType = event.getEventIfNotHandled()) {
                is LocationNameSaved -> {
                    setResult(
                        RESULT_OK,
                        Intent().apply {
                            // The name is the trimmed form, e.g. typed " Lobby " comes back as
                            // "Lobby".
                            putExtra("location_name", eventType.locationName)
                        },
                    )
                    finish()
                }
                null -> { }
            }
        }
    }

    private fun init() {
        setupToolbar()
        setupLocationNameInput()
        observeSaveEvent()
    }

    override fun onBackPressed() {
        // A prefilled, unchanged name still counts, so it triggers the dialog; a blank or
        // whitespace-only field closes at once.
        if (viewModel.hasLocationName()) {
            DialogUtils.showLeaveWithoutSavingDialog(this)
        } else {
            // No result is set here, so the caller gets Android's default RESULT_CANCELED.
            finish()
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Only this dialog id cancels and closes; any other id is ignored.
            97816 -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    companion object {
        /**
         * The view model requires the serial number and names in use and fails at creation without
         * them; locationName prefills the field.
         */
        fun createIntent(
            context: Context,
            job: Job,
            deviceSerialNumber: String,
            locationName: String,
            accessPointNamesInUse: AccessPointNames,
        ): Intent {
            return Intent(context, CustomizeAccessPointLocationNameActivity::class.java).apply {
                putExtra("location_name", locationName)
                putExtra("job", job)
                putExtra("device_serial_number", deviceSerialNumber)
                putExtra("access_point_names_in_use", accessPointNamesInUse)
            }
        }
    }
}
