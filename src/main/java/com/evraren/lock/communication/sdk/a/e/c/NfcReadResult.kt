/*
 * States of an NFC read: two markers whose toString gives the operation name, an error carrying
 * its throwable, and a success carrying the NDEF message that was read.
 */
package com.evraren.lock.communication.sdk.a.e.c

import android.nfc.NdefMessage

sealed interface NfcReadResult {
    data object ReadInfo : NfcReadResult {
        override fun toString(): String = "readNfcDeviceInfo"
    }

    data object Opening : NfcReadResult {
        override fun toString(): String = "openLock"
    }

    data class ReadError(val error: Throwable) : NfcReadResult {
        override fun toString(): String = "Error(error=$error)"
    }

    data class ReadSuccess(val message: NdefMessage) : NfcReadResult {
        override fun toString(): String = "Success(message=$message)"
    }
}
