/*
 * Hosts the new-install access point details screen. createIntent packs the job, device serial
 * number, port id and access point type into extras, and the Koin-provided view model receives
 * those extras as its single parameter. viewModel, getNewInstallViewModel and
 * getObservableViewModel all return the same lazily created instance.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class AccessPointDetailsNewInstallActivity: LeoAccessPointDetailsAbstractActivity() {
    override fun exitScreen() {
        // The empty Intent carries no data, so the caller learns only that the screen ended with
        // RESULT_OK.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override val viewModel: LeoAccessPointDetailsAbstractViewModel
        get() = getNewInstallViewModel()

    fun getNewInstallViewModel(): AccessPointDetailsNewInstallViewModel = newInstallViewModel.value

    fun getObservableViewModel(): LeoAbstractObservableAndroidViewModel = getNewInstallViewModel()

    override val logTag = "AccessPointDetailsNewInstallActivity"

    /**
     * Koin builds the view model lazily on first access, and only then evaluates the parameters
     * lambda.
     */
    private val newInstallViewModel: Lazy<AccessPointDetailsNewInstallViewModel> =
            viewModel { buildParametersHolder(this) }

    private fun buildParametersHolder(activity: AccessPointDetailsNewInstallActivity): ParametersHolder {
        // A missing intent or missing extras yields an empty Bundle, so the view model always
        // receives a non-null Bundle.
        val extras = activity.intent?.extras ?: Bundle()
        return parametersOf(extras)
    }

    companion object {
        fun createIntent(
                context: Context,
                job: Job,
                deviceSerialNumber: String,
                accessPointPortId: String,
                accessPointType: AccessPointType): Intent {
            val intent = Intent(context, AccessPointDetailsNewInstallActivity::class.java)
            intent.putExtra("job", job)
            intent.putExtra("device_serial_number", deviceSerialNumber)
            intent.putExtra("access_point_port_id", accessPointPortId)
            intent.putExtra("access_point_type", accessPointType)
            return intent
        }
    }
}
