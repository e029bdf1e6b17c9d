/*
 * Shows installation feedback for a lockbox job and, once the flow completes, opens the job
 * success screen. Callers build the launch intent with createIntent. Its extras reach the view
 * model as a Bundle, and the abstract base activity drives the flow through feedbackViewModel and
 * finishWithResult.
 */
package com.amazon.kfb.install.activityflows.feedback.lockbox.install

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractActivity
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractViewModel
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LockboxInstallationFeedbackActivity: InstallationFeedbackAbstractActivity() {

    companion object {

        fun createIntent(
            context: Context,
            job: Job,
            clearBackstackOnFinish: Boolean
        ): Intent {
            // The extra keys "job" and "clear_backstack_on_finish" are plain strings, so any code
            // that reads these extras has to use exactly the same spelling.
            return Intent(context, LockboxInstallationFeedbackActivity::class.java).apply {
                putExtra("job", job)
                putExtra("clear_backstack_on_finish", clearBackstackOnFinish)
            }
        }
    }
    override val logTag = "LockboxInstallationFeedbackActivity"

    // The intent extras (or an empty bundle) are handed to the view model as parameters
    override val viewModel: LockboxInstallationFeedbackViewModel by viewModel(
        parameters = { parametersOf(intent?.extras ?: Bundle()) }
    )


    /**
     * Hands the job held by the view model on to the success activity.
     */
    override fun finishWithResult() {
        startActivity(JobCompletionSuccessActivity.createIntent(this, viewModel.job))
    }

    /**
     * Returns the same Koin-created instance, typed as the base view model that the abstract
     * activity works with.
     */
    override val feedbackViewModel: InstallationFeedbackAbstractViewModel get() = viewModel

}
