/*
 * Runs the device-setup completion step for a Job that createIntent puts under the "job" extra.
 * Koin builds the view model from the launching intent's extras. When the base class calls
 * finishWithSuccess, it opens the pre-installation feedback info screen with the view model's job.
 */
package com.amazon.kfb.install.activityflows.pictorplus.completedevicesetup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractActivity
import com.amazon.kfb.install.activityflows.pictorplus.markjobcompleteinfo.PictorPlusPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorPlusCompleteDeviceSetupActivity : CompleteDeviceSetupAbstractActivity() {

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, PictorPlusCompleteDeviceSetupActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

    override val logTag: String = "PictorPlusCompleteDeviceSetupActivity"

    // The view model receives the launching intent's extras (or an empty bundle).
    override val viewModel: PictorPlusCompleteDeviceSetupViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * Returns the same Koin-provided instance, typed as the shared base view model.
     */
    fun getAbstractViewModel(): LeoAbstractObservableAndroidViewModel =
        viewModel

    /**
     * Passes on the job held by the view model instead of reading the intent again; this method
     * starts the next screen without calling finish.
     */
    override fun finishWithSuccess() {
        startActivity(
            PictorPlusPreInstallationFeedbackInfoActivity.createIntent(this, viewModel.job)
        )
    }
}
