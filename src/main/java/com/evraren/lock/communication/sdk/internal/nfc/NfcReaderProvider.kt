/*
 * Creates a LockCommunications channel for one tag by wrapping the NfcReader built from it in
 * LockCommunicationsImpl; the work runs on the IO dispatcher.
 */
package com.evraren.lock.communication.sdk.internal.nfc

import android.nfc.Tag
import com.evraren.lock.communication.sdk.internal.nfc.communication.LockCommunications
import com.evraren.lock.communication.sdk.a.e.b.LockCommunicationsImpl
import com.evraren.lock.communication.sdk.internal.nfc.lock.reader.NfcReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NfcReaderProvider(private val tag: Tag) {

    suspend fun createNFCReaderForLock(): LockCommunications = withContext(Dispatchers.IO) {
        try {
            // A null reader is thrown here, and the catch below then replaces that exception.
            val nfcReader = NfcReader.create(tag)
                ?: IllegalStateException("Nfc reader cannot be created.").let { throw it }
            return@withContext LockCommunicationsImpl(nfcReader)
        } catch (e: Exception) {
            // Every failure is rethrown with the same message and without the original cause.
            throw IllegalStateException("Nfc reader cannot be created.")
        }
    }
}
