/*
 * Shows a screen where the user picks a power-source type and a power-source length for a job's
 * device accessory, then submits them. The activity passes its launch extras to a Koin-provided
 * view model and triggers loadPowerSourceInfo on create. It renders the view model's state flow
 * with Compose: row clicks call setType or setLength, and the submit button calls saveInfo. When
 * the view model emits a completion event that has not yet been handled, the activity returns
 * RESULT_OK and finishes. createIntent builds the launching intent with the "job" and "acu_id"
 * extras.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceLength
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceType
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.toFriendlyStringResId
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.util.toEnabledState
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.cell.IconValueCellRadioItem
import com.quarolor.android.safex.base.divider.Divider
import com.quarolor.android.safex.base.header.SectionHeader
import com.quarolor.android.safex.base.shadow.verticalScrollWithShadow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import com.quarolor.android.safex.base.theme.AppTheme

class DeviceAccessoryPowerSourceActivity : LeoAbstractComposeBaseActivity() {

    private val tag = "DeviceAccessoryPowerSourceActivity"

    /**
     * Returns the fixed class-name string held in tag, for the base activity's logging.
     */
    override val logTag: String get() = tag

    /**
     * Resolved lazily by Koin, so the parameters lambda runs only when the view model is first
     * created and reads the intent that started this activity.
     */
    override val viewModel: DeviceAccessoryPowerSourceViewModel by viewModel(
        parameters = { createParametersHolder() }
    )

    /**
     * In inspection mode (previews) a fixed placeholder title is returned, so the view model's job
     * is never touched there.
     */
    @Composable
    override fun getToolbarTitleComposable(): String =
        if (LocalInspectionMode.current) "[Job Type]" else viewModel.job.type.getFriendlyString(this)

    @Composable
    private fun renderView(state: DeviceAccessoryPowerSourceViewModel.State) {
        // The submit button lives in the scaffold's sticky button area, so it stays visible while
        // the body scrolls.
        DefaultScaffoldAndToolbar(
            buttonModule = { stickyBottomBar(state) },
        ) {
            scrollContent(state)
        }
    }

    @Composable
    private fun stickyBottomBar(state: DeviceAccessoryPowerSourceViewModel.State) {
        // Both selections must be non-null. For example, a chosen type with no length yet leaves
        // the button disabled.
        val isSubmitButtonEnabled = state.powerSourceTypeSelected != null && state.powerSourceLengthSelected != null
        StickyButtonModule(
            backgroundColor = AppTheme.colors.backgroundDeep,
            content = { submitButton(isSubmitButtonEnabled) },
        )
    }

    @Composable
    private fun ColumnScope.submitButton(
        isSubmitButtonEnabled: Boolean
    ) {
        // Converts the Boolean into the enabled-state type that ButtonModule expects.
        val submitButtonState = isSubmitButtonEnabled.toEnabledState()
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "SubmitButton",
            onClick = { onSubmitClick() },
            text = stringResource(R.string.submit),
            enabledState = submitButtonState,
        )
    }

    /**
     * Only asks the view model to save. The activity closes later, when a completion event
     * arrives, not here.
     */
    private fun onSubmitClick() {
        viewModel.saveInfo()
    }

    @Composable
    private fun scrollContent(state: DeviceAccessoryPowerSourceViewModel.State) {
        // The scroll state is remembered, so the scroll position survives recomposition when a
        // selection changes the state.
        Column(
            modifier = Modifier.verticalScrollWithShadow(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DescriptionArea(
                "descriptionArea",
                title = {
                    Text(text = stringResource(R.string.leo_pictor_device_accessory_power_source_title))
                },
                subText = {
                    Text(text = stringResource(R.string.leo_pictor_device_accessory_power_source_description))
                },
            )
            Divider()

            // The header background matches the sticky bar's backgroundDeep colour.
            SectionHeader(
                testTag = "powerSourceSectionHeader",
                text =
                    stringResource(
                        id = R.string.leo_pictor_device_accessory_power_type_section_header
                    ),
                modifier =
                    Modifier.background(AppTheme.colors.backgroundDeep),
            )

            // Every row except the last gets a divider. With
            // 3 entries, rows 0 and 1 have dividers and row 2 does not. With a single entry, no
            // row has one.
            PowerSourceType.entries.forEachIndexed { index, powerSourceType ->
                IconValueCellRadioItem(
                    testTag = "powerSourceType$index",
                    onClick = { onPowerSourceTypeSelected(powerSourceType) },
                    title = { powerSourceTypeLabel(powerSourceType) },
                    selected = powerSourceType == state.powerSourceTypeSelected,
                    showBottomDivider =
                        PowerSourceType.entries.size > 1 &&
                            index != PowerSourceType.entries.size - 1,
                )
            }

            SectionHeader(
                testTag = "powerSourceLengthSectionHeader",
                text =
                    stringResource(
                        id = R.string.leo_pictor_device_accessory_power_length_section_header
                    ),
                modifier =
                    Modifier.background(AppTheme.colors.backgroundDeep),
            )

            // Uses the same divider rule as the type list. Test tags and row order follow the
            // enum's declaration order.
            PowerSourceLength.entries.forEachIndexed { index, powerSourceLength ->
                IconValueCellRadioItem(
                    testTag = "powerSourceLength$index",
                    onClick = { onPowerSourceLengthSelected(powerSourceLength) },
                    title = { powerSourceLengthLabel(powerSourceLength) },
                    selected = powerSourceLength == state.powerSourceLengthSelected,
                    showBottomDivider =
                        PowerSourceLength.entries.size > 1 &&
                            index != PowerSourceLength.entries.size - 1,
                )
            }
        }
    }

    /**
     * Does not mark the row directly: `selected` is derived from the state, so the radio updates
     * only when the view model emits the new value.
     */
    private fun onPowerSourceTypeSelected(powerSourceType: PowerSourceType) {
        viewModel.setType(powerSourceType)
    }

    @Composable
    private fun powerSourceTypeLabel(powerSourceType: PowerSourceType) {
        Text(
            text = stringResource(powerSourceType.toFriendlyStringResId()),
        )
    }

    private fun onPowerSourceLengthSelected(powerSourceLength: PowerSourceLength) {
        viewModel.setLength(powerSourceLength)
    }

    @Composable
    private fun powerSourceLengthLabel(powerSourceLength: PowerSourceLength) {
        // The label is a yes/no answer to the section header. Only OVER_HUNDRED_FT shows "yes";
        // every other entry shows "no".
        Text(
            text =
                when (powerSourceLength) {
                    PowerSourceLength.OVER_HUNDRED_FT -> stringResource(id = R.string.yes)
                    else -> stringResource(id = R.string.no)
                }
        )
    }

    /**
     * Acts only when getEventIfNotHandled returns a value. A null return leaves the activity open,
     * so an already consumed event cannot finish it twice.
     */
    private fun onEventHandled(event: Event<Unit>) {
        event.getEventIfNotHandled()?.let {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    @Composable
    private fun onCreateContent() {
        // Collection follows this activity's lifecycle and pauses while it is below the started
        // state. Each emission recomposes renderView.
        val state by viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this)
        renderView(state)
    }

    // The launch extras (job and ACU id) are handed to the view model as parameters.
    private fun createParametersHolder(): ParametersHolder {
        // Both the intent and its extras are nullable here. Missing extras become an empty Bundle,
        // so parametersOf always receives a Bundle.
        val intent: Intent? = intent
        val extras: Bundle? = intent?.extras
        return parametersOf(extras ?: Bundle())
    }

    /**
     * Loading starts before the completion observer and the content are set. The state collected
     * in onCreateContent therefore reflects whatever loadPowerSourceInfo has produced.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadPowerSourceInfo()
        // Observing with the activity as lifecycle owner delivers events only while the activity
        // is active.
        viewModel.completionEvents.observe(this) { event -> onEventHandled(event) }
        setContent { onCreateContent() }
    }

    companion object {
        /**
         * The "job" and "acu_id" keys end up in the extras bundle handed to the view model. Job
         * must be Parcelable or Serializable for this putExtra overload to compile.
         */
        fun createIntent(context: Context, job: Job, acuId: String): Intent {
            val intent = Intent(context, DeviceAccessoryPowerSourceActivity::class.java)
            intent.putExtra("job", job)
            intent.putExtra("acu_id", acuId)
            return intent
        }
    }
}
