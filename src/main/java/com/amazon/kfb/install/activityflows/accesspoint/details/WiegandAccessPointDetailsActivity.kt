/*
 * Details screen for a Wiegand access point, which adds a record key step to the shared access
 * point details activity. When the view model emits a RecordKey event, the screen opens
 * RecordKeyActivity for a result, and a successful result goes back to the view model through
 * onRecordKeySuccess. newIntent builds the launch intent whose extras seed the view model's state.
 * The screen also supplies a Wiegand-specific test unlock dialog.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsActivity
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointDetailsEventType
import com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class WiegandAccessPointDetailsActivity :
    AccessPointDetailsActivity(){
    override val tag: String = "WiegandAPDetailsActivity"
    override val viewModel: WiegandAccessPointDetailsViewModel by stateViewModel(
        bundle = { intent?.extras ?: Bundle() }
    )

    /** public interface **/

    companion object {
        // This request code ties the RecordKeyActivity launch to its result in onActivityResult,
        // so it must differ from any other request code this screen handles.
        private const val RECORD_KEY_REQUEST_CODE = 9873

        fun newIntent(
            context: Context,
            job: Job,
            deviceSerialNumber: String,
            accessPointPortId: String,
            position: Int
        ): Intent {
            return Intent(context, WiegandAccessPointDetailsActivity::class.java).apply {
                putExtra("job", job)
                putExtra("device_serial_number", deviceSerialNumber)
                putExtra("access_point_port_id", accessPointPortId)
                putExtra("item_position", position)
            }
        }
    }

    override fun handleAccessPointDetailsEvent(event: AccessPointDetailsEventType) {
        // The base handler runs first for every event; only RecordKey gets extra handling here,
        // and other types fall through the when.
        super.handleAccessPointDetailsEvent(event)

        when(event) {
            is AccessPointDetailsEventType.RecordKey -> // Launch RecordKeyActivity
                startActivityForResult(
                    RecordKeyActivity.createIntent(
                        this,
                        event.job,
                        event.acuId,
                        event.portId
                    ),
                    RECORD_KEY_REQUEST_CODE
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only RESULT_OK marks the key as recorded; a cancelled or failed result leaves the
            // status unchanged.
            RECORD_KEY_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK) viewModel.onRecordKeySuccess()
        }
    }

    override fun onTestUnlockTroubleShooting() {
        showBasicDialog(
            getString(R.string.test_unlock_dialog_title),
            getString(
                R.string.test_unlock_dialog_message_wiegand
            ),
            getString(R.string.got_it_all_caps),
            dialogId = 30190
        )
    }
}
