/*
 * Displays a confirmation screen for a job passed in through its launch Intent, whose only action
 * is a button that opens the installation feedback screen for that same job. Callers build the
 * Intent with createIntent, which stores the job under the "job" extra that jobLazy later reads
 * back. The toolbar title and the button both use that job.
 */
package com.amazon.kfb.install.activityflows.pictormini.markjobcompleteinfo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.feedback.pictormini.install.PictorMiniInstallationFeedbackActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule

class PictorMiniPreInstallationFeedbackInfoActivity :
    LeoAbstractComposeBaseActivity() {

    companion object {
        /**
         * The "job" key must match the key jobLazy reads, or the activity will fail when it first
         * needs the job.
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, PictorMiniPreInstallationFeedbackInfoActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

    override val logTag = "PictorMiniPreInstallationFeedbackInfoActivity"
    private var isContentReady = false
    /**
     * The extra is read lazily, on first access to job, because the activity's intent is not
     * available when fields are initialised.
     */
    private val jobLazy = lazy {
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            // Below API 33 the untyped overload is used, and as? turns a wrong type into null, so
            // the !! then throws just as it does for a missing extra.
            intent.getSerializableExtra("job") as? Job
        }
        extra!!
    }

    private val job: Job
        get() = jobLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MarkJobCompleteInfoView() }
    }

    @Composable
    fun MarkJobCompleteInfoView() {
        DefaultScaffoldAndToolbar(
            {
                VerticalButtonModule {
                    val text = stringResource(R.string.proceed_to_complete)
                    ButtonModule.ButtonBackgroundPrimary(
                        "ContinueButton",
                        { launchInstallationFeedback() },
                        text
                    )
                }
            },
            {}
        )
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        // This is often the first access to job, so a missing extra surfaces here while the
        // toolbar is composed.
        return job.type.getFriendlyString(this)
    }

    fun isContentReady(): Boolean = isContentReady

    private fun launchInstallationFeedback() {
        // The same deserialised job instance is forwarded to the feedback activity.
        val intent = PictorMiniInstallationFeedbackActivity.createIntent(this, job, true)
        startActivity(intent)
    }
}
