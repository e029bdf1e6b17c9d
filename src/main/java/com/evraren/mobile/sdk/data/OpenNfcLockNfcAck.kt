/*
 * Holds one NFC tag; each invoke creates a new NfcTagAcknowledger for it and emits one acknowledge
 * result to the collector.
 */
package com.evraren.mobile.sdk.data

import android.nfc.Tag
import com.evraren.mobile.sdk.data.nfc.NfcTagAcknowledger
import kotlinx.coroutines.flow.FlowCollector

internal class OpenNfcLockNfcAck{
    private val tag: Tag
    constructor(tag: Tag) {
        this.tag = tag
    }
    suspend operator fun invoke(
        collector: FlowCollector<IloqMobileApiResult?>
    ) = collector.emit(NfcTagAcknowledger(tag).acknowledge())
}
