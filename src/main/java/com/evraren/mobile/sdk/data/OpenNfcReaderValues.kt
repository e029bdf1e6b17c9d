/*
 * Opens the NFC reader once and emits that single result to the collector. If open throws, nothing
 * is emitted.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.lock.LockOpenerResult
import com.evraren.mobile.sdk.data.lock.nfc.NfcReaderOpener
import kotlinx.coroutines.flow.FlowCollector

suspend fun openNfcReaderValues(
    nfcReaderOpener: NfcReaderOpener,
    collector: FlowCollector<LockOpenerResult>,
) {
    val value = nfcReaderOpener.open()

    collector.emit(value)
}
