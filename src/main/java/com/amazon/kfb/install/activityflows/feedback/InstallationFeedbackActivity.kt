/*
 * Connects a Koin-built InstallationFeedbackViewModel to the shared feedback activity base and
 * hands it the launching intent's extras; newIntent builds the intent that carries the Job in
 * those extras.
 */
package com.amazon.kfb.install.activityflows.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Feedback screen of a Leo installation job; finishes with RESULT_OK once the feedback is sent and
 * the job is complete.
 */
class InstallationFeedbackActivity : InstallationFeedbackAbstractActivity() {
    override val logTag: String = "InstallationFeedbackActivity"

    override val feedbackViewModel: InstallationFeedbackViewModel by viewModel {
        // An intent without extras falls back to an empty Bundle, so the view model always gets a
        // non-null parameter.
        parametersOf(intent?.extras ?: Bundle())
    }
    /**
     * A getter over feedbackViewModel, so the base class's generic slot and this subclass use the
     * same instance.
     */
    override val viewModel: LeoAbstractObservableAndroidViewModel get() = feedbackViewModel

    companion object {
        fun newIntent(context: Context, job: Job): Intent {
            return Intent(context, InstallationFeedbackActivity::class.java).apply {
                // The Job is stored under the "job" key.
                putExtra("job", job)
            }
        }
    }
}
