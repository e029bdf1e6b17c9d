package com.evraren.lock.communication.sdk.a.e

import android.content.Intent
import com.evraren.lock.communication.sdk.core.protocol.NfcDeviceType
import com.evraren.lock.communication.sdk.internal.nfc.parseLockIntent

/** The kinds of device the NDEF record of a discovered tag can name. */
internal typealias NfcDeviceKind = NfcDeviceType

internal object NfcDeviceKindReader {
    /** The device kind that the NFC intent's NDEF message names, or null for any other tag. */
    fun readDeviceKind(intent: Intent): NfcDeviceKind? = parseLockIntent(intent)?.deviceType
}
