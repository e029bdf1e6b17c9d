/*
 * Shows a screen with two buttons for confirming that the physical key works or that it was
 * replaced, and closes once the choice is saved. Button taps call the view model, which saves
 * progress and posts an event through eventsLiveData; the activity observes that and finishes with
 * RESULT_OK for either outcome. The view model is built from the launching intent's extras, so the
 * activity should be started with the intent from createIntent, which stores the job under "job".
 */
package com.amazon.kfb.install.activityflows.lockbox.verifyphysicalkey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import com.quarolor.android.safex.base.state.Enabled

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VerifyPhysicalKeyActivity :
    LeoAbstractComposeBaseActivity() {

    override val logTag = VerifyPhysicalKeyActivity::class.java.simpleName

    private fun onReplacePhysicalKeyClick() = viewModel.replacePhysicalKey()

    private fun onConfirmPhysicalKeyWorks() = viewModel.confirmPhysicalKeyWorks()

    /**
     * The unwrapped content is cast to VerifyPhysicalKeyEvent; a null result skips handling, while
     * a non-null value of another type would throw on the cast.
     */
    private fun onEvent(event: Event<*>) {
        (event.getEventIfNotHandled() as VerifyPhysicalKeyEvent?)?.let {
            handlePhysicalKeyEvent(it)
        }
    }

    fun handlePhysicalKeyEvent(
        event: VerifyPhysicalKeyEvent
    ) {
        // Used as an expression, the when must cover every subclass of the sealed event, so adding
        // an event type fails to compile until it is handled here; both current events end the
        // screen the same way.
        return when (event) {
            VerifyPhysicalKeyEvent.SubmitPhysicalKeyWorks, VerifyPhysicalKeyEvent.SubmitPhysicalKeyReplacement -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The delegate is lazy, so the parameters are built on first access, which happens in onCreate
     * when eventsLiveData is observed.
     */
    override val viewModel: VerifyPhysicalKeyViewModel by viewModel { createParametersHolder() }

    @Composable
    override fun getToolbarTitleComposable() = viewModel.job.type.getFriendlyString(this)

    private fun createParametersHolder(): ParametersHolder {
        // A missing intent or missing extras falls back to an empty Bundle, which carries no "job"
        // entry for the view model to read.
        val bundle: Bundle = intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observation follows the activity lifecycle and starts before the content is set, so
        // events posted after a tap reach onEvent.
        viewModel.eventsLiveData.observe(this, ::onEvent)

        setContent {
            VerifyPhysicalKeyView()
        }
    }

    /**
     * The sticky button module fills the first slot of the scaffold and an empty lambda fills the
     * second.
     */
    @Composable
    fun VerifyPhysicalKeyView() =
        DefaultScaffoldAndToolbar(
            {
                renderStickyButtonModule()
            },
            {}
        )

    @Composable
    private fun renderStickyButtonModule() =
        StickyButtonModule {
            renderButtons()
        }

    @Composable
    private fun ColumnScope.renderButtons() {
        // The primary button records the key as not replaced, and the foreground button records it
        // as replaced; the second button sets no enabledState of its own.
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "SubmitPhysicalKeyButton",
            onClick = {
                onConfirmPhysicalKeyWorks()
            },
            text = stringResource(R.string.lockbox_verify_physical_key_primary_button),
            enabledState = Enabled
        )

        ButtonModule.ButtonForegroundPrimary(
            testTag = "ReplacePhysicalKeyButton",
            onClick = {
                onReplacePhysicalKeyClick()
            },
            text = stringResource(R.string.lockbox_verify_physical_key_secondary_button)
        )
    }

    companion object {
        /**
         * "job" is the same key the view model reads, so both sides must change together.
         */
        fun createIntent(context: Context, job: Job) =
            Intent(context, VerifyPhysicalKeyActivity::class.java).also {
                it.putExtra("job", job)
            }
    }
}
