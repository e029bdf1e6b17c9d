/*
 * Drives a landing screen that lists device accessory items, each marked complete or incomplete,
 * with a submit button that is enabled only when the list is non-empty and every item is complete.
 * The view model is built from the launching intent's extras and owns the job, the ACU id, the
 * serial number, the UI state and a stream of one-shot events. Taps are forwarded to the view
 * model, which answers with events that this activity turns into navigation. Complete device setup
 * is launched for a result, and whenever it returns this activity reports RESULT_OK and finishes.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.completedevicesetup.leo.CompleteLeoDeviceSetupActivity
import com.amazon.kfb.install.activityflows.deviceaccessory.installationtype.DeviceAccessoryInstallationTypeActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup.CompleteVcPlateDeviceSetupActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCell
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

public class DeviceAccessoryLandingActivity :
    LeoAbstractComposeBaseActivity() {

    /**
     * Falls back to an empty Bundle so the view model always gets a Bundle, even when the intent
     * has no extras.
     */
    override val viewModel: DeviceAccessoryLandingViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override val logTag: String = "DeviceAccessoryLandingActivity"

    /**
     * Registered in a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The callback ignores the returned result code, so any return
     * from setup ends this screen with RESULT_OK.
     */
    private val completeSetupLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        // Compose previews have no view model data, so a fixed placeholder title is shown instead.
        return if (LocalInspectionMode.current) {
            "[Job Type]"
        } else {
            val appData = viewModel.job
            appData.type.getFriendlyString(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events are wrapped so each is handled once; if getEventIfNotHandled returns null,
        // nothing happens.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let {
                handleEvent(it)
            }
        }
        // The state is collected with the activity's lifecycle, so the view recomposes with each
        // new state only while the activity is at least started.
        setContent {
            DeviceAccessoryLandingView(
                viewModel.uiState.collectAsStateWithLifecycle(
                    lifecycleOwner = this@DeviceAccessoryLandingActivity
                ).value
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model refresh its state each time the user returns from one of the screens
        // this activity opens.
        viewModel.onResume()
    }

    /**
     * The first three events open their screens with plain startActivity, passing the job and ACU
     * id, and ignore any result. Only complete device setup goes through completeSetupLauncher.
     */
    private fun handleEvent(event: DeviceAccessoryLandingEvent) {
        when (event) {
            DeviceAccessoryLandingEvent.GoToInstallationType ->
                startActivity(
                    DeviceAccessoryInstallationTypeActivity.createIntent(
                        this,
                        viewModel.job,
                        viewModel.acuId
                    )
                )
            DeviceAccessoryLandingEvent.GoToPowerSource ->
                startActivity(
                    DeviceAccessoryPowerSourceActivity.createIntent(
                        this,
                        viewModel.job,
                        viewModel.acuId
                    )
                )
            DeviceAccessoryLandingEvent.GoToSelectAccessories ->
                startActivity(
                    DeviceAccessoryListPickerActivity.createIntent(
                        this,
                        viewModel.job,
                        viewModel.acuId
                    )
                )
            DeviceAccessoryLandingEvent.GoToCompleteDeviceSetup -> {
                // The setup screen depends on the job type. Any other type opens nothing and is
                // reported to the view model as an error.
                when (viewModel.job.type) {
                    // Only the INSTALL flow passes the device serial number. The wall call sign flow needs the job
                    // alone.
                    JobType.INSTALL -> completeSetupLauncher.launch(
                        CompleteLeoDeviceSetupActivity.createIntent(
                            this,
                            viewModel.job,
                            viewModel.deviceSerialNumber
                        )
                    )
                    JobType.INSTALL_WALL_CALL_SIGN -> completeSetupLauncher.launch(
                        CompleteVcPlateDeviceSetupActivity.createIntent(
                            this,
                            viewModel.job
                        )
                    )
                    else -> viewModel.postError(IllegalStateException("Job type ${viewModel.job.type} is not supported."))
                }
            }
        }
    }

    @Composable
    fun DeviceAccessoryLandingView(
        uiState: DeviceAccessoryLandingViewModel.State
    ) {
        // The first lambda is the sticky footer and the second is the scrollable body.
        DefaultScaffoldAndToolbar(
            // Sticky footer: submit is enabled only when every item is complete
            {
                val hasItems = uiState.items.isNotEmpty()
                val allItemsComplete = uiState.items.all {
                    it.isComplete
                }
                // An empty list gives all() == true, so hasItems is what keeps the button disabled
                // then. With two items where one is incomplete, allItemsComplete is false and the
                // button stays disabled.
                val isEnabled = hasItems && allItemsComplete
                StickyButtonModule {
                    // Clicking only notifies the view model. Any navigation comes back later as an
                    // event handled in handleEvent.
                    ButtonModule.ButtonBackgroundPrimary(
                        testTag = "SubmitButton",
                        onClick = {
                            viewModel.onSubmitClicked()
                        },
                        text = stringResource(id = R.string.leo_pictor_device_accessory_landing_submit),
                        enabledState = if (isEnabled) Enabled else Disabled
                    )
                }
            },
            // Scrollable content: description followed by one cell per item
            {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    DescriptionArea(
                        "descriptionArea",
                        title = {
                            Text(
                                text = stringResource(
                                    id = R.string.leo_pictor_device_accessory_list_picker_question_prompt
                                )
                            )
                        },
                        subText = {
                            Text(
                                text = stringResource(
                                    id = R.string.leo_pictor_device_accessory_list_picker_question_description_A
                                )
                            )
                        }
                    )
                    // With 3 items, item0 and item1 have a divider and item2 has none. A single
                    // item has no divider.
                    uiState.items.forEachIndexed { index, item ->
                        val isLastItem = (index == uiState.items.size - 1)
                        val hasDivider = (uiState.items.size > 1) && !isLastItem
                        // Test tags follow the list position, so item0 is always the first cell,
                        // whatever its type.
                        IconValueCell(
                            testTag = "item$index",
                            title = {
                                Text(
                                    text = stringResource(id = item.type.titleResId)
                                )
                            },
                            value = stringResource(
                                id = if (item.isComplete) {
                                    R.string.leo_pictor_device_accessory_landing_complete
                                } else {
                                    R.string.leo_pictor_device_accessory_landing_incomplete
                                }
                            ),
                            showBottomDivider = hasDivider,
                            onClick = {
                                viewModel.onItemClicked(item.type)
                            }
                        )
                    }
                }
            }
        )
    }

    @Suppress("UNUSED")
    public companion object {
        /**
         * Prepares an Intent to launch the device accessory landing activity for the specified job,
         * ACU id, and device serial number.
         */
        public fun createIntent(
            context: Context,
            job: Job,
            acuId: String,
            deviceSerialNumber: String
        ): Intent {
            // The view model receives these extras as its Bundle, so these key names must match
            // the ones it reads.
            return Intent(context, DeviceAccessoryLandingActivity::class.java).apply {
                this.putExtra("job", job)
                this.putExtra("acu_id", acuId)
                this.putExtra("device_serial_number", deviceSerialNumber)
            }
        }
    }
}
