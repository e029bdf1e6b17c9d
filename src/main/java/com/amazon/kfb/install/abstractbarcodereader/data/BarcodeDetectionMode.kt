package com.amazon.kfb.install.abstractbarcodereader.data

/**
 * Defines the algorithm to detect barcode
 */
enum class BarcodeDetectionMode {
    BARCODE_ONLY,
    QR_CODE_ONLY,
    /**
     * ALL combines both single-type modes above rather than choosing one.
     */
    ALL
}
