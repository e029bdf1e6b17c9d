/*
 * Hosts the tamper-check flow: it builds its view model from the launching intent's extras, loads
 * progress, shows the run fragment on first creation and reacts to one-shot events from the view
 * model. Events lead to one of three outcomes: back to the job list, on to the success fragment,
 * or out to the unified error screen with the reported device-state errors. Errors flagged as
 * failed dependency are shown in a butter bar instead of going through the base class handling.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.unifiederror.UnifiedErrorActivity
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItemList
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxTamperCheckBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.isFailedDependency
import com.amazon.kfb.install.util.toUnifiedErrorItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VirtualCallboxTamperCheckActivity :
    VcPlateInstallAbstractActivity<ActivityVirtualCallboxTamperCheckBinding>() {
    override val logTag: String = "VirtualCallboxTamperCheckActivity"
    override val layoutId: Int = R.layout.activity_virtual_callbox_tamper_check
    override val viewModel: VirtualCallboxTamperCheckViewModel by viewModel {
        createParametersHolder()
    }

    companion object {
        /**
         * The job is stored under the key "job" inside the extras bundle that
         * createParametersHolder later hands to the view model.
         */
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, VirtualCallboxTamperCheckActivity::class.java).also {
                it.putExtra("job", job)
            }
        }
    }

    private fun handleEvent(event: VirtualCallboxTamperCheckEvent) {
        when (event) {
            is VirtualCallboxTamperCheckEvent.GoToJobList -> {
                val intent = JobListActivity.createIntent(this)
                // With CLEAR_TOP and SINGLE_TOP, a job list already in the task is brought to the
                // front and the activities above it, this one included, are removed instead of a
                // new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                return
            }
            is VirtualCallboxTamperCheckEvent.TestPassed -> {
                goToFragment(VirtualCallboxTamperCheckSuccessFragment(), true)
                return
            }
            is VirtualCallboxTamperCheckEvent.AvcDeviceStateErrorEvent -> {
                // Each error in the set becomes one unified error item, so an empty set gives an
                // empty list.
                val unifiedErrorItems =
                    event.getAvcDeviceStateErrors.map { it.toUnifiedErrorItem(this) }

                LogUtils.severe(
                    logTag,
                    "Error: ${event.getAvcDeviceStateErrors}"
                )

                val intent =
                    UnifiedErrorActivity.createIntent(
                        context = this,
                        job = viewModel.job,
                        unifiedErrorItemList = UnifiedErrorItemList(unifiedErrorItems)
                    )

                // No flags are set here, so the error screen stacks on top of this activity and
                // back navigation returns to it.
                startActivity(intent)
            }
        }
    }

    private fun observeEvents() {
        viewModel.events.observe(this, ::onEventChanged)
    }

    private fun onEventChanged(event: Event<VirtualCallboxTamperCheckEvent>) {
        // Nothing happens when getEventIfNotHandled returns null; LiveData hands its current value
        // to every new observer, for example after recreation, so this check decides whether that
        // stored event acts again.
        event.getEventIfNotHandled()?.let {
            handleEvent(it)
        }
    }

    private fun createParametersHolder(): ParametersHolder {
        // The entire extras bundle is passed as the single Koin parameter, and an empty Bundle is
        // used when the intent has no extras.
        val params = intent?.extras ?: Bundle()
        return parametersOf(params)
    }

    override fun handleError(error: Throwable) {
        // A failed-dependency error is logged as a device timeout and shown in a generic butter
        // bar, and the early return skips super; every other error goes to the base handling.
        if (error.isFailedDependency()) {
            LogUtils.error(
                logTag,
                "Device Timeout Error",
                error
            )
            showGenericErrorButterBar(error)
            return
        }

        super.handleError(error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvents()
        // Progress loads on every creation, recreation included, while the fragment is added only
        // on the first, because the fragment manager restores it from saved state afterwards.
        viewModel.loadProgress()
        if (savedInstanceState == null) {
            goToFragment(VirtualCallboxRunTamperCheckFragment(), true)
        }
    }
}
