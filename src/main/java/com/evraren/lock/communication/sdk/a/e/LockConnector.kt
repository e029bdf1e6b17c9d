package com.evraren.lock.communication.sdk.a.e

import android.nfc.Tag
import com.evraren.lock.communication.sdk.a.e.b.LockTagConnection
import com.evraren.lock.communication.sdk.internal.nfc.NfcReaderProvider

/** Sets up the link to the lock behind a discovered tag. */
internal class LockConnector(private val tag: Tag) {
    /** Throws IllegalStateException when the tag cannot carry the exchange. */
    suspend fun connect(): LockTagConnection = LockTagConnection(tag, NfcReaderProvider(tag).createNFCReaderForLock())
}
