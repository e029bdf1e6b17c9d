/*
 * Screen for picking a PictorPlus access point, built on the shared picker activity: it supplies
 * its own view model and, once the picker is done, opens the PictorPlus checklist for the same
 * job.
 */
package com.amazon.kfb.install.activityflows.pictorplus.accesspointpicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.accesspointpicker.AbstractAccessPointPickerActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.pictorplus.checklist.PictorPlusChecklistActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorPlusAccessPointPickerActivity :
    AbstractAccessPointPickerActivity<PictorPlusAccessPointPickerViewModel>() {
    override val logTag = "PictorPlusAccessPointPickerActivity"
    /**
     * Koin builds the view model with the launch extras, or with an empty Bundle when the intent
     * has none, so the factory always receives a bundle.
     */
    override val viewModel: PictorPlusAccessPointPickerViewModel by viewModel {
        parametersOf(
            intent.extras ?: Bundle()
        )
    }

    fun getObservableViewModel(): LeoAbstractObservableAndroidViewModel {
        return viewModel
    }

    /**
     * Hands the checklist the job held by the view model, so both screens work on the same job.
     */
    override fun navigateToNextScreen() {
        startActivity(PictorPlusChecklistActivity.createIntent(this, viewModel.job))
    }

    companion object {

        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, PictorPlusAccessPointPickerActivity::class.java).apply {
                // Inside apply, this is the new Intent, so the shared helper receives that intent
                // together with the job, and the same intent is returned.
                AbstractAccessPointPickerActivity.createIntent(this, job)
            }
        }
    }
}
