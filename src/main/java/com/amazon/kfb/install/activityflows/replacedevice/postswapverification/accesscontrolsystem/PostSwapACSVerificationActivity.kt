/*
 * Shows the access-control-system verification step after a device swap. It reuses the Leo
 * edit-install screen, but the screen's finish is routed onward to installation-details
 * verification. createIntent packs the job, the device serial and the device id. Koin then hands
 * those extras to the view model. handleEvent intercepts the single post-swap event and passes
 * every other event to the base class.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesscontrolsystem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsEvent
import com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.editinstall.LeoAccessControlSystemDetailsEditInstallActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.installationdetails.PostSwapLeoInstallationDetailsVerificationActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PostSwapACSVerificationActivity : LeoAccessControlSystemDetailsEditInstallActivity() {
    companion object {
        fun createIntent(
            context: Context,
            job: Job,
            deviceSerialNumber: String,
            deviceId: String
        ) = Intent(context, PostSwapACSVerificationActivity::class.java).also {
            it.putExtra("job", job)
            it.putExtra("device_serial_number", deviceSerialNumber)
            // The device id travels under the "acu_id" key, which the view model reads back as
            // acuId.
            it.putExtra("acu_id", deviceId)
        }
    }

    override val logTag = "PostSwapACSVerificationActivity"

    private val verificationViewModel: PostSwapACSVerificationViewModel by viewModel { 
        // With no extras, an empty Bundle is passed, and the view model's required keys are then
        // missing.
        parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * The base class reads this same instance, so it and this activity share one view model's
     * state.
     */
    override val viewModel: PostSwapACSVerificationViewModel get() = verificationViewModel
    /**
     * Null means this screen shows no options menu.
     */
    override fun getMenuResId(): Int? = null

    override fun handleEvent(event: AccessControlSystemDetailsEvent) {
        when (event) {
            is PostSwapACSVerificationEvent.GoToInstallationDetailsVerification -> {
                startActivity(
                    PostSwapLeoInstallationDetailsVerificationActivity.newIntent(
                        context = this,
                        job = verificationViewModel.job,
                        deviceSerial = verificationViewModel.getDeviceSerialNumber(),
                        acuId = verificationViewModel.acuId
                    )
                )
            }
            else -> super.handleEvent(event)
        }
    }
}
