/*
 * Lets the user scan a barcode when tapping did not work, and routes the outcome to the next step
 * of the job. The scanned text goes to the view model. The view model answers through tapEvents,
 * which onCreate observes and handleEvent turns into navigation or a dialog. A serial match, or a
 * confirmed "unable to scan" dialog, opens the pre-service image activity for the same job. A
 * mismatch shows a retry dialog. onPrimaryButtonClick tells the two dialogs apart by their ids and
 * passes any other id to the base class.
 */
package com.amazon.kfb.install.activityflows.vcservice.nfccheck.unabletoscan

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeEntryMode
import com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener

import java.io.Serializable

import kotlin.reflect.KClass

class VcServiceUnableToTapBarcodeCaptureActivity :
    AbstractBarcodeCaptureActivity<VcServiceUnableToTapBarcodeCaptureViewModel>(),
    OnPrimaryButtonClickListener {
    override val logTag: String = TAG

    override val scope: KClass<VcServiceUnableToTapBarcodeCaptureViewModel> =
        VcServiceUnableToTapBarcodeCaptureViewModel::class

    /**
     * The result does not come back here; it arrives later as a tapEvents event, once the device
     * lookup finishes.
     */
    override fun returnBarcode(barcode: String) {
        viewModel.processBarcode(barcode)
    }

    /**
     * Only the primary button, matched by this dialog id in onPrimaryButtonClick, moves the flow
     * on; this class adds no handling for the secondary button.
     */
    override fun returnUnableToScan() {
        showBasicDialog(
            title = getString(R.string.vc_service_unable_to_tap_unable_to_scan_dialog_title),
            primaryButtonText = getString(R.string.confirm_and_proceed),
            secondaryButtonText = getString(R.string.cancel),
            iconRes = R.drawable.alerts,
            iconColorResId = R.color.safe_primary_base,
            id = DIALOG_ID_POSITIVE_HAVE_PICTOR
        )
    }

    /**
     * The mode is ignored, so every entry mode shows the same toolbar title.
     */
    override fun setToolbarTitle(mode: BarcodeEntryMode) {
        setUpToolbar(binding.toolbar, getString(R.string.vc_service_toolbar_title), false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-null result of getEventIfNotHandled reaches handleEvent. LiveData hands its
        // latest value to each new observer, for example after the activity is recreated.
        viewModel.tapEvents.observe(this) { it.getEventIfNotHandled()?.let { event -> handleEvent(event) } }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // The mismatch dialog's button only dismisses it, which leaves the user on the scanner
            // to try again.
            DIALOG_ID_NEGATIVE_INCORRECT_PICTOR -> {
                // No action needed.
            }
            // The view model records a metric and then posts GoToAddPictorPreServiceJobImage,
            // which comes back through handleEvent.
            DIALOG_ID_POSITIVE_HAVE_PICTOR -> {
                viewModel.onPictorMissingClicked()
            }
            else -> super.onPrimaryButtonClick(dialogId, payload)
        }
    }

    /**
     * The when covers every subclass of the sealed event type, so adding a new event makes this
     * stop compiling until it is handled.
     */
    private fun handleEvent(event: VcServiceUnableToTapBarcodeCaptureEvent) {
        when (event) {
            is VcServiceUnableToTapBarcodeCaptureEvent.ScannedDsnMatches,
            is VcServiceUnableToTapBarcodeCaptureEvent.GoToAddPictorPreServiceJobImage -> {
                openAddPictorImage()
            }
            is VcServiceUnableToTapBarcodeCaptureEvent.ScannedDsnDoesNotMatch -> {
                showBasicDialog(
                    title = getString(R.string.vc_service_unable_to_tap_dsn_doesnt_match_dialog_title),
                    primaryButtonText = getString(R.string.try_again),
                    iconRes = R.drawable.warning,
                    iconColorResId = R.color.safe_negative_base,
                    id = DIALOG_ID_NEGATIVE_INCORRECT_PICTOR
                )
            }
        }
    }

    /**
     * Passes the job the view model read from its saved state, so the next screen works on the
     * same job.
     */
    private fun openAddPictorImage() {
        startActivity(
            VcAddPreServiceJobCategoryImageActivity.createIntent(
                this,
                viewModel.job,
                false
            )
        )
    }

    companion object {
        /**
         * The "job" key must match the key the view model reads with handle.get, or its non-null
         * assertion throws when the view model is built.
         */
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, VcServiceUnableToTapBarcodeCaptureActivity::class.java).apply {
                putExtra("job", job)
            }
        }

        private const val TAG = "VcServiceUnableToTapBarcodeCaptureActivity"

        /**
         * The two ids differ so a primary click can be matched to its dialog; any other id falls
         * through to the base class handler.
         */
        private const val DIALOG_ID_POSITIVE_HAVE_PICTOR = 4583
        private const val DIALOG_ID_NEGATIVE_INCORRECT_PICTOR = 4582
    }
}
