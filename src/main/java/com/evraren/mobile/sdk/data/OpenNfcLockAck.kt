/*
 * Reads an acknowledgement from the given NFC tag and emits it into the flow.
 */
package com.evraren.mobile.sdk.data

import android.nfc.Tag
import com.evraren.mobile.sdk.data.nfc.NfcAckReader
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitNfcAck(tag: Tag) {
    emit(NfcAckReader(tag).readAck())
}
