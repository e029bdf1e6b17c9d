/*
 * Turns the ICCID, LoRa and Puck events into barcode capture intents and pairs each one with a
 * request code for starting it and matching its result. createIntent and getRequestCode accept the
 * same three events and throw IllegalStateException for any other, so callers pass only those
 * three, and a new destination needs a branch in both. Each intent carries the job and the
 * scan-screen and manual-entry texts, read from the given context's resources.
 */
package com.amazon.kfb.install.activityflows.connection

import android.content.Context
import android.content.Intent
import android.text.InputType
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEvent.ICCID
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEvent.LoRa
import com.amazon.kfb.install.activityflows.connection.NetworkConnectionEvent.Puck
import com.amazon.kfb.install.barcodereader.buildable.BuildableBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job

class NetworkConnectionIntentFactory {
    fun createIntent(context: Context, job: Job, event: NetworkConnectionEvent): Intent {
        return when (event) {
            // ICCID capture takes numeric input only and passes 19 and 22 as the minimum and
            // maximum barcode lengths, the only range here that is not one fixed length.
            ICCID -> {
                BuildableBarcodeCaptureActivity.Builder(context)
                    .withJob(job)
                    .withToolbarTitleId(R.string.empty_string)
                    .withDescriptionAreaText(context.getString(R.string.scan_iccid_number))
                    .withDescriptionAreaSubtext(context.getString(R.string.scan_iccid_number_subtext))
                    .withDescriptionAreaButtonText((context.getString(R.string.scan_iccid_number_button)))
                    .withManualDescriptionAreaText(context.getString(R.string.enter_iccid_number))
                    .withManualDescriptionAreaSubtext(context.getString(R.string.enter_iccid_number_subtext))
                    .withManualDescriptionAreaButtonText(context.getString(R.string.scan_iccid_number))
                    .withManualTextfieldHint(context.getString(R.string.iccid_number))
                    .withManualTextfieldContentDescription(context.getString(R.string.enterICCIDNumberView_enter_ICCID_number))
                    .withInputType(InputType.TYPE_CLASS_NUMBER)
                    .withMinBarcodeLen(19)
                    .withMaxBarcodeLen(22)
                    .toIntent()
            }
            // LoRa capture sets no input type, no length bounds and no manual content description,
            // so the builder's own defaults stay in place for those.
            LoRa -> {
                BuildableBarcodeCaptureActivity.Builder(context)
                    .withJob(job)
                    .withToolbarTitleId(R.string.empty_string)
                    .withDescriptionAreaText(context.getString(R.string.scan_qr_code))
                    .withDescriptionAreaSubtext(context.getString(R.string.scan_lora_qr_code_subtext))
                    .withDescriptionAreaButtonText(context.getString(R.string.scan_device_serial_no_button))
                    .withManualDescriptionAreaText(context.getString(R.string.enter_serial_number))
                    .withManualDescriptionAreaSubtext(context.getString(R.string.enter_serial_number_lora_subtext))
                    .withManualDescriptionAreaButtonText(context.getString(R.string.scan_qr_code))
                    .withManualTextfieldHint(context.getString(R.string.serial_number))
                    .toIntent()
            }
            // Puck capture alone sets a manual toolbar title and a fixed prefix for the manual
            // field, and it passes 16 as both the minimum and the maximum length.
            Puck -> BuildableBarcodeCaptureActivity.Builder(context)
                .withJob(job)
                .withToolbarTitleId(R.string.empty_string)
                .withDescriptionAreaText(context.getString(R.string.scan_qr_code))
                .withDescriptionAreaSubtext(context.getString(R.string.scan_qr_code_subtext))
                .withDescriptionAreaButtonText(context.getString(R.string.scan_device_serial_no_button))
                .withManualToolbarTitleId(R.string.enter_dsn)
                .withManualDescriptionAreaText(context.getString(R.string.enter_serial_number))
                .withManualDescriptionAreaSubtext(context.getString(R.string.enter_dsn_subtext))
                .withManualDescriptionAreaButtonText(context.getString(R.string.scan_qr_code))
                .withManualTextfieldHint(context.getString(R.string.enter_dsn))
                .withManualTextfieldPrefix("G5H1ST")
                .withInputType(InputType.TYPE_CLASS_NUMBER)
                .withMinBarcodeLen(16)
                .withMaxBarcodeLen(16)
                .toIntent()
            else -> throw IllegalStateException("Unsupported destination: $event")
        }
    }

    /**
     * Each supported event maps to its own constant, so a result handler can tell which scan
     * returned.
     */
    fun getRequestCode(event: NetworkConnectionEvent): Int {
        return when (event){
            ICCID -> SCAN_ICCID_NO_REQUEST_CODE
            LoRa -> SCAN_LORA_RADIO_NO_REQUEST_CODE
            Puck -> SCAN_PUCK_SERIAL_NO_REQUEST_CODE
            else -> throw IllegalStateException("Unsupported destination: $event")
        }
    }

    /**
     * The three values differ, so results from the three scans never collide; a new destination
     * needs a value distinct from all of them.
     */
    companion object {
        const val SCAN_ICCID_NO_REQUEST_CODE = 9870
        const val SCAN_LORA_RADIO_NO_REQUEST_CODE = 9869
        const val SCAN_PUCK_SERIAL_NO_REQUEST_CODE = 9868
    }
}
