/*
 * Copies the extras written by BuildableBarcodeCaptureActivity.Builder into the capture screen's
 * live fields, once, when the view model is created. The job and the exit-flow flag are unwrapped
 * with !!, so construction throws if either is missing. Every other value is optional.
 */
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
    companion object {}

    override val logTag = "BarcodeCaptureViewModel"
    override val job = handle.get<Job>("job")!!
    override val reportsResult = handle.get<Boolean>("apply_exit_flow_pattern")!!

    init {
        // primary screen
        titleLive.value = handle.get("description_area_text")
        subtitleLive.value = handle.get("description_area_subtext")
        primaryLive.value = handle.get("description_area_button_text")
        helpLive.value = handle.get("manual_description_area_text")
        infoLive.value = handle.get("manual_description_area_subtext")
        alternateLive.value = handle.get("manual_description_area_button_text")

        // manual entry screen
        hintLive.value = handle.get("manual_textfield_hint")
        serialNumberLive.value = handle.get("manual_textfield_prefix")
        enterSerialLabelLive.value = handle.get("munal_textfield_content_description")
        // Only a present placeholder overwrites placeholderLive, so its current value stays
        // otherwise.
        handle.get<String>("manual_textfield_placeholder")?.let {
            placeholderLive.value = it
        }

        // general
        minLength.value = handle.get("min_barcode_len")
        maxLength.value = handle.get("max_barcode_len")
        inputType.value = handle.get("input_type") ?: InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        actionsEnabledLive.value =
            handle.get("unable_to_scan_button_visible")

        // detection mode
        handle.get<BarcodeDetectionMode>("barcode_detection_mode")?.let {
            detectionMode = it
        }
    }

}
