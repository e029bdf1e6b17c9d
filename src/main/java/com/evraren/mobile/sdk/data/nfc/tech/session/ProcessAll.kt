/*
 * Sends each string of the iterable to the NFC session as bytes, one after another.
 */
package com.evraren.mobile.sdk.data.nfc.tech.session

import com.evraren.mobile.sdk.data.nfc.tech.session.connection.TagConnection
import com.evraren.mobile.sdk.util.ByteUtils

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal suspend fun Iterable<String>.processAll(
    session: NfcSession,
    tagTechConnection: TagConnection
) = coroutineScope {
    forEach { euri ->
        ensureActive()
        // Each send runs in a child coroutine that join waits for, so sends stay in order and
        // ensureActive checks for cancellation before each one.
        launch {
            try {
                session.sendBytes(tagTechConnection, ByteUtils.toByteArray(euri))
            } catch (e: Exception) {
                // A failing entry is skipped so the remaining ones are still processed.
            }
        }.join()
    }
}
