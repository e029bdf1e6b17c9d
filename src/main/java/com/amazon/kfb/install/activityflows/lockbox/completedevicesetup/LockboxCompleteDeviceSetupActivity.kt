/*
 * Runs the lockbox complete-device-setup screen on top of the shared complete-device-setup
 * activity, supplying its own view model, log tag and success step. Callers build the launch
 * intent with newIntent, which stores the job under the "job" extra. Koin passes those extras to
 * the view model, and on success the activity opens the pre-installation feedback info screen for
 * the same job.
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class LockboxCompleteDeviceSetupActivity : CompleteDeviceSetupAbstractActivity() {

    companion object {
        private const val logTag = "LockboxCompleteDeviceSetupActivity"

        /**
         * The "job" key is the extra the view model receives through the launch Bundle; the key
         * must stay in step with whatever reads it.
         */
        fun newIntent(context: Context, job: Job): Intent {
            return Intent(context, LockboxCompleteDeviceSetupActivity::class.java).apply {
                putExtra("job", job)
            }
        }
    }

    /**
     * Resolved lazily by Koin on first access, so intent extras are read only then; with no intent
     * an empty Bundle is passed instead.
     */
    override val viewModel: LockboxCompleteDeviceSetupViewModel by viewModel { createParametersHolder() }

    override val logTag: String
        get() = Companion.logTag

    override fun finishWithSuccess() {
        // Forwards the job held by the view model, not the intent extra, to the next screen.
        startActivity(LockboxPreInstallationFeedbackInfoActivity.createIntent(this, viewModel.job))
    }

    // Hands the launching intent's extras to the view model
    private fun createParametersHolder(): ParametersHolder = parametersOf(intent?.extras ?: Bundle())
}
