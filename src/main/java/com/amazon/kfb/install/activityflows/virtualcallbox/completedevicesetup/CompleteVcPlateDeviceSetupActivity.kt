/*
 * Runs the virtual callbox plate step of complete device setup on top of the shared setup
 * activity, adding navigation for plate errors and for success. The launch extras go to a
 * Koin-built view model. Its state stream shows or hides the close menu item, and its events reach
 * handleEvent, where plate errors open error screens before each event goes on to the base
 * handler. On success a view-model flag picks between the NFC second check and the connection
 * test. Closing rebuilds the back stack as job detail with the access point list on top.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractActivity
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractViewModel
import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupEvent
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailActivity
import com.amazon.kfb.install.activityflows.unifiederror.UnifiedErrorActivity
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItemList
import com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.VirtualCallboxAccessPointListActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.VcNfcSecondCheckIntroActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.testconnection.VirtualCallboxTestConnectionActivity
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.OnboardAvcV2ErrorMessage
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.toUnifiedErrorItem
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CompleteVcPlateDeviceSetupActivity : CompleteDeviceSetupAbstractActivity(), OnPrimaryButtonClickListener {
    override val logTag: String = "CompleteVcPlateDeviceSetupActivity"

    /**
     * Falls back to an empty Bundle when the activity has no extras, so the view model always gets
     * a non-null argument; these extras hold the job that createIntent stores under "job".
     */
    override val viewModel: CompleteVcPlateDeviceSetupViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpToolbar(
            binding.completeDeviceSetupToolbar,
            "",
            false
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        // The observer is tied to the activity lifecycle and runs again on every state emission,
        // so the close item follows the latest state and not only the state present when the menu
        // was built.
        viewModel.stateLiveData.observe(this) { state ->
            updateCloseMenuVisibility(this, menu, state)
        }
        return result
    }

    override fun handleEvent(event: CompleteDeviceSetupEvent) {
        when (event) {
            is CompleteVcPlateDeviceSetupEvent -> {
                when (event) {
                    is CompleteVcPlateDeviceSetupEvent.AvcDeviceStateErrorEvent -> {
                        // Each device-state error becomes one unified error item, with this
                        // activity as context; an empty set still opens the error screen, just
                        // with an empty list.
                        val unifiedErrors = event.getAvcDeviceStateErrors.map { it.toUnifiedErrorItem(this) }
                        LogUtils.logSevere(logTag, "Error: ${event.getAvcDeviceStateErrors}")
                        startActivity(
                            UnifiedErrorActivity.createIntent(
                                this,
                                viewModel.job,
                                UnifiedErrorItemList(unifiedErrors)
                            )
                        )
                    }
                    is CompleteVcPlateDeviceSetupEvent.OnboardAvcErrorEvent -> {
                        // Three messages share one failure screen that receives the message
                        // itself, and rear tamper gets its own screen; UnknownError and
                        // InvalidAccessorySerialNumber open nothing.
                        when (event.onboardAvcV2ErrorMessage) {
                            OnboardAvcV2ErrorMessage.TamperDetected,
                            OnboardAvcV2ErrorMessage.FrontTamperDetected,
                            OnboardAvcV2ErrorMessage.PoweredBySupercap -> {
                                startActivity(VcCdsOnboardAvcFailureActivity.createIntent(this, event.onboardAvcV2ErrorMessage))
                            }
                            OnboardAvcV2ErrorMessage.RearTamperDetected -> {
                                // Passing true marks the device as already provisioned, so the
                                // back-tamper screen shows its provisioned title and subtitle.
                                startActivity(VcCdsBackTamperFailureActivity.createIntent(this, viewModel.job, true))
                            }
                            OnboardAvcV2ErrorMessage.UnknownError,
                            OnboardAvcV2ErrorMessage.InvalidAccessorySerialNumber -> {
                                /**
                                 * Fail silently
                                 */
                            }
                        }
                    }
                }
            }
        }
        // Runs for every event, including the plate events handled above, so the base class still
        // sees each one.
        super.handleEvent(event)
    }

    override fun closeScreen() {
        val jobDetailIntent = JobDetailActivity.createIntent(this, viewModel.job)
        // CLEAR_TOP with SINGLE_TOP reuses a job detail screen already in the task and removes
        // everything above it, including this activity.
        jobDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val accessPointListIntent = VirtualCallboxAccessPointListActivity.createIntent(this, viewModel.job)

        // Job detail starts first and the access point list second, which leaves the list on top
        // with job detail beneath it for Back; swapping the two calls would leave job detail
        // showing.
        startActivity(jobDetailIntent)
        startActivity(accessPointListIntent)
        finish()
    }

    override fun getMenuResId(): Int? {
        return R.menu.menu_icon_close
    }

    override fun finishWithSuccess() {
        // When the flag is enabled the next step is the NFC second-check intro; otherwise it is
        // the connection test. Both screens receive the current job.
        if (viewModel.isWallcallDirectoryValidationEnabled()) {
            startActivity(VcNfcSecondCheckIntroActivity.createIntent(this, viewModel.job))
        } else {
            startActivity(VirtualCallboxTestConnectionActivity.createIntent(this, viewModel.job))
        }
    }

    companion object {
        /**
         * creates the [CompleteVcPlateDeviceSetupActivity] activity intent
         */
        fun createIntent(
            context: Context,
            job: Job,
        ): Intent {
            return Intent(context, CompleteVcPlateDeviceSetupActivity::class.java).apply {
                // "job" is the key VcCdsBackTamperFailureActivity reads back, and these extras are
                // also what the view model is built with.
                putExtra("job", job)
            }
        }

        private fun updateCloseMenuVisibility(
            activity: CompleteVcPlateDeviceSetupActivity,
            menu: Menu,
            state: CompleteDeviceSetupAbstractViewModel.State,
        ) {
            /**
             * We only want to show 'close' menu when device can't be provisioned.
             */
            val isCloseVisible = state is CompleteDeviceSetupAbstractViewModel.State.CantBeProvisioned
            LogUtils.debugWithTag(activity.logTag, "State changed to $state, updating visibility to: $isCloseVisible")
            // The safe call does nothing when the menu has no action_close item; for example, a
            // CantBeProvisioned state makes the item visible, and any later different state hides
            // it again.
            menu.findItem(R.id.action_close)?.isVisible = isCloseVisible
        }
    }
}
