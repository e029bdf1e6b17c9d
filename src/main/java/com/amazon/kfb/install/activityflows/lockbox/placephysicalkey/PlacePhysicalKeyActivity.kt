/*
 * Shows a screen with a description title and a sticky primary button for confirming that the
 * physical key has been placed. Pressing the button only asks the view model to submit; the
 * activity returns RESULT_OK and finishes only when the view model later emits SubmitAndProceed.
 * The view model is created by Koin from the intent extras, so callers should start the screen
 * through createIntent, which stores the job under the "job" key that the view model reads.
 */
package com.amazon.kfb.install.activityflows.lockbox.placephysicalkey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.state.Enabled
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PlacePhysicalKeyActivity : LeoAbstractComposeBaseActivity() {
    /**
     * The view model is resolved lazily on first access, so createIntentParameters runs at that
     * point and reads the intent extras.
     */
    override val viewModel: PlacePhysicalKeyViewModel by viewModel { createIntentParameters() }
    override val logTag: String = "PlacePhysicalKeyActivity"

    /**
     * The when is used as an expression over a sealed class, so adding a new PlacePhysicalKeyEvent
     * subtype fails to compile until it is handled here.
     */
    fun handleEvent(event: PlacePhysicalKeyEvent) = when (event) {
        PlacePhysicalKeyEvent.SubmitAndProceed -> {
            // The caller receives RESULT_OK only after the progress save has completed, because
            // this event is emitted from the view model's success callback.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData redelivers its latest value to a new observer, so each event goes through
        // getEventIfNotHandled instead of being acted on directly.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let { handleEvent(it) }
        }
        setContent {
            PlacePhysicalKeyView()
        }
    }

    // The intent extras (including the job) are handed to the view model as Koin parameters.
    private fun createIntentParameters(): ParametersHolder {
        // Null extras are replaced with an empty bundle, so parametersOf always receives a Bundle.
        val bundle = intent?.extras ?: Bundle()

        return parametersOf(bundle)
    }

    /**
     * The toolbar title is the job type's friendly string for this job.
     */
    @Composable
    override fun getToolbarTitleComposable(): String = viewModel.job.type.getFriendlyString(this)

    @Composable
    fun PlacePhysicalKeyView() {
        DefaultScaffoldAndToolbar(
            { renderViewContent() },
            { PlacePhysicalKeyContent() },
        )
    }

    @Composable
    private fun PlacePhysicalKeyContent() {
        DescriptionArea(
            testTag = "descriptionArea",
            title = { Text(stringResource(R.string.lockbox_checklist_place_physical_key_item_title)) }
        )
    }

    @Composable
    private fun renderViewContent() {
        StickyButtonModule {
            renderSubmitButton()
        }
    }

    @Composable
    private fun ColumnScope.renderSubmitButton() {
        // The button is always enabled, and each tap calls submit, which starts a new
        // read-and-save.
        ButtonModule.ButtonBackgroundPrimary(
            "SubmitButton",
            ::submitKey,
            stringResource(id = R.string.lockbox_physical_key_primary_button),
            enabledState = Enabled,
        )
    }

    private fun submitKey() {
        viewModel.submit()
    }

    companion object {
        /**
         * The job is placed under the "job" extra, which is the key the view model reads from its
         * SavedStateHandle.
         */
        fun createIntent(context: Context, job: Job): Intent =
            Intent(context, PlacePhysicalKeyActivity::class.java).apply {
                putExtra("job", job)
            }
    }
}
