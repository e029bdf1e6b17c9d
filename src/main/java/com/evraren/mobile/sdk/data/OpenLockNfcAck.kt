/*
 * Acknowledges a stored NFC tag on each invocation, building a fresh NfcTagAcknowledger and
 * emitting its result into a nullable-result collector.
 */
package com.evraren.mobile.sdk.data

import android.nfc.Tag
import com.evraren.mobile.sdk.data.nfc.NfcTagAcknowledger
import kotlinx.coroutines.flow.FlowCollector

internal class OpenLockNfcAck{
    private val tag: Tag
    constructor(tag: Tag) {
        this.tag = tag
    }
    suspend operator fun invoke(
        collector: FlowCollector<IloqMobileApiResult?>
    ) = collector.emit(NfcTagAcknowledger(tag).acknowledge())
}
