/*
 * Runs the new-install access control system details screen. createIntent packs a job and a device
 * serial number into the launch intent. The Koin-built view model receives those extras as its
 * parameters, and the abstract parent activity supplies the rest of the screen's behavior.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.newinstall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.accesscontrolsystem.common.AccessControlSystemDetailsAbstractActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LeoAccessControlSystemDetailsNewInstallActivity() : AccessControlSystemDetailsAbstractActivity() {
    // The intent extras (or an empty bundle) are handed to the view model as Koin parameters
    protected override val viewModel: LeoAccessControlSystemDetailsNewInstallViewModel by viewModel {
        parametersOf(this.intent?.extras ?: Bundle())
    }

    val observableViewModel: LeoAbstractObservableAndroidViewModel
        get() = viewModel

    override val logTag: String = "AccessControlSystemDetailsNewInstallActivity"

    companion object {
        /**
         * The "device_serial_number" extra key must match DEVICE_SERIAL_NUMBER_KEY in the view
         * model, whose lookup asserts the value is non-null.
         */
        fun createIntent(context: Context, job: Job, deviceSerialNumber: String) =
            Intent(context, LeoAccessControlSystemDetailsNewInstallActivity::class.java).apply {
                putExtra("job", job)
                putExtra("device_serial_number", deviceSerialNumber)
            }
    }
}
