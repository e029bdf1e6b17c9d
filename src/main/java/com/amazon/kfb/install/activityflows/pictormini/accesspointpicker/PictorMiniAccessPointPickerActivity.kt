/*
 * Hosts the access point picker step of the Pictor Mini flow. Koin builds its view model from the
 * intent extras. Once an access point has been chosen, it opens the confirm-leolite-in-callbox
 * screen for the same job. createIntent relies on the shared base helper to put the job into the
 * intent.
 */
package com.amazon.kfb.install.activityflows.pictormini.accesspointpicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.accesspointpicker.AbstractAccessPointPickerActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.pictormini.confirmleoliteincallbox.PictorMiniConfirmLeoliteInCallboxActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorMiniAccessPointPickerActivity : AbstractAccessPointPickerActivity<PictorMiniAccessPointPickerViewModel>() {
    override val logTag: String = "PictorMiniAccessPointPickerActivity"
    /**
     * Exposes the same view model instance under its base observable type.
     */
    val observableViewModel: LeoAbstractObservableAndroidViewModel
        get() = viewModel
    override val viewModel: PictorMiniAccessPointPickerViewModel by viewModel {
        // Missing extras become an empty Bundle, so the view model parameter is never null.
        parametersOf(intent.extras ?: Bundle())
    }

    override fun navigateToNextScreen() {
        // Passes the view model's job along, so the next screen works on the same job.
        startActivity(PictorMiniConfirmLeoliteInCallboxActivity.createIntent(this, viewModel.job))
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, PictorMiniAccessPointPickerActivity::class.java)
            AbstractAccessPointPickerActivity.createIntent(intent, job)
            return intent
        }
    }
}
