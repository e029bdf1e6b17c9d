/*
 * Screen for editing a device's access control system during an install job, launched with the job
 * and the device serial number as intent extras. The extras bundle becomes the Koin parameter for
 * the view model. Scan-related view-model events are shown here as a butter bar or a mismatch
 * dialog, and all other events go to the superclass. The primary button of two dialogs launches a
 * serial number scan, and a successful scan result passes the barcode back to the view model. The
 * view model then checks the barcode before saving.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.editinstall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractActivity
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsEvent
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

open class LeoAccessControlSystemDetailsEditInstallActivity : AccessControlSystemDetailsAbstractActivity(),
    OnPrimaryButtonClickListener {

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
            deviceSerialNumber: String
        ): Intent = Intent(context, LeoAccessControlSystemDetailsEditInstallActivity::class.java).apply {
            // The view model reads the serial number under this same key from its SavedStateHandle
            // and asserts it non-null.
            putExtra("job", job)
            putExtra("device_serial_number", deviceSerialNumber)
        }
    }

    override val logTag = "AccessControlSystemDetailsEditInstallActivity"
    /**
     * Created lazily by Koin. The only parameter is the launching intent's extras bundle.
     */
    override val viewModel: LeoAccessControlSystemDetailsEditInstallViewModel by viewModel {
        buildParametersHolder(this)
    }

    private fun buildParametersHolder(activity: LeoAccessControlSystemDetailsEditInstallActivity): ParametersHolder {
        // Falls back to an empty Bundle when the activity was started without extras, so
        // parametersOf always receives a bundle.
        val bundle = activity.intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    /**
     * Exposes the same instance typed as its base class.
     */
    fun getBaseViewModel(): LeoAbstractObservableAndroidViewModel = viewModel

    /**
     * The two scan events return early, so the superclass never handles them. Every other event
     * falls through to super.handleEvent.
     */
    override fun handleEvent(event: AccessControlSystemDetailsEvent) {
        when (event) {
            is AccessControlSystemDetailsEvent.RequestDsnScan -> {
                DialogUtils.showDsnScanRequiredButterBar(this)
                return
            }

            is AccessControlSystemDetailsEvent.DsnDoesNotMatch -> {
                DialogUtils.showDsnMismatchDialog(this)
                return
            }

            else -> {}
        }
        super.handleEvent(event)
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the device serial number scan
        if (requestCode == 2109) {
            if (resultCode == Activity.RESULT_OK) {
                // If there is no data intent or barcodeFrom yields null, onDsnScanned is not
                // called. The superclass still receives every result, including this one.
                data?.let { AbstractBarcodeCaptureActivity.barcodeFrom(it) }?.let {
                    viewModel.onDsnScanned(it)
                }
            }
        }
        super.onActivityResultReceived(requestCode, resultCode, data)
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Dialogs that lead to a device serial number scan
            1140, 1982 -> {
                // Returns without calling super, so the superclass does not also act on these two
                // dialog ids.
                val intent = DialogUtils.createSerialNumberScanIntent(this, viewModel.job)
                getResultLauncher().launch(intent)
                return
            }
        }
        super.onPrimaryButtonClick(dialogId, payload)
    }
}
