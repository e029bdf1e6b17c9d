/*
 * Runs the screen that completes device setup, built from a job and a device serial passed as
 * intent extras. Back is allowed only once the view model's state is Success: the device's stored
 * progress is deleted first, then the screen returns RESULT_OK. In any other state a dialog asks
 * the user to wait, and its primary button closes the screen. View-model events handle the other
 * exits.
 */
package com.amazon.kfb.install.activityflows.completedevicesetup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsBinding
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import java.io.Serializable

class CompleteDeviceSetupActivity : LeoAbstractBaseActivity<ActivityInstallationDetailsBinding>(),
    OnPrimaryButtonClickListener {

    companion object {
        fun newIntent(context: Context, job: Job, deviceSerial: String): Intent =
            Intent(context, CompleteDeviceSetupActivity::class.java)
                .putExtra("job", job)
                .putExtra("device_serial_number", deviceSerial)
    }

    override val tag = "CompleteDeviceSetupActivity"

    override val layoutId = R.layout.activity_complete_device_setup

    /**
     * The intent extras become the view model's saved state. An empty Bundle stands in when the
     * intent has none, so the view model still gets a state handle, but without a job or serial.
     */
    override val viewModel: CompleteDeviceSetupViewModel by stateViewModel(
        bundle = { intent?.extras ?: Bundle() }
    )

    override fun onBackPressed() {
        if (viewModel.state.value is CompleteDeviceSetupViewModel.State.Success){
            // The screen closes only after the deletion completes, and a failure goes to
            // handleUnknownError instead.
            viewModel.deleteDeviceProgressCompletable()
                .subscribe(
                    {
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    {
                        handleUnknownError(it)
                    }
                ).also { compositeDisposable.add(it) }
        } else {
            // Back is not passed to super here, so the screen stays open.
            showBasicDialog(
                getString(R.string.please_wait_while_provision),
                getString(R.string.leaving_this_screen_while_upload),
                getString(R.string.got_it_all_caps)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.event.observe(this, Observer {
            when (it) {
                is CompleteDeviceSetupViewModel.CompleteDeviceEvent.ContinueClicked -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is CompleteDeviceSetupViewModel.CompleteDeviceEvent.BackToDevicesClicked -> finish()
            }
        })
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // 90176 is the id of the basic dialog
        when (dialogId) {
            90176 -> finish()
        }
    }
}
