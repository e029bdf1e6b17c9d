package com.amazon.kfb.install.barcodereader.buildable

import android.app.Application
import android.text.InputType
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.abstractbarcodereader.AbstractBarcodeCaptureViewModel
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager

class BuildableBarcodeCaptureViewModel(
    handle: SavedStateHandle,
    leoPinpointManager: LeoPinpointManager,
    app: Application
) : AbstractBarcodeCaptureViewModel(leoPinpointManager, app) {
    companion object

    override val tag = "BarcodeCaptureViewModel"
    /**
     * Throws if the intent carried no job. Always start this screen through the builder with
     * withJob().
     */
    override val job = handle.get<Job>("job")!!
    /**
     * The builder always sends this extra, false by default. An intent built another way must
     * include it.
     */
    override val applyExitFlowPattern = handle.get<Boolean>("apply_exit_flow_pattern")!!

    init {
        // primary screen
        primaryScreenTitle.value = handle.get("description_area_text")
        primaryScreenDescription.value = handle.get("description_area_subtext")
        primaryScreenButtonText.value = handle.get("description_area_button_text")
        manualScreenTitle.value = handle.get("manual_description_area_text")
        manualScreenDescription.value = handle.get("manual_description_area_subtext")
        manualScreenButtonText.value = handle.get("manual_description_area_button_text")

        // manual entry screen
        manualBarcodeHint.value = handle.get("manual_textfield_hint")
        manualBarcodeTextfieldPrefix.value = handle.get("manual_textfield_prefix")
        manualBarcodeContentDescription.value = handle.get("munal_textfield_content_description")
        // Only overwrites the base class's placeholder when one was supplied. Otherwise the
        // existing value stays.
        handle.get<String>("manual_textfield_placeholder")?.let {
            manualBarcodePlaceholder.value = it
        }

        // general
        minBarcodeLen.value = handle.get("min_barcode_len")
        maxBarcodeLen.value = handle.get("max_barcode_len")
        // Keeps capital-letter input when the extra is absent.
        inputType.value = handle.get("input_type") ?: InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        unableToScanButtonVisible.value =
            handle.get("unable_to_scan_button_visible")

        // detection mode
        handle.get<BarcodeDetectionMode>("barcode_detection_mode")?.let {
            // Left at the base class's mode when the extra is absent.
            barcodeDetectionMode = it
        }
    }

}
