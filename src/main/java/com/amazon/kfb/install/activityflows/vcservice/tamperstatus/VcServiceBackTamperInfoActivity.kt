/*
 * Shows a screen with a toolbar titled from vc_service_toolbar_title and two stacked buttons. It
 * is opened through createIntent with a Job in the "job" extra. onCreate sets the Compose content,
 * which runs composeOnCreateContent, then BackTamperInfoView, then renderButtons, then
 * renderButtonColumn. "Done" closes the screen, and "Unable to proceed" starts
 * GenericCallSupportActivity with the same Job.
 */
package com.amazon.kfb.install.activityflows.vcservice.tamperstatus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule

class VcServiceBackTamperInfoActivity : LeoAbstractComposeBaseActivity() {
    private val tag = "VcServiceBackTamperInfoActivity"
    /**
     * The read is deferred, so a missing or mistyped "job" extra does not fail at launch. It fails
     * only when startCallSupport first touches job, and later presses reuse the cached value.
     */
    private val lazyJob = lazy { readJobExtra() }
    private val job: Job
        get() = lazyJob.value

    private fun startCallSupport() {
        startActivity(GenericCallSupportActivity.createIntent(this, job))
    }

    /**
     * The trailing !! throws NullPointerException when the extra is absent or, on the pre-Android
     * 13 path, not a Job. The key must match the one written in createIntent.
     */
    private fun readJobExtra(): Job {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            // Before Android 13 only the untyped getter exists, so the result is checked by a safe
            // cast.
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("job") as? Job
        }!!
    }

    @Composable
    private fun composeOnCreateContent() {
        BackTamperInfoView()
    }

    @Composable
    private fun renderButtons() {
        VerticalButtonModule {
            this.renderButtonColumn()
        }
    }

    @Composable
    private fun ColumnScope.renderButtonColumn() {
        ButtonModule.ButtonBackgroundPrimary(
            testTag = "DoneButton",
            text = stringResource(id = R.string.done),
            onClick = { onDoneClicked() },
        )
        ButtonModule.ButtonForegroundPrimary(
            testTag = "UnableToProceedButton",
            text = stringResource(id = R.string.unable_to_proceed),
            onClick = { onUnableToProceedClicked() },
        )
    }

    private fun onDoneClicked() {
        // Removes this screen, returning to the activity that started it.
        finish()
    }

    private fun onUnableToProceedClicked() {
        startCallSupport()
    }

    override val logTag: String = tag

    @Composable
    override fun getToolbarTitleComposable(): String = stringResource(id = R.string.vc_service_toolbar_title)

    @Composable
    fun BackTamperInfoView() {
        // The button column goes in the first lambda, and the second is left empty.
        DefaultScaffoldAndToolbar(
            {
                renderButtons()
            },
            {},
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            composeOnCreateContent()
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent =
            Intent(context, VcServiceBackTamperInfoActivity::class.java).apply {
                putExtra("job", job)
            }
    }
}
