/*
 * Shows a screen with a toolbar titled from vc_service_toolbar_title and two stacked buttons. It
 * is started via createIntent, which stores a Job under the "job" extra. onCreate sets the Compose
 * content, which runs composeOnCreateContent, then FrontTamperInfoView, then renderButtons, then
 * renderButtonColumn. "Done" finishes the activity, and "Unable to proceed" opens
 * GenericCallSupportActivity with that Job.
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

class VcServiceFrontTamperInfoActivity : LeoAbstractComposeBaseActivity() {
    private val tag = "VcServiceFrontTamperInfoActivity"
    /**
     * Because the read is lazy, a launch without a valid "job" extra still shows the screen. The
     * failure appears only on the first "Unable to proceed" press, and the value is cached
     * afterwards.
     */
    private val lazyJob = lazy { readJobExtra() }
    private val job: Job
        get() = lazyJob.value

    private fun startCallSupport() {
        startActivity(GenericCallSupportActivity.createIntent(this, job))
    }

    /**
     * The trailing !! turns a missing extra, or on older platforms a non-Job value, into a
     * NullPointerException. The "job" key must stay in step with createIntent.
     */
    private fun readJobExtra(): Job {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            // The untyped getter is the only one before Android 13, so a safe cast to Job replaces
            // the framework's type check.
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("job") as? Job
        }!!
    }

    @Composable
    private fun composeOnCreateContent() {
        FrontTamperInfoView()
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
        // Closes this activity, and the back stack shows the screen that launched it.
        finish()
    }

    private fun onUnableToProceedClicked() {
        startCallSupport()
    }

    override val logTag: String = tag

    @Composable
    override fun getToolbarTitleComposable(): String = stringResource(id = R.string.vc_service_toolbar_title)

    @Composable
    fun FrontTamperInfoView() {
        // Buttons are supplied as the first lambda, and the second lambda is empty.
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
            Intent(context, VcServiceFrontTamperInfoActivity::class.java).apply {
                putExtra("job", job)
            }
    }
}
