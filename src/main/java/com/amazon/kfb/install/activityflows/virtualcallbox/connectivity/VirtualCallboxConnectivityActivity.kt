/*
 * Drives the virtual callbox connectivity step on top of DeviceConnectivityAbstractActivity by
 * supplying its layout, toolbar title, close menu and a view model built from the launch extras.
 * onCreate asks the view model to refresh connectivity, and the navigation events it emits arrive
 * in handleDeviceEvent, which opens the NFC pre-check, the plate barcode capture or the job list.
 * Offline, poor-signal and close requests each show a basic dialog tagged with a numeric id.
 * onPrimaryButtonClick matches that id to choose which progress the view model deletes before the
 * superclass handles the click.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.connectivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceEvent
import com.amazon.kfb.install.activityflows.deviceoverview.VirtualCallboxConnectivityEvent
import com.amazon.kfb.install.activityflows.deviceoverview.connectivity.DeviceConnectivityAbstractActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck.NfcPreCheckActivity
import com.amazon.kfb.install.barcodereader.virtualcallboxplate.VirtualCallboxPlateBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxConnectivityBinding

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VirtualCallboxConnectivityActivity :
    DeviceConnectivityAbstractActivity<ActivityVirtualCallboxConnectivityBinding>() {

    override val logTag = "VirtualCallboxConnectivityActivity"
    /**
     * Koin creates the view model lazily on first access, passing the extras bundle as its
     * constructor parameter.
     */
    override val viewModel by viewModel<VirtualCallboxConnectivityViewModel> {
        // Falls back to an empty Bundle when there is no intent or it has no extras, so the view
        // model always receives a non-null bundle.
        parametersOf(intent?.extras ?: Bundle())
    }

    override val layoutId: Int = R.layout.activity_virtual_callbox_connectivity

    override fun initViews() {
        with(binding) {
            setUpToolbar(
                toolbar,
                getString(R.string.virtual_callbox_common_toolbar_title)
            )
        }
    }

    override fun getMenuResId(): Int? {
        return R.menu.menu_icon_close
    }

    override fun handleDeviceEvent(event: DeviceEvent) {
        when (event) {
            is VirtualCallboxConnectivityEvent.GotoNfcPreCheck -> {
                // No flags are added, so the pre-check screen stacks above this one and Back
                // returns here.
                startActivity(
                    NfcPreCheckActivity.createIntent(
                        context = this@VirtualCallboxConnectivityActivity,
                        job = viewModel.job,
                    )
                )
            }

            is VirtualCallboxConnectivityEvent.GotoScanNewDevice -> {
                val intent = VirtualCallboxPlateBarcodeCaptureActivity
                    .createIntent(
                        this,
                        viewModel.job
                    )
                // With CLEAR_TOP plus SINGLE_TOP, an existing barcode capture instance in the task
                // is reused through onNewIntent, and every activity above it, including this one,
                // is finished. Without an existing instance a new one is started.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                startActivity(intent)
            }

            is VirtualCallboxConnectivityEvent.GotoJobList -> {
                val intent = JobListActivity
                    .createIntent(
                        this,
                    )
                // Same clearing as the scan case, so returning to an existing job list drops this
                // whole flow from the back stack.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                startActivity(intent)
            }
            else -> {
                // Any event not handled here, including non-callbox events, is forwarded to the
                // base class.
                super.handleDeviceEvent(event)
            }
        }
    }

    /**
     * Retry is deliberately ignored; refreshing only happens from onCreate in this class.
     */
    override fun onRetryClicked() {
        //no-op
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Each id must equal the dialogId passed in showOfflineDialog (7742), handlePoorSignal
        // (7744) or onCloseRequested (97816); any other id skips both deletions and
        // only reaches the superclass.
        when (dialogId) {
            // offline or poor signal dialog
            7742, 7744 -> {
                viewModel.deleteProgress()
            }

            // leave without saving dialog
            97816 -> {
                viewModel.deleteJobProgress()
            }
        }
        // Runs for every id after any deletion, so the superclass sees the click even when no id
        // matched.
        super.onPrimaryButtonClick(dialogId, payload)
    }

    /**
     * The secondary button of all three dialogs triggers no deletion and, unlike the primary
     * button, does not reach the superclass.
     */
    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        //no-op
    }

    override fun handlePoorSignal() {
        showBasicDialog(
            title = getString(R.string.vc_connectivity_signal_poor_dialog_title),
            message = getString(R.string.vc_connectivity_signal_poor_dialog_text),
            primaryButtonText = getString(R.string.vc_connectivity_signal_dialog_primary_button_text),
            secondaryButtonText = getString(R.string.vc_connectivity_signal_dialog_secondary_button_text),
            id = 7744,
        )
    }

    override fun showOfflineDialog() {
        showBasicDialog(
            title = getString(R.string.vc_connectivity_signal_offline_dialog_title),
            message = getString(R.string.vc_connectivity_signal_offline_dialog_text),
            primaryButtonText = getString(R.string.vc_connectivity_signal_dialog_primary_button_text),
            secondaryButtonText = getString(R.string.vc_connectivity_signal_dialog_secondary_button_text),
            id = 7742,
        )
    }

    override fun onCloseRequested() {
        // Reuses the NFC pre-check leave-without-saving strings; confirming it deletes the job
        // progress, not only the connectivity progress.
        showBasicDialog(
            title = getString(R.string.nfc_pre_check_leave_without_saving_text),
            message = getString(R.string.nfc_pre_check_leave_without_saving_subtext),
            primaryButtonText = getString(R.string.leave_without_saving_primary_button),
            secondaryButtonText = getString(R.string.leave_without_saving_secondary_button),
            id = 97816,
        )
    }

    /**
     * No view is given as snackbar anchor.
     */
    override val snackbarAnchor: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, so each one
        // requests a fresh connectivity check.
        viewModel.refreshConnectivity()
    }

    companion object {
        /**
         * Stores the job under "job" and acuId under "acu_id"; these extras form the bundle handed
         * to the view model.
         */
        fun createIntent(context: Context, job: Job, acuId: String): Intent {
            return Intent(context, VirtualCallboxConnectivityActivity::class.java).apply {
                putExtra("job", job)
                putExtra("acu_id", acuId)
            }
        }
    }
}
