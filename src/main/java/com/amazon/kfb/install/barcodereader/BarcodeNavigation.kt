/*
 * Navigation requests for a barcode screen: scan, manual entry, a read barcode, or an error text.
 */
package com.amazon.kfb.install.barcodereader

sealed class BarcodeNavigation {
    object Scan: BarcodeNavigation()
    object Manual: BarcodeNavigation()
    data class Success(val barcode: String): BarcodeNavigation()
    data class Error(val error: String): BarcodeNavigation()
}
