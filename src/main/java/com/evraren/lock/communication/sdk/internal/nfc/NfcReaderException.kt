package com.evraren.lock.communication.sdk.internal.nfc

/** Failures of an opening round with an NFC reader. */
internal sealed class NfcReaderException(message: String) : Exception(message) {
    class KeyNotFound(message: String) : NfcReaderException(message)
    class KeyExpired(message: String) : NfcReaderException(message)
    class TimeChanged(message: String) : NfcReaderException(message)
}
