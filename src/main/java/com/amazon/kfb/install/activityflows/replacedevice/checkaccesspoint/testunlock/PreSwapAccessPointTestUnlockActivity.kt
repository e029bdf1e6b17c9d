/*
 * Shows the shared access point details edit screen for a test unlock that runs before a device
 * swap. newIntent packs the job, the device and port details, the image, the other used access
 * point names, the replacement device id and its port list into intent extras. The view model is
 * then built from those same extras. Closing the screen returns result code 2 and finishes the
 * activity.
 */
package com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.testunlock

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.AccessPointDetailsEditInstallActivity
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.data.proguardexempt.model.DevicePortList
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreSwapAccessPointTestUnlockActivity : AccessPointDetailsEditInstallActivity() {
    override val logTag = "PreSwapAccessPointTestUnlockActivity"

    // The view model is created with the intent extras (or an empty bundle) as its parameters.
    override val viewModel: PreSwapAccessPointTestUnlockViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override fun onCloseRequested() {
        // Code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a
        // close apart from the standard outcomes.
        setResult(2)
        finish()
    }

    companion object {
        fun newIntent(
            context: Context,
            job: Job,
            acuId: String,
            deviceSerialNumber: String,
            accessPointPortId: String,
            accessPointType: AccessPointType,
            devicePort: DevicePort,
            imageUri: Uri?,
            otherUsedApNames: List<String>,
            newDeviceId: String,
            newDevicePortList: DevicePortList,
        ): Intent {
            return Intent(context, PreSwapAccessPointTestUnlockActivity::class.java).apply {
                putExtra("job", job)
                putExtra("acu_id", acuId)
                putExtra("device_serial_number", deviceSerialNumber)
                putExtra("access_point_port_id", accessPointPortId)
                putExtra("access_point_type", accessPointType)
                putExtra("device_port", devicePort)
                putExtra("image_uri", imageUri)
                // The list is stored as a String array extra, so anything reading this key must
                // read an array, not a list.
                putExtra("other_used_ap_names", otherUsedApNames.toTypedArray())
                // The view model reads this key with !!, so it must always be set. Leaving it out
                // crashes the view model when it is created.
                putExtra("replace_device_id", newDeviceId)
                // The view model reads this key with !! and searches it to find portId, so it must
                // hold a port whose type matches the access point type.
                putExtra("device_port_item_list", newDevicePortList)
                // A menu resource id passed as an extra, here the close icon menu.
                putExtra("activity_options_menu_id", R.menu.menu_icon_close)
            }
        }
    }
}
