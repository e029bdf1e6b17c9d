/*
 * Shows a job's device details and turns three clicks into view model calls or navigation. It also
 * reacts to one-time events that the view model posts. The view model is built from the launching
 * intent's extras, which carry the "job" extra set by createIntent, and later navigation reads
 * viewModel.job back. onCreate wires the listeners and starts observing events before it calls
 * loadAll. A failed test unlock opens an error screen through a result launcher, and only an OK
 * result from that screen is logged.
 */
package com.amazon.kfb.install.activityflows.vcservice.deviceinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.common.testunlock.TestUnlockErrorActivity
import com.amazon.kfb.install.activityflows.vcservice.accesspointlist.VcServiceAccessPointListActivity
import com.amazon.kfb.install.activityflows.vcservice.tapdevice.VcServiceSelectVerificationMethodActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVcServiceDeviceInfoBinding
import com.amazon.kfb.install.logging.LogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VcServiceDeviceInfoActivity :
    LeoAbstractXmlBaseActivity<ActivityVcServiceDeviceInfoBinding>() {

    override val layoutId: Int
        get() = R.layout.activity_vc_service_device_info

    override val logTag: String
        get() = "VcServiceDeviceInfoActivity"

    override fun getToolbar(): Toolbar = binding.vcServiceDeviceInfoToolbar

    /**
     * Created lazily on first access, so the parameters come from the intent the activity holds at
     * that moment.
     */
    override val viewModel by viewModel<VcServiceDeviceInfoViewModel> {
        createParametersHolder()
    }

    /**
     * Registered as a field initializer, before the activity starts, as the AndroidX result API
     * requires; registering after STARTED throws.
     */
    private val testUnlockLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onTestUnlockRetryResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The label button opens the access point list, the header action sends a test unlock, and
        // tapping the name toggles the expanded state.
        binding.accessPointLabel.onButtonClickListener = View.OnClickListener { onUnlockAccessPointsClicked(it) }
        binding.apDetailsHeader.setActionOnClickListener { onActionButtonClicked(it) }
        binding.accessPointName.setOnClickListener { onSecondaryButtonClicked(it) }

        observeEvents()

        viewModel.loadAll()
    }

    private fun onUnlockAccessPointsClicked(view: View) {
        LogUtils.instance.debugWithTag(logTag, "Go to unlock access points")

        startActivity(
            VcServiceAccessPointListActivity.createIntent(
                this,
                viewModel.job
            )
        )
    }

    private fun onActionButtonClicked(view: View) {
        viewModel.sendTestUnlock()
    }

    private fun onSecondaryButtonClicked(view: View) {
        viewModel.toggleExpanded()
    }

    private fun observeEvents() {
        viewModel.getEvents().observe(this) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: Event<VcServiceDeviceInfoEventType>) {
        // A null result means the event was already consumed, so a redelivered event does not open
        // a second screen.
        val eventType = event.getEventIfNotHandled() ?: return

        when (eventType) {
            is VcServiceDeviceInfoEventType.Proceed -> {
                LogUtils.instance.debugWithTag(logTag, "Proceed clicked")
                startActivity(
                    VcServiceSelectVerificationMethodActivity.createIntent(
                        this,
                        viewModel.job
                    )
                )
            }
            is VcServiceDeviceInfoEventType.TestUnlockCallFailed -> {
                // The access point that failed is passed to the error screen, and that screen's
                // result comes back through onTestUnlockRetryResult.
                testUnlockLauncher.launch(
                    TestUnlockErrorActivity.createIntent(this, viewModel.job, eventType.accessPoint)
                )
            }
            is VcServiceDeviceInfoEventType.UnableToComplete -> {
                handleUnableToComplete()
            }
        }
    }

    private fun onTestUnlockRetryResult(result: ActivityResult) {
        // Only success is logged; a cancel or any other result code leaves this screen unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            LogUtils.instance.logInfoWithTag(logTag, "Access point test unlock retry successful")
        }
    }

    private fun handleUnableToComplete() {
        launchUnableToComplete(viewModel.job)
    }

    // Hands the intent extras to the view model
    private fun createParametersHolder(): ParametersHolder {
        // A missing intent or missing extras falls back to an empty Bundle, so the view model
        // always gets exactly one argument.
        val args = intent?.extras ?: Bundle()

        return parametersOf(args)
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, VcServiceDeviceInfoActivity::class.java).apply {
                // Stored under "job" in the extras, which createParametersHolder passes whole to
                // the view model.
                putExtra("job", job)
            }
        }
    }
}
