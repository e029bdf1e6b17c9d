package com.amazon.kfb.install.abstractbarcodereader.data

/**
 * Defines how a barcode is entered
 */
enum class BarcodeEntryMode {
    /**
     * Exactly two entry paths; any exhaustive when must handle both.
     */
    MANUAL,
    SCAN,
}
