/*
 * Shows the access point list as a verification step after a device swap, reusing the list screen
 * with its own view model, continue label and navigation. The view model is built from the intent
 * extras that newIntent writes (job, device serial number and acu id). Pressing back skips the
 * earlier steps and returns to the device list. navigateBack instead opens the network connection
 * verification screen with the same job, serial and acu id.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesspoints

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListActivity
import com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListActivity
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.networkconnection.PostSwapNetworkConnectionVerificationActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PostSwapAccessPointsVerificationActivity : AccessPointListActivity() {

    override val logTag: String = "PostSwapAccessPointsVerificationActivity"

    // Resolved through Koin, with the intent extras handed over as parameters
    override val viewModel: PostSwapAccessPointsVerificationViewModel by lazy {
        viewModel<PostSwapAccessPointsVerificationViewModel> {
            // When the intent carries no extras, an empty Bundle is passed so the view model still
            // receives a parameter.
            parametersOf(intent?.extras ?: Bundle())
        }.value
    }

    override val continueTextResId: Int
        get() = R.string.continue_

    override val closeMenuResId: Int?
        get() = null

    override fun getMenuResId(): Int? = null

    /**
     * super is not called, so this screen is not simply finished. CLEAR_TOP with SINGLE_TOP reuses
     * a DeviceListActivity already in the task, removes every activity above it (including this
     * one) and delivers the intent to that instance.
     */
    override fun onBackPressed() {
        val deviceListIntent = DeviceListActivity.createIntent(this, viewModel.job)
        deviceListIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        startActivity(deviceListIntent)
    }

    override fun navigateBack() {
        // Goes forward to a new network connection verification screen rather than finishing,
        // carrying the same three values on.
        startActivity(PostSwapNetworkConnectionVerificationActivity.createIntent(this, viewModel.job, viewModel.getDeviceSerialNumber(), viewModel.acuId))
    }

    companion object {

        fun newIntent(
            context: Context,
            job: Job,
            deviceSerialNumber: String,
            deviceId: String
        ): Intent =
            Intent(context, PostSwapAccessPointsVerificationActivity::class.java).apply {
                // These keys must match what the view model reads; the value passed as deviceId is
                // stored under "acu_id".
                putExtra("job", job)
                putExtra("device_serial_number", deviceSerialNumber)
                putExtra("acu_id", deviceId)
            }
    }
}
