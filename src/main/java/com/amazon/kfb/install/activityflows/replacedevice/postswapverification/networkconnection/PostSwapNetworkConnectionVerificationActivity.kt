/*
 * Runs the network connection check that follows a device swap, building on the base network
 * connection screen. Finishing the screen does not close it. It asks the view model for the next
 * step, and the view model answers with an event. handleEvent turns that event into a launch of
 * either the access control system check or the installation details check. When a puck is already
 * recorded, picking one raises a blocking dialog. Choosing that dialog's secondary button makes
 * the view model emit its puck event, which the base handler then processes.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.networkconnection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionActivity
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEvent
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesscontrolsystem.PostSwapACSVerificationActivity
import com.amazon.kfb.install.activityflows.replacedevice.postswapverification.installationdetails.PostSwapLeoInstallationDetailsVerificationActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.util.showFeedbackDialog
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PostSwapNetworkConnectionVerificationActivity : NetworkConnectionActivity(), OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener {

    // Asks whether to keep the current puck antenna or scan a new one
    private fun showConfirmPuckAntennaDialog() {
        // The dialog is not cancelable, so the user must press one of its two buttons. Its id lets
        // the click callbacks tell this dialog apart from others.
        val fragmentManager: FragmentManager = supportFragmentManager
        fragmentManager.showFeedbackDialog(
            title = getString(R.string.confirm_replace_puck_antenna_dialog_title),
            message = getString(R.string.confirm_replace_puck_antenna_dialog_message),
            primaryButtonText = getString(R.string.keep_using_the_same_one),
            id = CONFIRM_REPLACE_ANTENNA_DIALOG_ID,
            secondaryButtonText = getString(R.string.scan_a_new_one),
            cancelable = false
        )
    }

    /**
     * Only the three post-swap events are handled here. Every other event falls through to the
     * base class, including the puck event that requestPuckReplacement emits.
     */
    override fun handleEvent(event: NetworkConnectionEvent) {
        when (event) {
            is PostSwapNetworkConnectionVerificationEvent.ConfirmPuckAntennaReplacement -> {
                showConfirmPuckAntennaDialog()
            }

            is PostSwapNetworkConnectionVerificationEvent.GoToACSVerification -> {
                // Passes on the job, serial and device id the view model holds, so the next check
                // works on the same device.
                startActivity(
                    PostSwapACSVerificationActivity.createIntent(
                        context = this,
                        job = viewModel.job,
                        deviceSerialNumber = viewModel.deviceSerialNumber,
                        deviceId = viewModel.deviceId
                    )
                )
            }

            is PostSwapNetworkConnectionVerificationEvent.GoToInstallationDetailsVerification -> {
                startActivity(
                    PostSwapLeoInstallationDetailsVerificationActivity.newIntent(
                        context = this,
                        job = viewModel.job,
                        deviceSerial = viewModel.deviceSerialNumber,
                        acuId = viewModel.deviceId
                    )
                )
            }

            else -> super.handleEvent(event)
        }
    }

    companion object {

        /**
         * Must stay "acu_id", because the view model reads the device id from its saved state
         * under this literal key.
         */
        private const val DEVICE_ID_KEY = "acu_id"
        private const val EXTRA_DEVICE_SERIAL_KEY = "device_serial_number"
        private const val CONFIRM_REPLACE_ANTENNA_DIALOG_ID = 30179

        fun createIntent(context: Context, job: Job, deviceSerialNumber: String, deviceId: String) =
            Intent(context, PostSwapNetworkConnectionVerificationActivity::class.java).also {
                it.putExtra("job", job)
                it.putExtra(EXTRA_DEVICE_SERIAL_KEY, deviceSerialNumber)
                it.putExtra(DEVICE_ID_KEY, deviceId)
            }
    }

    override val logTag : String
        get() = TAG
    val titleResId : Int?
        get() = null


    /**
     * Built lazily, with the intent extras as the Koin parameter, or an empty Bundle when there is
     * no intent or no extras.
     */
    override val viewModel: PostSwapNetworkConnectionVerificationViewModel by lazy {
        viewModel<PostSwapNetworkConnectionVerificationViewModel> { parametersOf(intent?.extras ?: Bundle()) }.value
    }
    /**
     * Replaces the base finish. Instead of closing, the screen asks the view model for the next
     * verification step, and the answer comes back through handleEvent.
     */
    override fun finishScreen() {
        viewModel.navigateToNextVerification()
    }

    /**
     * Adds nothing of its own, so pressing "keep using the same one" on the antenna dialog is left
     * to the base class.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        super.onPrimaryButtonClick(dialogId, payload)
    }

    /**
     * Only the antenna dialog's "scan a new one" button acts here. Secondary clicks from other
     * dialog ids are ignored.
     */
    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            CONFIRM_REPLACE_ANTENNA_DIALOG_ID -> viewModel.requestPuckReplacement()
        }
    }

}

private const val TAG = "PostSwapNetworkConnectionVerificationActivity"
