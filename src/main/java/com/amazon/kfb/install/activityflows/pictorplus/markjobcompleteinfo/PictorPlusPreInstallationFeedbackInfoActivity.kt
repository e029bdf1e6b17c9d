/*
 * Shows a screen whose only action is a continue button that opens installation feedback. The Job
 * comes from the "job" extra that createIntent sets. It is read lazily, the first time the toolbar
 * title is composed or the button is tapped. The job's type gives the title, and the same job is
 * passed on to the feedback activity.
 */
package com.amazon.kfb.install.activityflows.pictorplus.markjobcompleteinfo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.feedback.pictorplus.install.PictorPlusInstallationFeedbackActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule

class PictorPlusPreInstallationFeedbackInfoActivity : LeoAbstractComposeBaseActivity() {

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, PictorPlusPreInstallationFeedbackInfoActivity::class.java)
                .apply {
                    putExtra("job", job)
                }
        }
    }

    override val logTag: String = "PictorPlusPreInstallationFeedbackInfoActivity"
    val toolbarVisible = false

    // The typed getSerializableExtra overload only exists from API 33 on.
    private val job: Job by lazy {
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("job") as? Job
        }
        // If the extra is missing or is not a Job, this throws NullPointerException on first
        // access, not when the activity is launched.
        extra!!
    }

    @Composable
    fun MarkJobCompleteInfoView() {
        // The button content goes in the first lambda; the second slot is passed empty.
        DefaultScaffoldAndToolbar(
            {
                VerticalButtonModule {
                    ButtonModule.ButtonBackgroundPrimary(
                        "ContinueButton",
                        text = stringResource(R.string.proceed_to_complete),
                        onClick = { openInstallationFeedback() }
                    )
                }
            },
            {}
        )
    }

    private fun openInstallationFeedback() {
        // The same job is forwarded with clearBackstackOnFinish set to true.
        startActivity(
            PictorPlusInstallationFeedbackActivity.createIntent(
                this,
                job,
                clearBackstackOnFinish = true
            )
        )
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        // Reading job here forces the lazy extra lookup during composition, so a missing job fails
        // while the title is being drawn.
        return job.type.getFriendlyString(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MarkJobCompleteInfoView() }
    }
}
