/*
 * Base for virtual callbox plate install activities that ties the screen to a
 * VcPlateInstallAbstractViewModel. On creation it observes the view model's events and asks it to
 * load stored install progress. Closing, from the toolbar or through onCloseRequested, shows a
 * leave-without-saving dialog. Confirming that dialog asks the view model to delete the stored
 * progress. On success the view model posts AbandonFlow, which this activity handles by returning
 * to the job list.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.base.ToolbarBehaviorDelegate
import com.amazon.kfb.install.barcodereader.virtualcallboxplate.VirtualCallboxPlateBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable

/**
 * An abstract activity that contains boilerplate functionality for virtual call box plate install
 * activities.
 */
@SuppressWarnings("UnnecessaryAbstractClass")
abstract class VcPlateInstallAbstractActivity<B : ViewDataBinding>
    : LeoAbstractXmlBaseActivity<B>(), OnPrimaryButtonClickListener, OnSecondaryButtonClickListener {

    /**
     * Subclasses supply a concrete view model, and its job and stored progress drive loading,
     * deleting and abandonFlow.
     */
    abstract override val viewModel: VcPlateInstallAbstractViewModel

    override fun onCloseRequested() {
        // 8817 identifies the leave-without-saving dialog in onPrimaryButtonClick.
        showBasicDialog(
                message = getString(R.string.nfc_pre_check_leave_without_saving_text),
                title = getString(R.string.nfc_pre_check_leave_without_saving_subtext),
                primaryButtonText = getString(R.string.leave_without_saving_primary_button),
                secondaryButtonText = getString(R.string.leave_without_saving_secondary_button),
                id = 8817
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observing with this activity as lifecycle owner delivers events only while it is active;
        // the ?.let in handleEvent skips events for which getEventIfNotHandled yields null.
        viewModel.eventLiveData.observe(this) { event: Event<VcPlateInstallAbstractEvent> ->
            handleEvent(event)
        }

        // Runs after the observer is registered; load failures reach the view model's postError
        // rather than this activity.
        viewModel.loadProgress()
    }

    private fun handleEvent(event: Event<VcPlateInstallAbstractEvent>) {
        event.getEventIfNotHandled()?.let {
            when (it) {
                // AbandonFlow is the sealed class's only case, and it calls abandonFlow with
                // toScanDevice false, so only the job list is launched.
                VcPlateInstallAbstractEvent.AbandonFlow -> abandonFlow()
            }
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Clicks from dialogs with any other id are ignored here.
            8817 -> {
                viewModel.deleteProgress()
            }
        }
    }

    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Left blank intentionally.
    }

    /**
     * The job list is launched first; when toScanDevice is true, barcode capture for the view
     * model's job is started on top of it.
     */
    protected fun abandonFlow(toScanDevice: Boolean = false) {
        launchJobList()

        if (toScanDevice) {
            startActivity(VirtualCallboxPlateBarcodeCaptureActivity.createIntent(this, viewModel.job))
        }
    }

    override fun getToolbarMenuResId(): Int? {
        // With the default closeIconEnabled of true, the close menu is shown; subclasses returning
        // false get the superclass menu.
        return if (closeIconEnabled) {
            R.menu.menu_icon_close
        } else {
            super.getToolbarMenuResId()
        }
    }

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate = toolbarBehaviorDelegate

    /**
     * Built once when the activity is constructed, so getToolbarBehaviorDelegate returns the same
     * instance every time.
     */
    private val toolbarBehaviorDelegate: ToolbarBehaviorDelegate =
            object : CloseToolbarBehaviorDelegate() {
                // Toolbar close navigation shows the leave-without-saving confirmation.
                override fun navigateBack() {
                    onCloseRequested()
                }
            }

    open val closeIconEnabled: Boolean
        get() = true

    companion object
}
