/*
 * Base screen for completing device setup, extended by concrete screens that supply the view
 * model. It takes its job from that view model and turns the view model's events into navigation.
 * onCreate subscribes to eventsLiveData, and each event passes through dispatchEvent to the
 * overridable handleEvent. handleEvent then finishes with RESULT_OK, closes the screen, starts the
 * unable-to-complete flow or calls support. The back key reads stateLiveData instead and at most
 * shows a dialog.
 */
package com.amazon.kfb.install.activityflows.completedevicesetup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.amazon.kfb.install.databinding.ActivityCompleteDeviceSetupBinding
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable

abstract class CompleteDeviceSetupAbstractActivity: LeoAbstractXmlBaseActivity<ActivityCompleteDeviceSetupBinding>(),
    OnPrimaryButtonClickListener {

    /**
     * Each subclass supplies this view model. Its job feeds the toolbar title, the
     * unable-to-complete flow and the job-detail intent, and its two LiveData streams drive event
     * handling and back handling.
     */
    protected abstract override val viewModel: CompleteDeviceSetupAbstractViewModel

    override fun onBackPressed() {
        // Back navigation never leaves this screen; until setup has succeeded, a dialog explains why.
        val deviceSetupState = viewModel.stateLiveData.value
        if (deviceSetupState !is CompleteDeviceSetupAbstractViewModel.State.Success) {
            showBasicDialog(
                title = getString(R.string.please_wait_while_provision),
                message = getString(R.string.leaving_this_screen_while_upload),
                getString(R.string.got_it_all_caps)
            )
        }
    }

    private fun dispatchEvent(event: CompleteDeviceSetupEvent) {
        handleEvent(event)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is the lifecycle owner, so events are delivered only while it is active and
        // the observer is removed when it is destroyed.
        viewModel.eventsLiveData.observe(this) { event ->
            dispatchEvent(event)
        }
    }

    override fun isNavigationVisible(): Boolean {
        return false
    }

    override fun getToolbarTitle(): String {
        return viewModel.job.type.getToolbarTitle(this)
    }

    override val layoutId: Int = R.layout.activity_complete_device_setup

    override fun getToolbar(): Toolbar = binding.completeDeviceSetupToolbar

    protected fun handleUnableToComplete() {
        launchUnableToComplete(viewModel.job)
    }

    // Closes the screen when the dialog with this id is confirmed.
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        if (dialogId == 90176) {
            finish()
        }
    }

    /**
     * Checks the singleton events one at a time and stops at the first match. Any other event
     * type, such as one a subclass adds, falls through with no action here, so subclasses override
     * this method to handle it.
     */
    open fun handleEvent(event: CompleteDeviceSetupEvent) {
        if (event is CompleteDeviceSetupEvent.ContinueClicked) {
            finishWithSuccess()
            return
        }
        if (event is CompleteDeviceSetupEvent.BackToDevicesClicked) {
            closeScreen()
            return
        }
        if (event is CompleteDeviceSetupEvent.UnableToComplete) {
           handleUnableToComplete()
            return
        }
        if (event is CompleteDeviceSetupEvent.CallSupport) {
            callSupport()
            return
        }
    }

    open fun closeScreen() {
        finish()
    }

    open fun openJobDetail() {
        // Launch the Job Details screen on top of the existing task and close this screen.
        val intent = JobDetailActivity.createIntent(this, viewModel.job)
        // CLEAR_TOP removes any activities above an existing Job Details instance, and SINGLE_TOP
        // reuses that instance instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    // Reports success to the caller and closes this screen.
    protected open fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
