/*
 * Builds the launch Intent for a generic barcode capture screen. The caller chooses its texts,
 * title resource ids, length limits, keyboard input type, button visibility, exit behaviour and
 * detection mode. Callers chain the Builder's with setters, each storing one value and returning
 * the same Builder, then call toIntent, which copies every stored value into an extra on an Intent
 * for BuildableBarcodeCaptureActivity. BuildableBarcodeCaptureViewModel reads those same keys from
 * its SavedStateHandle, so the keys written here and read there must stay identical. The activity
 * itself only supplies its log tag, layout and view model class to AbstractBarcodeCaptureActivity.
 */
package com.amazon.kfb.install.barcodereader.buildable

import android.content.Context
import android.content.Intent
import android.text.InputType
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureActivity
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.data.proguardexempt.model.Job

class BuildableBarcodeCaptureActivity : AbstractBarcodeCaptureActivity<BuildableBarcodeCaptureViewModel>() {

    companion object {}

    override val logTag = "BarcodeCaptureActivity"
    override val layoutId = R.layout.activity_barcode_capture
    override val scope = BuildableBarcodeCaptureViewModel::class

    /**
     * Settings are held in mutable fields and nothing is validated here. Calling a setter twice
     * keeps the last value.
     */
    class Builder(private val context: Context) {

        /**
         * Stays null unless withJob is called, yet toIntent still writes it. The view model
         * unwraps the job extra with !!, so withJob must be called before the Intent is used.
         */
        private var job: Job? = null

        // primary screen
        private var descriptionAreaText: String? = null
        private var descriptionAreaSubtext: String? = null
        private var descriptionAreaButtonText: String? = null
        private var manualDescriptionAreaText: String? = null
        private var manualDescriptionAreaSubtext: String? = null
        private var manualDescriptionAreaButtonText: String? = null

        // manual entry screen
        private var manualTextfieldHint: String? = null
        private var manualTextfieldPrefix: String? = null
        private var manualTextfieldContentDescription: String? = null
        private var manualTextfieldPlaceholder: String? = null

        // general
        private var toolbarTitleId = -1

        /**
         * Like toolbarTitleId, this stays -1 unless its setter is called and is sent unchanged.
         */
        private var manualToolbarTitleId = -1

        /**
         * The length bounds default to 1 and 999 and are never compared here, so a minimum above
         * the maximum is passed on as given.
         */
        private var minBarcodeLen = 1
        private var maxBarcodeLen = 999
        /**
         * This is the same constant the view model falls back to when the input_type extra is
         * absent.
         */
        private var inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

        /**
         * Both flags start as false rather than null, so toIntent always writes a value for them.
         * The view model unwraps apply_exit_flow_pattern with !!.
         */
        private var unableToScanButtonVisible: Boolean? = false

        private var applyExitFlowPattern: Boolean? = false

        // defaults to scanning all code types
        private var barcodeDetectionMode: BarcodeDetectionMode = BarcodeDetectionMode.ALL

        fun withJob(job: Job) = apply { this.job = job }

        // primary screen

        fun withDescriptionAreaText(text: String) = apply { descriptionAreaText = text }

        fun withDescriptionAreaSubtext(text: String) = apply { this.descriptionAreaSubtext = text }

        fun withDescriptionAreaButtonText(text: String) = apply {
            descriptionAreaButtonText = text
        }

        fun withManualDescriptionAreaText(text: String) = apply {
            manualDescriptionAreaText = text
        }

        fun withManualDescriptionAreaSubtext(text: String) = apply {
            manualDescriptionAreaSubtext = text
        }

        fun withManualDescriptionAreaButtonText(text: String) = apply {
            manualDescriptionAreaButtonText = text
        }

        // manual entry screen

        fun withManualTextfieldPrefix(text: String) = apply {
            this.manualTextfieldPrefix = text
        }

        fun withManualTextfieldHint(text: String) = apply {
            manualTextfieldHint = text
        }

        fun withManualTextfieldContentDescription(text: String) = apply {
            manualTextfieldContentDescription = text
        }

        fun withManualTextfieldPlaceholder(text: String) = apply {
            manualTextfieldPlaceholder = text
        }

        // general

        fun withToolbarTitleId(textId: Int) = apply { toolbarTitleId = textId }

        fun withManualToolbarTitleId(textId: Int) = apply { manualToolbarTitleId = textId }

        fun withMinBarcodeLen(textId: Int) = apply { this.minBarcodeLen = textId }

        fun withMaxBarcodeLen(textId: Int) = apply { this.maxBarcodeLen = textId }

        fun withInputType(inputType: Int) = apply { this.inputType = inputType }

        fun withUnableToScanButtonVisible(unableToScanButtonVisible: Boolean) = apply { this.unableToScanButtonVisible = unableToScanButtonVisible }

        fun withApplyExitFlowPattern(applyExitFlowPattern: Boolean) = apply {
            this.applyExitFlowPattern = applyExitFlowPattern
        }

        fun withBarcodeDetectionMode(barcodeDetectionMode: BarcodeDetectionMode) = apply { this.barcodeDetectionMode = barcodeDetectionMode }

        /**
         * Each field becomes one extra, null ones included, on an Intent aimed at
         * BuildableBarcodeCaptureActivity.
         */
        fun toIntent() = Intent(context, BuildableBarcodeCaptureActivity::class.java).apply {
            putExtra("job", job)
            putExtra("description_area_text", descriptionAreaText)
            putExtra("description_area_subtext", descriptionAreaSubtext)
            putExtra("description_area_button_text", descriptionAreaButtonText)
            putExtra("manual_description_area_text", manualDescriptionAreaText)
            putExtra("manual_description_area_subtext", manualDescriptionAreaSubtext)
            putExtra("manual_description_area_button_text", manualDescriptionAreaButtonText)
            putExtra("manual_textfield_hint", manualTextfieldHint)
            putExtra("manual_textfield_prefix", manualTextfieldPrefix)
            // This key must match, letter for letter, the one BuildableBarcodeCaptureViewModel
            // reads into enterSerialLabelLive, or the content description is lost.
            putExtra("munal_textfield_content_description", manualTextfieldContentDescription)
            putExtra("manual_textfield_placeholder", manualTextfieldPlaceholder)
            putExtra("toolbar_title_id", toolbarTitleId)
            putExtra("manual_toolbar_title_id", manualToolbarTitleId)
            putExtra("min_barcode_len", minBarcodeLen)
            putExtra("max_barcode_len", maxBarcodeLen)
            putExtra("input_type", inputType)
            putExtra("unable_to_scan_button_visible", unableToScanButtonVisible)
            putExtra("apply_exit_flow_pattern", applyExitFlowPattern)
            // The enum travels as a Serializable extra and is read back with
            // get<BarcodeDetectionMode>.
            putExtra("barcode_detection_mode", barcodeDetectionMode)
        }
    }

}
