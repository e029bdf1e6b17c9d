/*
 * Shows a success screen after a job finishes: a toolbar titled from the job's type, a
 * congratulation message naming that type beside a success icon, and a sticky Done button that
 * calls launchJobList. Callers build the launch Intent with createIntent, which stores the Job
 * under the "job" extra, and the lazy job property reads it back. Back navigation is off because
 * isBackNavigationEnabled returns the false backButtonEnabled field.
 */
package com.amazon.kfb.install.activityflows.feedback.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule

class JobCompletionSuccessActivity : LeoAbstractComposeBaseActivity() {

    private val tag = "JobCompletionSuccessActivity"
    /**
     * Back is disabled, so the Done button (back to the job list) is the only way this screen offers
     * to leave.
     */
    private val backButtonEnabled = false
    override val logTag: String get() = tag
    override val isBackNavigationEnabled: Boolean get() = backButtonEnabled

    // The job passed in through createIntent; it must be present.
    private val job by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 (TIRAMISU) and later the typed overload is used.
            intent.extras?.getSerializable("job", Job::class.java)
        } else {
            // Older releases only have the untyped overload, so the as? Job cast yields null on a
            // wrong type, and !! then throws just as it does for a missing extra.
            intent.extras?.getSerializable("job")
        } as? Job)!!
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        // First use of job, so a missing or wrong extra fails while the toolbar title composes.
        return job.type.getToolbarTitle(this)
    }

    companion object {

        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, JobCompletionSuccessActivity::class.java)
            // The key must stay equal to the "job" key the lazy property reads.
            intent.putExtra("job", job)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs before setContent, as Android requires.
        super.onCreate(savedInstanceState)
        setContent {
            JobCompletionSuccessView()
        }
    }

    @Composable
    fun JobCompletionSuccessView() {
        DefaultScaffoldAndToolbar(
            {
                // The Done button sits in the scaffold's first lambda, apart from the Column
                // content.
                StickyButtonModule(
                    content = {
                        ButtonModule.ButtonBackgroundPrimary(
                            "DoneButton",
                            text = stringResource(R.string.done),
                            onClick = {
                                launchJobList()
                            }
                        )
                    }
                )
            }
        ) {
            Column {
                // The title text puts the job type's friendly name into the congratulation string,
                // and renderSuccessIcon supplies the image.
                DescriptionArea(
                    "descriptionArea",
                    title = {
                        Text(
                            getString(
                                R.string.congrat_job_completion_text,
                                job.type.getFriendlyString(this@JobCompletionSuccessActivity)
                            )
                        )
                    },
                    image = {
                        renderSuccessIcon()
                    }
                )
            }
        }
    }
}
