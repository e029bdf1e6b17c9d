/*
 * Defines the closed set of barcode-capture events as a sealed class, so a when over them can be
 * exhaustive. Only Success carries data: the scanned barcode.
 */
package com.amazon.kfb.install.abstractbarcodereader

import com.amazon.kfb.install.data.proguardexempt.event.EventType

/**
 * Events that AbstractBarcodeCaptureViewModel posts for AbstractBarcodeCaptureActivity.
 */
sealed class BarcodeCaptureEvent : EventType {
    data class Success(val barcode: String) : BarcodeCaptureEvent()
    object Manual : BarcodeCaptureEvent()
    object Scan : BarcodeCaptureEvent()
    object UnableToScan : BarcodeCaptureEvent()
    object ExitBarcodeCapture : BarcodeCaptureEvent()
    object ConfirmAbandonChanges : BarcodeCaptureEvent()
}
