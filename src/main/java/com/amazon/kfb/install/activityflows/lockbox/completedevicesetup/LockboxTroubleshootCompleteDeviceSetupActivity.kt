/*
 * Hosts the troubleshooting version of the lockbox device setup screen. It builds its view model
 * from the launching intent's extras. When setup succeeds, it opens the pre-installation feedback
 * screen for the same job.
 */
package com.amazon.kfb.install.activityflows.lockbox.completedevicesetup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractActivity
import com.amazon.kfb.install.activityflows.lockbox.markjobcompleteinfo.LockboxPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LockboxTroubleshootCompleteDeviceSetupActivity : CompleteDeviceSetupAbstractActivity() {
    private val tag = "LockboxTroubleshootCompleteDeviceSetupActivity"
    /**
     * If the intent or its extras are missing, an empty Bundle is passed, so creating the view
     * model still gets a parameter.
     */
    override val viewModel by viewModel<LockboxTroubleshootCompleteDeviceSetupViewModel>(
        parameters = {
            val extras = intent?.extras ?: Bundle()
            parametersOf(extras)
        }
    )

    override val logTag get() = tag

    /**
     * Starts the feedback screen with the view model's job. This activity is not finished here, so
     * it stays on the back stack.
     */
    override fun finishWithSuccess() {
        startActivity(
            LockboxPreInstallationFeedbackInfoActivity.createIntent(
                this,
                viewModel.job
            )
        )
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, LockboxTroubleshootCompleteDeviceSetupActivity::class.java).apply {
                // The job is stored under the key "job" in the extras that the viewModel delegate
                // passes to Koin.
                putExtra("job", job)
            }
        }
    }
}
