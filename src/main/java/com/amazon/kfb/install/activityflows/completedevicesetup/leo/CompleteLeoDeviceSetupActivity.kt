package com.amazon.kfb.install.activityflows.completedevicesetup.leo

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.amazon.kfb.install.activityflows.completedevicesetup.CompleteDeviceSetupAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Leo extension of Complete Device Setup flow
 *
 * Extends [CompleteDeviceSetupAbstractActivity] which implements the common flow
 */
internal class CompleteLeoDeviceSetupActivity: CompleteDeviceSetupAbstractActivity(), OnPrimaryButtonClickListener {

    override val logTag: String = "CompleteLeoDeviceSetupActivity"

    // The view model receives the intent extras (or an empty bundle) as its parameters
    override val viewModel: CompleteLeoDeviceSetupViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    companion object {
        /**
         * Create Intent for Leo specific complete device setup Activity.
         */
        internal fun createIntent(context: Context, job: Job, deviceSerial: String) = Intent(
            context,
            CompleteLeoDeviceSetupActivity::class.java,
        ).apply {
            // These extras form the bundle handed to the view model; Job must be Parcelable or
            // Serializable for a putExtra overload to accept it.
            putExtra("job", job)
            putExtra("device_serial_number", deviceSerial)
        }
    }
}
