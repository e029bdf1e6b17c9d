/*
 * Details screen for a relay access point, built on the shared access point details activity.
 * newIntent puts the job, device serial number, port id and list position into extras, and those
 * extras seed the view model that Koin's stateViewModel creates. The relay-specific part is the
 * test unlock troubleshooting dialog.
 */
package com.amazon.kfb.install.activityflows.accesspoint.details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.base.AccessPointDetailsActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class RelayAccessPointDetailsActivity :
    AccessPointDetailsActivity(),
    OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener{
    override val tag: String = "RelayAPDetailsActivity"
    /**
     * An intent without extras gets an empty Bundle, so the view model is still created, only with
     * no seeded entries.
     */
    override val viewModel: RelayAccessPointDetailsViewModel by stateViewModel(
        bundle = { intent?.extras ?: Bundle() }
    )


    /** public interface **/

    companion object {
        fun newIntent(
            context: Context,
            job: Job,
            deviceSerialNumber: String,
            accessPointPortId: String,
            position: Int
        ): Intent {
            // These extra keys become the view model's saved state entries, so renaming one
            // changes what the view model receives.
            return Intent(context, RelayAccessPointDetailsActivity::class.java).apply {
                putExtra("job", job)
                putExtra("device_serial_number", deviceSerialNumber)
                putExtra("access_point_port_id", accessPointPortId)
                putExtra("item_position", position)
            }
        }
    }

    /**
     * This uses the same dialog layout and dialog id as the Wiegand screen; only the message text
     * differs.
     */
    override fun onTestUnlockTroubleShooting() {
        showBasicDialog(
            getString(R.string.test_unlock_dialog_title),
            getString(
                R.string.test_unlock_dialog_message_relay
            ),
            getString(R.string.got_it_all_caps),
            dialogId = 30190
        )
    }
}
