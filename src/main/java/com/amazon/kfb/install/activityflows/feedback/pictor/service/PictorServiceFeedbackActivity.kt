/*
 * Launches the service feedback screen. Intent construction and lazy view model resolution follow
 * the same pattern as the installation feedback activity. This class also overrides the finishing
 * step: when feedback is done, it opens JobCompletionSuccessActivity for the job held by the view
 * model.
 */
package com.amazon.kfb.install.activityflows.feedback.pictor.service

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractActivity
import com.amazon.kfb.install.activityflows.feedback.base.JobCompletionSuccessActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorServiceFeedbackActivity : InstallationFeedbackAbstractActivity() {

    // Resolved on first access, with the launch intent's extras as parameters.
    private val viewModelLazy = viewModel<PictorServiceFeedbackViewModel> {
        // Uses an empty Bundle when the intent or its extras are null, so Koin still gets a
        // parameter.
        parametersOf(intent?.extras ?: Bundle())
    }

    companion object {
        /**
         * The two extras written here are the ones later handed to the view model through
         * parametersOf.
         */
        fun newIntent(context: Context, job: Job, clearBackstackOnFinish: Boolean): Intent {
            val intent = Intent(context, PictorServiceFeedbackActivity::class.java)
                .putExtra("job", job)
                .putExtra("clear_backstack_on_finish", clearBackstackOnFinish)
            return intent
        }
    }

    override val logTag = PictorServiceFeedbackActivity::class.java.simpleName
    /**
     * Resolution is deferred until first read, so the view model is built only once the activity's
     * intent exists.
     */
    override val feedbackViewModel: PictorServiceFeedbackViewModel get() = viewModelLazy.value
    override val viewModel: LeoAbstractObservableAndroidViewModel get() = feedbackViewModel
    /**
     * Starts the success screen with the view model's current job. This code does not call
     * finish() or set a result.
     */
    override fun finishWithResult() {
        startActivity(
            JobCompletionSuccessActivity.createIntent(
                this,
                feedbackViewModel.job
            )
        )
    }
}
