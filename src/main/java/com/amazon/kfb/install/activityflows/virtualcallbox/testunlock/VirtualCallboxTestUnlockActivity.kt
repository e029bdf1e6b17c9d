/*
 * Lets the installer send a test unlock to one access-point port and then confirm through a dialog
 * whether it worked. The secondary action calls the ViewModel's unlockPort. The ViewModel reports
 * the result as events, which onCreate observes and turns into either the unlock dialog or an
 * error dialog. Dialog button clicks that arrive with DIALOG_ID record the test result, true for
 * the primary button and false for the secondary one. They then move on to plate barcode capture
 * or to the call-support screen.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.testunlock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointUtils
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.testunlockcallsupport.VirtualCallboxTestUnlockCallSupportActivity
import com.amazon.kfb.install.barcodereader.virtualcallboxplate.VirtualCallboxPlateBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VirtualCallboxTestUnlockActivity : AbstractBasicInfoActivity(), OnPrimaryButtonClickListener, OnSecondaryButtonClickListener {
    companion object {
        /**
         * Both click handlers match only this id in their when blocks, so clicks from dialogs with
         * any other id are ignored.
         */
        private const val DIALOG_ID = 30196
        /**
         * These keys are public because the ViewModel reads its constructor values from its
         * SavedStateHandle with the same constants.
         */
        const val JOB = "job"
        const val ACU_ID = "acu_id"
        const val ACCESS_POINT_PORT_ID = "access_point_port_id"
        const val DEVICE_SERIAL_NUMBER = "device_serial_number"

        /**
         * dsn is nullable and is stored as is, so the ViewModel exposes deviceSerialNumber as a
         * nullable value.
         */
        fun createIntent(context: Context, job: Job, selectedAccessPointId: String, acuId: String, portId: String, dsn: String?): Intent {
            val destinationIntent = Intent(context, VirtualCallboxTestUnlockActivity::class.java)
            destinationIntent.putExtra(JOB, job)
            destinationIntent.putExtra(ACU_ID, acuId)
            destinationIntent.putExtra(ACCESS_POINT_PORT_ID, portId)
            destinationIntent.putExtra(DEVICE_SERIAL_NUMBER, dsn)
            return destinationIntent
        }
    }

    override val logTag = "VirtualCallboxTestUnlockActivity"
    override val titleRes = R.string.virtual_callbox_common_toolbar_title
    override val iconRes = R.drawable.lock_unlocked
    override val iconTintRes = R.color.safe_primary_base
    override val headerTextRes = R.string.virtual_callbox_testunlock_description_area_text
    override val subTextRes = R.string.virtual_callbox_testunlock_description_area_subtext
    override val secondaryButtonTextRes = R.string.virtual_callbox_testunlock_button_title

    /**
     * Koin builds the ViewModel with the intent extras as its parameter, or with an empty Bundle
     * when the intent carries no extras.
     */
    override val viewModel by viewModel<VirtualCallboxTestUnlockViewModel> {
        parametersOf(intent.extras ?: Bundle())
    }

    override val layoutId = R.layout.activity_abstract_basic_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observing with the activity as lifecycle owner ties delivery to its lifecycle. An event
        // is handled only when getEventIfNotHandled returns a non-null value.
        viewModel.liveEvents.observe(this) { event ->
            event.getEventIfNotHandled()?.let {
                handleEvent(it)
            }
        }
    }

    /**
     * This only starts the request. The outcome arrives later through liveEvents and is handled in
     * handleEvent.
     */
    override fun onSecondaryAction() { viewModel.unlockPort() }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            DIALOG_ID -> {
                // The recorded event passes true as the result flag, together with the port, the
                // optional serial number and the job id and type taken from the ViewModel.
                AccessPointUtils.recordUnlockTestEvent(this.leoPinpointManager, true, viewModel.portId, viewModel.deviceSerialNumber, viewModel.job.id, viewModel.job.type)
                startActivity(VirtualCallboxPlateBarcodeCaptureActivity.createIntent(this, viewModel.job))
            }
        }
    }

    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            DIALOG_ID -> {
                // Same recording as the primary click, but with false as the result flag before
                // the call-support screen is opened.
                AccessPointUtils.recordUnlockTestEvent(this.leoPinpointManager, false, viewModel.portId, viewModel.deviceSerialNumber, viewModel.job.id, viewModel.job.type)
                startActivity(VirtualCallboxTestUnlockCallSupportActivity.createIntent(this, viewModel.job))
            }
        }
    }

    private fun handleEvent(eventType: VirtualCallboxTestUnlockEvent) {
        // The when covers a sealed class exhaustively, so adding a new event subtype will not
        // compile until a branch is added here.
        return when (eventType) {
            is VirtualCallboxTestUnlockEvent.TestUnlockSentSuccessfully -> AccessPointUtils.showUnlockDialog(this, null)
            is VirtualCallboxTestUnlockEvent.TestUnlockFailed -> AccessPointUtils.showErrorDialog(this, eventType.error)
        }
    }
}
