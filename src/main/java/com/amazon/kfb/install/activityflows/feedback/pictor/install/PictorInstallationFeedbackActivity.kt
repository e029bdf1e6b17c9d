/*
 * Builds the launch intent for the installation feedback screen and gives the base activity its
 * log tag and a view model resolved through Koin. Koin builds the view model from the intent's
 * extras, which include the "job" and "clear_backstack_on_finish" values written by newIntent.
 */
package com.amazon.kfb.install.activityflows.feedback.pictor.install

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.feedback.base.InstallationFeedbackAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorInstallationFeedbackActivity : InstallationFeedbackAbstractActivity() {

    // Resolved on first access, with the launch intent's extras as parameters.
    private val viewModelLazy = viewModel<PictorInstallationFeedbackViewModel> {
        // Falls back to an empty Bundle when there is no intent or it has no extras, so Koin
        // always receives a parameter.
        parametersOf(intent?.extras ?: Bundle())
    }

    companion object {
        /**
         * Passing Job to putExtra compiles only because Job is Parcelable or Serializable, so it
         * is carried inside the intent.
         */
        fun newIntent(context: Context, job: Job, clearBackstackOnFinish: Boolean): Intent {
            val intent = Intent(context, PictorInstallationFeedbackActivity::class.java)
                .putExtra("job", job)
                .putExtra("clear_backstack_on_finish", clearBackstackOnFinish)
            return intent
        }
    }

    override val logTag = PictorInstallationFeedbackActivity::class.java.simpleName
    /**
     * This is a getter over the lazy delegate, so the view model is resolved when it is first
     * read, not while the activity is being constructed.
     */
    override val feedbackViewModel: PictorInstallationFeedbackViewModel get() = viewModelLazy.value
    /**
     * Exposes the same instance under the base type, so both properties refer to one view model.
     */
    override val viewModel: LeoAbstractObservableAndroidViewModel get() = feedbackViewModel
}
