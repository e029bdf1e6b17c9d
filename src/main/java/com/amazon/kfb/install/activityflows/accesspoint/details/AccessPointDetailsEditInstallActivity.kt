/*
 * Edits an access point during install, with a view model that Koin builds from the launching
 * Intent's extras. createIntent packs the job, ids, type, port, image Uri, the other used names
 * and the UI resource ids into those extras. A scanned DSN that the view model accepts clears the
 * stored DSN preference and submits the changes; any other DSN opens a mismatch dialog. exitScreen
 * hands the view model's default name and image Uri back to the caller, or cancels when no Uri is
 * set, and then finishes.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.DialogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

open class AccessPointDetailsEditInstallActivity : LeoAccessPointDetailsAbstractActivity() {

    override val logTag = "AccessPointDetailsEditInstallActivity"

    /**
     * The view model is created lazily, so createParametersHolder reads the intent on first access
     * rather than at construction.
     */
    override val viewModel: AccessPointDetailsEditInstallViewModel by viewModel {
            createParametersHolder() }

    /**
     * This getter and the one below expose the same instance under its base types.
     */
    val observableViewModel: LeoAbstractObservableAndroidViewModel
        get() = viewModel

    val laModel: LeoAccessPointDetailsAbstractViewModel
        get() = viewModel

    override fun getMenuResId(): Int? {
        // API 33 and later use the typed overload; Int::class.javaObjectType is the boxed Integer
        // class the extra is stored as. Older versions use a safe cast, so a missing or non-Int
        // extra gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("activity_options_menu_id", Int::class.javaObjectType)
        } else {
            intent?.getSerializableExtra("activity_options_menu_id") as? Int
        }
    }

    override fun onScannedDsn(scannedDsn: String) {
        if (viewModel.isScannedDsn(scannedDsn)) {
            viewModel.clearDsnPreference()
            viewModel.submitChanges()
        } else {
            DialogUtils.showDsnMismatchDialog(this)
        }
    }

    /**
     * Helper method that exits the screen after a successful add/edit/delete access point update.
     */
    override fun exitScreen() {
        val data = Intent()
        // The result under "access_point_port_id" is the view model's defaultName, not the port id
        // passed in.
        data.putExtra("access_point_port_id", viewModel.defaultName)

        var uri = viewModel.imageUriData.value
        // With no image Uri, the caller gets RESULT_CANCELED and no data.
        if (uri == null) {
            LogUtils.logWarning(logTag, "Uri was null when trying to exit successfully")
            setResult(Activity.RESULT_CANCELED)
        } else {
            data.putExtra("image_uri", uri)
            setResult(Activity.RESULT_OK, data)
        }

        finish()
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
            acuId: String,
            deviceSerialNumber: String,
            accessPointPortId: String,
            accessPointType: AccessPointType,
            devicePort: DevicePort,
            imageUri: Uri?,
            otherUsedApNames: List<String>,
            buttonLabelTextResId: Int,
            activityOptionsMenuId: Int?
        ): Intent {
            return Intent(
                context,
                AccessPointDetailsEditInstallActivity::class.java
            ).apply {
                putExtra("job", job)
                putExtra("acu_id", acuId)
                putExtra("device_serial_number", deviceSerialNumber)
                putExtra("access_point_port_id", accessPointPortId)
                putExtra("access_point_type", accessPointType)
                putExtra("device_port", devicePort)
                putExtra("image_uri", imageUri)
                // The list is turned into an array so it is stored as a String array extra.
                putExtra("other_used_ap_names", otherUsedApNames.toTypedArray())
                putExtra("button_label_text_res_id", buttonLabelTextResId)
                // A nullable Int resolves to the Serializable overload of putExtra, which is why
                // getMenuResId reads it with getSerializableExtra.
                putExtra("activity_options_menu_id", activityOptionsMenuId)
            }
        }

        /**
         * Passes the [Intent] extras (or an empty [Bundle]) to the view model as its parameters.
         */
        private fun AccessPointDetailsEditInstallActivity.createParametersHolder(): ParametersHolder =
            parametersOf(intent?.extras ?: Bundle())

    }
}
