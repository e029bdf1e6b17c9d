/*
 * Runs the installation feedback screen for a PictorPlus job. It gets its view model from Koin,
 * seeded with the launching intent's extras, and exposes that one instance through both the
 * feedback and the generic view model properties. When the base activity finishes the flow, it
 * opens the job completion success screen for the same job. The companion builds the intent that
 * launches this screen.
 */
package com.amazon.kfb.install.activityflows.feedback.pictorplus.install

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractActivity
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorPlusInstallationFeedbackActivity : InstallationFeedbackAbstractActivity() {
    override val logTag = "PictorPlusInstallationFeedbackActivity"

    /**
     * Created lazily on first access; if the intent has no extras, an empty Bundle is passed
     * instead, so the Koin definition always receives a Bundle parameter.
     */
    override val feedbackViewModel: PictorPlusInstallationFeedbackViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }
    override val viewModel: LeoAbstractObservableAndroidViewModel get() = feedbackViewModel

    /**
     * Starts the success screen for the job held by the view model rather than setting a result
     * for the caller.
     */
    override fun finishWithResult() {
        startActivity(
            JobCompletionSuccessActivity.createIntent(
                this, feedbackViewModel.job
            )
        )
    }

    companion object {
        fun createIntent(context: Context, job: Job, clearBackstackOnFinish: Boolean) =
            Intent(context, PictorPlusInstallationFeedbackActivity::class.java).apply {
                // The job goes under "job" and the flag under "clear_backstack_on_finish"; these
                // extras are the Bundle passed to the view model factory above.
                putExtra("job", job)
                putExtra("clear_backstack_on_finish", clearBackstackOnFinish)
            }
    }
}
