/*
 * Runs the final test-unlock step for a job. The job travels in the intent extras, and the whole
 * extras bundle is handed to the view model through Koin. The view model's device-port list is
 * shown in a recycler view, and tapping a card asks the view model to unlock that port. The view
 * model answers with one-shot events, which the activity turns into dialogs or into launches of
 * the walkthrough and feedback screens. Walkthrough success leads to feedback, and feedback
 * success finishes with RESULT_OK. A cancel from either screen finishes with RESULT_CANCELED.
 */
package com.amazon.kfb.install.activityflows.finaltestunlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.feedback.InstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackActivity
import com.amazon.kfb.install.activityflows.finaltestunlock.data.DevicePortItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItemList
import com.amazon.kfb.install.activityflows.pocsignoff.walkthrough.PocWalkThroughActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.databinding.ActivityFinalTestUnlockBinding
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Also receives the button clicks of the dialogs it shows, keyed by dialog id, with the DevicePort
 * carried as the dialog payload.
 */
class FinalTestUnlockActivity :
    LeoAbstractXmlBaseActivity<ActivityFinalTestUnlockBinding>(),
    OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener {

    companion object {
        /**
         * Used only inside this class, so that each launcher's result reaches onActivityResultReceived
         * tagged with the screen it came from.
         */
        private const val POC_WALK_THROUGH_REQUEST_CODE = 19851

        private const val FEEDBACK_REQUEST_CODE = 19852

        /**
         * The job is stored under the "job" extra, and these extras are exactly what
         * createParametersHolder passes to the view model.
         */
        fun createIntent(
            context: Context,
            job: Job
        ): Intent {
            val intent = Intent(context, FinalTestUnlockActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

    override val logTag: String = FinalTestUnlockActivity::class.java.simpleName

    override val layoutId: Int
        @LayoutRes get() = R.layout.activity_final_test_unlock

    /**
     * Built lazily on first access, with parameters taken from the intent extras.
     */
    override val viewModel by viewModel<FinalTestUnlockViewModel> { createParametersHolder() }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and
     * initialising it as a property meets that rule.
     */
    private val pocWalkThroughLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onTestUnlockResult(it)
    }

    private fun onTestUnlockResult(result: ActivityResult) {
        onActivityResultReceived(
            requestCode = POC_WALK_THROUGH_REQUEST_CODE,
            resultCode = result.resultCode,
            data = result.data
        )
    }

    private val feedbackLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onFeedbackResult(it)
    }

    private fun onFeedbackResult(result: ActivityResult) {
        onActivityResultReceived(
            requestCode = FEEDBACK_REQUEST_CODE,
            resultCode = result.resultCode,
            data = result.data
        )
    }

    private fun createParametersHolder(): ParametersHolder {
        // An intent without extras yields an empty bundle, so the parameters holder is never built
        // from null.
        val bundle = intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpToolbar(binding.toolbar, getString(R.string.final_steps))
        // handleEvent acts only on what eventIfNotHandled returns, and does nothing when that is
        // null.
        viewModel.events.observe(this) { handleEvent(it) }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // itemAdapter is a property initialised at construction, so it already exists here even
        // though it is declared further down.
        binding.recyclerView.adapter = itemAdapter
        viewModel.items.observe(this) { submitDevicePorts(it) }
    }

    private fun submitDevicePorts(items: List<DevicePortItem>) {
        itemAdapter.setItems(items)
    }

    private fun launchPocWalkThrough(assignedJob: Job, testUnlockItemList: TestUnlockItemList) {
        pocWalkThroughLauncher.launch(
            PocWalkThroughActivity.createIntent(this, assignedJob, testUnlockItemList)
        )
    }

    private fun launchFeedback(assignedJob: Job) {
        // The feedback screen is chosen by job type. SERVICE jobs get the service call form, and
        // every other type gets the installation form.
        val feedbackIntent = when (viewModel.job.type) {
            JobType.SERVICE -> ServiceCallFeedbackActivity.createIntent(this, assignedJob)
            else -> InstallationFeedbackActivity.newIntent(this, assignedJob)
        }
        feedbackLauncher.launch(feedbackIntent)
    }

    private fun finishWithSuccess() {
        // RESULT_OK tells the caller that walkthrough and feedback both completed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private val itemAdapter = FinalTestUnlockItemAdapter(this::onDevicePortClicked)

    private fun onDevicePortClicked(devicePort: DevicePort) {
        viewModel.unlockPort(devicePort)
    }

    private fun handleEvent(wrappedEvent: Event<FinalTestUnlockEvent>) {
        // run makes the event the receiver, so the activity itself has to be named as
        // this@FinalTestUnlockActivity.
        wrappedEvent.getEventIfNotHandled()?.run {
            when (this) {
                is FinalTestUnlockEvent.FailedToRetrieveDevicePorts -> {
                    LogUtils.logSevere(logTag, "Failed to retrieve device ports", error)
                    handleError(error)
                }
                is FinalTestUnlockEvent.GoToPocWalkThrough -> launchPocWalkThrough(
                    viewModel.job,
                    this.testUnlockItemList
                )
                is FinalTestUnlockEvent.GoToFeedback -> launchFeedback(viewModel.job)
                is FinalTestUnlockEvent.TestUnlockCallSuccess -> {
                    // The user's answer comes back through onPrimaryButtonClick or
                    // onSecondaryButtonClick, with this port as the payload.
                    AccessPointUtils.showUnlockDialog(
                        this@FinalTestUnlockActivity,
                        this.devicePort
                    )
                }
                is FinalTestUnlockEvent.TestUnlockCallFailed -> {
                    AccessPointUtils.showErrorDialog(this@FinalTestUnlockActivity, this.error)
                }
            }
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // test unlock confirmation dialog
            30196 -> {
                // The payload is only Serializable. If it is not a DevicePort, the method logs and
                // returns without recording anything or changing port state.
                val devicePort = payload as? DevicePort ?: run {
                    LogUtils.logSevere(logTag, "Failed to extract devicePort from test unlock confirmation dialog payload")
                    return
                }

                // true records a confirmed unlock. The serial number is null when the port has no
                // access point.
                AccessPointUtils.recordUnlockTestEvent(
                    leoPinpointManager,
                    true,
                    devicePort.id,
                    devicePort.accessPoint?.deviceSerialNumber,
                    viewModel.job.id,
                    viewModel.job.type
                )
                viewModel.markPortUnlocked(devicePort)
            }
            // Finishes without calling setResult, so the caller receives RESULT_CANCELED unless a
            // result was set earlier.
            90176 -> finish()
            else -> return
        }
    }

    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // test unlock confirmation dialog
            30196 -> {
                val devicePort = payload as? DevicePort ?: run {
                    LogUtils.logSevere(logTag, "Failed to extract devicePort from test unlock confirmation dialog payload")
                    return
                }

                // false records that the door did not unlock. The port is then marked locked, and
                // the user is shown the dialog for its access point type.
                AccessPointUtils.recordUnlockTestEvent(
                    leoPinpointManager,
                    false,
                    devicePort.id,
                    devicePort.accessPoint?.deviceSerialNumber,
                    viewModel.job.id,
                    viewModel.job.type
                )
                viewModel.markPortLocked(devicePort)
                AccessPointUtils.showAccessPointTypeDialog(
                    devicePort.type,
                    this@FinalTestUnlockActivity
                )
            }
            else -> return
        }
    }

    /**
     * Result codes other than OK and CANCELED are ignored. For example, a walkthrough returning
     * RESULT_OK calls goToFeedback. That emits GoToFeedback, which handleEvent turns into
     * launchFeedback. A later feedback RESULT_OK then reaches finishWithSuccess.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)

        when (requestCode) {
            POC_WALK_THROUGH_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> viewModel.goToFeedback()
                    Activity.RESULT_CANCELED -> {
                        // A cancelled walkthrough cancels this screen too, passing the cancel up
                        // to the caller.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
            FEEDBACK_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> finishWithSuccess()
                    Activity.RESULT_CANCELED -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }
}
