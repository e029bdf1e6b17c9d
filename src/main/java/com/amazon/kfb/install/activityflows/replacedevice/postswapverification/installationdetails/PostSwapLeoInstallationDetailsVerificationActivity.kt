/*
 * Reuses the installation details screen to verify a swapped device, with a replace-device toolbar
 * title and no menu. Its view model saves the details and then emits GoToDeviceOverview. This
 * activity handles that event by clearing application state, bringing the device list to the top
 * and opening the device overview on it for the same job, acu id and serial. Other events go to
 * the base handler. newIntent always marks the launch as an edit installation.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.installationdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewActivity
import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListActivity
import com.amazon.kfb.install.activityflows.installationdetails.InstallationDetailsEvent
import com.amazon.kfb.install.activityflows.installationdetails.LeoInstallationDetailsActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsBinding
import com.amazon.kfb.install.persistence.proguardexempt.JobAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PostSwapLeoInstallationDetailsVerificationActivity : LeoInstallationDetailsActivity() {

    override val logTag: String = "PostSwapInstallationDetailsActivity"

    // Resolved through Koin, with the intent extras handed over as parameters
    override val viewModel: PostSwapLeoInstallationDetailsVerificationViewModel by lazy {
        viewModel<PostSwapLeoInstallationDetailsVerificationViewModel> {
            parametersOf(intent?.extras ?: Bundle())
        }.value
    }

    override fun getMenuResId(): Int? = null

    /**
     * Only the toolbar title is set here; no other binding setup happens in this override.
     */
    override fun initializeBinding() {
        setUpToolbar(
            binding.toolbar,
            getString(R.string.replace_device),
        )
    }

    override fun handleActivityEvent(event: InstallationDetailsEvent) {
        // Only GoToDeviceOverview is handled here; every other event falls through to the base
        // class.
        when (event) {
            is PostSwapInstallationDetailsVerificationEvent.GoToDeviceOverview -> {
                // State is cleared before either navigation starts.
                viewModel.clearApplicationState()

                // The device list is started first so that it sits underneath the overview.
                // Pressing back from the overview then lands on the list.
                val deviceListIntent = DeviceListActivity.createIntent(this, viewModel.job)
                // Reuses an existing device list in the task and removes the screens above it,
                // this one included.
                deviceListIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                // Suppresses the transition to the intermediate list, since the overview opens
                // straight after it.
                deviceListIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(deviceListIntent)

                startActivity(
                    DeviceOverviewActivity
                        .createIntent(
                            this,
                            viewModel.job,
                            viewModel.acuId,
                            viewModel.deviceSerialNumber,
                            JobAction.EDIT_INSTALLATION
                        )
                )
            }
            else -> super.handleActivityEvent(event)
        }
    }

    /**
     * Unlike the access point step, back here just finishes and returns to the previous screen.
     */
    override fun onBackPressed() = finish()

    companion object {

        fun newIntent(
            context: Context,
            job: Job,
            deviceSerial: String,
            acuId: String
        ): Intent =
            Intent(context, PostSwapLeoInstallationDetailsVerificationActivity::class.java).apply {
                putExtra("job", job)
                putExtra("device_serial_number", deviceSerial)
                putExtra("acu_id", acuId)
                // Fixed to EDIT_INSTALLATION whatever the caller passes.
                putExtra("install_type", JobAction.EDIT_INSTALLATION)
            }
    }
}
