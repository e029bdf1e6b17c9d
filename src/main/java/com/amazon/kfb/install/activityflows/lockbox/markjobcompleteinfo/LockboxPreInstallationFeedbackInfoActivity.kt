/*
 * Shows a one-button screen for a lockbox job and, when the button is tapped, routes to the next
 * step of that job's flow. createIntent stores the Job under the "job" extra, and the lazy job
 * property reads it back the first time it is used, either by the toolbar title or by the button
 * click. Install-lockbox jobs go on to the installation feedback screen, and every other job type
 * goes to the technician issues screen.
 */
package com.amazon.kfb.install.activityflows.lockbox.markjobcompleteinfo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.feedback.lockbox.install.LockboxInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.lockbox.service.technicianissues.LockboxServiceTechnicianIssuesActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule

/**
 * An activity shown for a given lockbox job before marking the job complete
 */
class LockboxPreInstallationFeedbackInfoActivity : LeoAbstractComposeBaseActivity() {

    override val logTag: String get() = tag
    private val tag: String = "LockboxPreInstallationFeedbackInfoActivity"

    private var isReady: Boolean = false

    fun isScreenReady(): Boolean {
        return isReady
    }

    companion object {

        /**
         * Creates intent
         */
        fun createIntent(context: Context, job: Job): Intent = Intent(
            context,
            LockboxPreInstallationFeedbackInfoActivity::class.java
        ).apply {
            // This key must match the key read back in the lazy job property below, or that
            // property will throw.
            putExtra("job", job)
        }
    }

    /**
     * The value is resolved on first use, not in onCreate. The !! throws if the activity was
     * launched without a Job under "job". API 33 and later use the typed overload. Older versions
     * use the deprecated untyped call with a safe cast, which is why the deprecation warning is
     * suppressed.
     */
    private val job: Job by lazy {
        @Suppress("DEPRECATION")
        (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    intent.getSerializableExtra(
                        "job",
                        Job::class.java
                    )
                else
                    intent.getSerializableExtra("job") as? Job
                )!!
    }

    /**
     * Each tap starts a new activity from the same job. Only JobType.INSTALL_LOCKBOX takes the
     * first branch, so every other job type falls through to the technician issues screen.
     */
    private fun openNextScreen() {
        startActivity(
            if (job.type == JobType.INSTALL_LOCKBOX) {
                LockboxInstallationFeedbackActivity.createIntent(
                    this, job, true
                )
            } else {
                LockboxServiceTechnicianIssuesActivity.createIntent(
                    this,
                    job
                )
            }
        )
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        return job.type.getFriendlyString(this@LockboxPreInstallationFeedbackInfoActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content only wires up the button. The job is first read when the toolbar title
        // composable runs.
        setContent { MarkJobCompleteInfoView() }
    }

    @Composable
    fun MarkJobCompleteInfoView() =
        DefaultScaffoldAndToolbar(
            {
                VerticalButtonModule {
                    ButtonModule.ButtonBackgroundPrimary(
                        testTag = "ContinueButton",
                        onClick = { openNextScreen() },
                        text = stringResource(id = R.string.proceed_to_complete)
                    )
                }
            },
            {}
        )
}
