/*
 * Hosts the screen that runs a reset through ResetLociViewModel and turns the view model's
 * one-shot events into activity results. onCreate observes events and then calls onStart. Done
 * finishes with RESULT_OK, an unrecoverable failure shows a dialog whose button finishes with
 * RESULT_CANCELED, and a reboot timeout opens RebootTimedOutActivity through resultLauncher. The
 * view model's actionAvailable flag gates both back navigation and the close menu item.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityResetLociBinding
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResetLociActivity: LeoAbstractXmlBaseActivity<ActivityResetLociBinding>(),
    OnPrimaryButtonClickListener {
    override val viewModel: ResetLociViewModel by viewModel {
        val extras = intent?.extras ?: Bundle()
        parametersOf(extras)
    }
    private val screenName = "ResetLociActivity"
    override val logTag: String get() = screenName

    override val layoutId = R.layout.activity_reset_loci
    /**
     * Closing reports RESULT_CANCELED, so the caller sees RESULT_OK only after a Done event.
     */
    override fun onCloseRequested() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun launchRebootTimedOut(maxRebootTimeInSeconds: Long) {
        resultLauncher.launch(RebootTimedOutActivity.createIntent(
            context = this,
            maxRebootTimeInSeconds = maxRebootTimeInSeconds,
        ))
    }

    override fun onBackPressed() {
        // Back navigation is allowed only while actions are available
        if (viewModel.actionAvailable.value == true) {
            // A null or false flag, such as before the view model sets it, swallows the press.
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar(
            binding.toolbar,
            getString(R.string.final_steps),
            showHomeButton = false,
        )

        // The observer is attached before viewModel.onStart runs; when the wrapper yields null or
        // the cast gives null, the callback returns without acting.
        viewModel.events.observe(this) { eventWrapper ->
            val event = eventWrapper.getEventIfNotHandled() as ResetLociEvent? ?: return@observe
            // ResetLociEvent is an abstract class rather than sealed, so any other subtype
            // reaching this when is ignored.
            when (event) {
                is ResetLociEvent.Done -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is ResetLociEvent.UnrecoverableFailure -> {
                    showFailureDialog()
                }
                is ResetLociEvent.RebootTimedOut -> {
                    launchRebootTimedOut(event.maxRebootTimeInSeconds)
                }
            }
        }

        viewModel.onStart()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        // Menu state is bound here because the menu items exist only once the menu has been
        // created.
        observeMenuState(menu, this)
        return result
    }

    private fun observeMenuState(menu: Menu, lifecycleOwner: LifecycleOwner) {
        viewModel.actionAvailable.observe(lifecycleOwner) { actionAvailable ->
            menu.findItem(R.id.action_close)?.run {
                isVisible = actionAvailable!!
            }
            menu.findItem(R.id.action_close)?.run {
                isEnabled = actionAvailable!!
            }
        }
    }

    private fun showFailureDialog() = showBasicDialog(
        title = getString(R.string.something_went_wrong_with_ellipsis),
        message = getString(R.string.please_consider_using_a_different_device),
        primaryButtonText = getString(R.string.got_it_all_caps),
        id = RESET_LOCI_ERROR_DIALOG_REQUEST_ID,
    )

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Only the failure dialog's id is handled; presses from other dialogs do nothing here.
            RESET_LOCI_ERROR_DIALOG_REQUEST_ID ->  {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        when (requestCode) {
            RESET_LOCI_ACTIVITY_REQUEST_CODE -> {
                // Both exits of RebootTimedOutActivity set RESULT_OK, so returning from it ends
                // this flow with RESULT_CANCELED; any other result leaves this screen open.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is started, as the Activity Result API requires; every result is routed through
     * onActivityResultReceived with the fixed request code.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultReceived(
                requestCode = RESET_LOCI_ACTIVITY_REQUEST_CODE,
                resultCode = result.resultCode,
                data = result.data,
            )
        }
    companion object {
        /**
         * Matched in onPrimaryButtonClick to tell the failure dialog apart from other dialogs.
         */
        private const val RESET_LOCI_ERROR_DIALOG_REQUEST_ID = 4762
        /**
         * Used only to route the launcher result through onActivityResultReceived.
         */
        private const val RESET_LOCI_ACTIVITY_REQUEST_CODE = 3969
        private const val ACU_ID = "acu_id"
        private const val JOB = "job"
        /**
         * The extras built here make up the bundle passed as the view model's parameters in the
         * viewModel delegate.
         */
        fun createIntent(context: Context, acuId: String, job: Job): Intent {
            return Intent(context, ResetLociActivity::class.java).apply {
                putExtra(ACU_ID, acuId)
                putExtra(JOB, job)
            }
        }
    }
}
