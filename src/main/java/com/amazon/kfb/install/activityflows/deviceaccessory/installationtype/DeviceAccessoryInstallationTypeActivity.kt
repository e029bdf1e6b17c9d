/*
 * Lets the user pick one accessory installation option from a scrollable radio list, and on
 * Continue records that choice through the view model and closes with RESULT_OK. createIntent
 * packs the job and ACU id as extras, which reach the view model as one Bundle. onCreate sets the
 * content and then asks the view model to load the options. The selection lives in the view
 * model's selectedTypeState: tapping a cell writes to it, and the view reads it to mark the
 * checked cell and to enable Continue.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory.installationtype

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlReplacementStatus
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.util.toEnabledState
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCellRadioItem

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Activity to allow user to chose one of the available installation options required/relevant for installing
 * an accessory device like an ACU -- returns RESULT_OK after user chooses one and proceeds
 */
class DeviceAccessoryInstallationTypeActivity : LeoAbstractComposeBaseActivity() {
    override val logTag = "DeviceAccessoryInstallationTypeActivity"
    /**
     * The view model always receives a Bundle: when the intent has no extras, an empty Bundle is
     * passed instead of null.
     */
    override val viewModel: DeviceAccessoryInstallationTypeViewModel by viewModel {
        // Grab possible extras and build it into Bundle
        intent.extras.let {
            parametersOf(it ?: Bundle())
        }
    }

    /**
     * In preview or inspection mode a fixed placeholder title is shown, so rendering there never
     * touches viewModel.job.
     */
    @Composable
    override fun getToolbarTitleComposable() = if (LocalInspectionMode.current) {
        "[Job Type]"
    } else {
        viewModel.job.type.getFriendlyString(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is set before loadInstallationTypes is called, so the screen is composed
        // before the options are requested.
        setContent { onCreateContent() }
        viewModel.loadInstallationTypes()
    }

    @Composable
    private fun onCreateContent() {
        // remember keeps the same MutableState object across recompositions. Reading its value
        // during composition subscribes this composable, so a call to setSelectedType redraws the
        // radio cells and the button state.
        val installationTypeState = remember { viewModel.selectedTypeState }
        DeviceAccessoryInstallationTypeView(
            radioCells = viewModel.installationTypes,
            checkedCell = installationTypeState.unwrapInstallationType(),
        )
    }

    @Composable
    fun DeviceAccessoryInstallationTypeView(
        radioCells: List<InstallationType>,
        checkedCell: InstallationType?
    ) {
        // Continue is enabled only while a cell is checked, so checkedCell is null here exactly
        // when the button is disabled.
        DefaultScaffoldAndToolbar(
            buttonModule = {
                StickyButtonBar(enabled = checkedCell != null, checkedCell = checkedCell)
            }
        ) {
            Column(
                modifier = Modifier.verticalScroll((rememberScrollState())),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // Each option becomes one radio cell. Because InstallationType is a data class,
                // both the selected flag and the bottom divider use equality on key and text. For
                // example, with options A, B and C, only C is drawn without a bottom divider.
                DescriptionArea(
                    testTag = "descriptionArea",
                    title = { Text(stringResource(R.string.leo_pictor_device_accessory_installation_type_title)) },
                )

                // Bind RadioItemList to Rendered Radio Cell Items
                radioCells.forEach { option ->
                    IconValueCellRadioItem(
                        testTag = "IconValueCellRadioItem:${option.key.name}",
                        selected = checkedCell == option,
                        onClick = { selectType(option) },
                        title = { RadioItemLabel(option) },
                        showBottomDivider = option != radioCells.last()
                    )
                }
            }
        }
    }

    private fun selectType(option: InstallationType) {
        viewModel.setSelectedType(option)
    }

    @Composable
    private fun RadioItemLabel(option: InstallationType) {
        Text(text = option.text)
    }

    @Composable
    private fun StickyButtonBar(enabled: Boolean, checkedCell: InstallationType?) {
        StickyButtonModule {
            ContinueButton(enabled = enabled, checkedCell = checkedCell)
        }
    }

    @Composable
    private fun ContinueButton(enabled: Boolean, checkedCell: InstallationType?) {
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "ContinueButton",
            text = stringResource(id = R.string.proceed),
            onClick = { proceed(checkedCell = checkedCell) },
            enabledState = enabled.toEnabledState(),
        )
    }

    /**
     * With a checked cell, its key is passed to updateInstallationType along with finishWithResult
     * as the callback. With no checked cell, an IllegalStateException is posted to the view model
     * and the activity stays open.
     */
    fun proceed(checkedCell: InstallationType?) {
        checkedCell?.let {
            val installationType = it.key
            if (installationType != null) {
                viewModel.updateInstallationType(installationType) { finishWithResult() }
            } else {
                viewModel.postError(IllegalStateException("Checked cell was null upon clicking the proceed button"))
            }
        } ?: viewModel.postError(IllegalStateException("Checked cell was null upon clicking the proceed button"))
    }

    /**
     * This returns the current selection. Because it reads value, calling it inside composition
     * ties recomposition to that state.
     */
    private fun MutableState<InstallationType?>.unwrapInstallationType() = value

    private fun finishWithResult() {
        // The result is set before finish so that the calling screen receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /**
         * The extra keys "job" and "acu_id" are what the view model reads from the Bundle built in
         * the viewModel delegate above.
         */
        fun createIntent(context: Context, job: Job, acuId: String): Intent =
            Intent(context, DeviceAccessoryInstallationTypeActivity::class.java).apply {
                putExtra("job", job)
                putExtra("acu_id", acuId)
            }
    }

    /**
     * key is the status sent to updateInstallationType, and text is the label shown on the radio
     * cell.
     */
    data class InstallationType(val key: AccessControlReplacementStatus, val text: String)
}
