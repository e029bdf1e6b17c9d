/*
 * Reads the NFC tag once and emits whatever the read returns to the given collector.
 */
package com.evraren.mobile.sdk.data

import android.nfc.Tag

import com.evraren.mobile.sdk.data.nfc.NfcTagReader

import kotlinx.coroutines.flow.FlowCollector

class OpenLockFlowBlock(
    private val tag: Tag
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) =
        NfcTagReader(tag).read().run {
            collector.emit(this)
        }
}
