/*
 * Shows the Pictor Mini screen that finishes device setup. The view model is built through Koin
 * from the intent extras, which carry the job that createIntent stores. Once the options menu
 * exists, the activity follows the view model's state and shows the close item only when the
 * device can't be provisioned. On success it starts either directory validation or
 * pre-installation feedback for the same job.
 */
package com.amazon.kfb.install.activityflows.pictormini.completedevicesetup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractActivity
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel.State
import com.amazon.kfb.install.activityflows.pictormini.markjobcompleteinfo.PictorMiniPreInstallationFeedbackInfoActivity
import com.amazon.kfb.install.activityflows.pictormini.nfccheck.PictorMiniDirectoryValidationIntroActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityCompleteDeviceSetupBinding
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Completes the device setup step for a Pictor Mini job.
 */
class PictorMiniCompleteDeviceSetupActivity : CompleteDeviceSetupAbstractActivity(), OnPrimaryButtonClickListener {

    override val logTag = "PictorMiniCompleteDeviceSetupActivity"

    /**
     * If the intent or its extras are null, an empty Bundle is passed, so the view model is still
     * created but gets no job extra.
     */
    override val viewModel: PictorMiniCompleteDeviceSetupViewModel by viewModel { parametersOf(intent?.extras ?: Bundle()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpToolbar(binding.completeDeviceSetupToolbar, "", false)
    }

    /**
     * A primary button click goes straight back to job detail through openJobDetail.
     */
    fun onPrimaryButtonClick() {
        openJobDetail()
    }

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val onCreateOptionsMenu = super.onCreateOptionsMenu(menu)
        // The observer is bound to this activity's lifecycle, so each state change after the menu
        // is created updates the close item.
        viewModel.stateLiveData.observe(this@PictorMiniCompleteDeviceSetupActivity) { updateCloseMenuItem(menu, it) }
        return onCreateOptionsMenu
    }

    /**
     * Close menu item is only visible if the device can't be provisioned.
     */
    private fun updateCloseMenuItem(menu: Menu, state: State) {
        // For example, State.CantBeProvisioned gives true and shows the item, while any other
        // state gives false and hides it.
        val visibility = state is State.CantBeProvisioned
        LogUtils.instance.debugWithTag(logTag, "State changed to $state, updating visibility to: $visibility")
        // If the menu has no action_close item, the safe call skips the update.
        menu.findItem(R.id.action_close)?.isVisible = visibility
    }

    val observableViewModel: LeoAbstractObservableAndroidViewModel
        get() = viewModel

    override fun finishWithSuccess() {
        // The view model's flag picks the next screen, and both screens get viewModel.job.
        if (viewModel.isDirectoryValidationEnabled()) {
            startActivity(PictorMiniDirectoryValidationIntroActivity.createIntent(this, viewModel.job))
        } else {
            startActivity(PictorMiniPreInstallationFeedbackInfoActivity.createIntent(this, viewModel.job))
        }
    }

    companion object {

        /**
         * Creates the intent that starts this activity for the given job.
         */
        fun createIntent(context: Context, job: Job): Intent {
            // The job goes in under the key "job" and reaches the view model through the extras
            // bundle.
            return Intent(context, PictorMiniCompleteDeviceSetupActivity::class.java).putExtra("job", job)
        }
    }
}
