/*
 * Turns an NFC discovery intent into a LockTagInfo. It takes the raw bytes of the first NDEF
 * message, cuts out a UTF-8 payload and passes it to LockTagInfo.parse. An unrelated action, a
 * missing message extra or an IllegalArgumentException from parsing all yield null.
 */
package com.evraren.lock.communication.sdk.internal.nfc

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Parcelable

internal fun parseLockIntent(intent: Intent): LockTagInfo? {
    if (intent.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
        intent.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
        intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED
    ) {
        val rawMessages: Array<Parcelable>? =
            intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)

        if (rawMessages != null) {
            val messages: List<NdefMessage> = rawMessages.map { it as NdefMessage }
            val message = messages.first().toByteArray()
            try {
                // Drops the first three bytes and the last byte of the message.
                val stringPayload = String(message.copyOfRange(3, message.size - 1), Charsets.UTF_8)
                    .trim { it <= ' ' }

                // The trim strips every leading and trailing character at or below the space
                // character, so control bytes are removed as well.
                return LockTagInfo.parse(stringPayload)
            } catch (iae: IllegalArgumentException) {
                return null
            }
        }
    }
    return null
}
