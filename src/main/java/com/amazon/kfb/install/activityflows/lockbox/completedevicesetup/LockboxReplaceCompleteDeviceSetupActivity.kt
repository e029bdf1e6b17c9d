/*
 * Runs the lockbox replace variant of the complete-device-setup screen, reusing the shared
 * abstract activity and plugging in the replace view model. newIntent stores the job under the
 * "job" extra. Koin hands the launch extras to LockboxReplaceCompleteDeviceSetupViewModel. On
 * success the flow joins the non-replace lockbox path by opening the same pre-installation
 * feedback info screen.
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

class LockboxReplaceCompleteDeviceSetupActivity : CompleteDeviceSetupAbstractActivity() {

    companion object {
        private const val logTag = "LockboxReplaceCompleteDeviceSetupActivity"

        /**
         * Keeps the same "job" extra key as the non-replace activity, so both view models read the
         * Bundle alike.
         */
        fun newIntent(context: Context, job: Job): Intent {
            return Intent(context, LockboxReplaceCompleteDeviceSetupActivity::class.java).apply {
                putExtra("job", job)
            }
        }
    }

    /**
     * Created lazily by Koin from the launch extras, or from an empty Bundle when the activity has
     * no intent.
     */
    override val viewModel: LockboxReplaceCompleteDeviceSetupViewModel by viewModel { createParametersHolder() }

    override val logTag: String
        get() = Companion.logTag

    override fun finishWithSuccess() {
        // Passes the view model's job so the feedback screen works on the job this setup ran for.
        startActivity(LockboxPreInstallationFeedbackInfoActivity.createIntent(this, viewModel.job))
    }

    // Hands the launching intent's extras to the view model
    private fun createParametersHolder(): ParametersHolder = parametersOf(intent?.extras ?: Bundle())
}
