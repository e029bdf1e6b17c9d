package com.evraren.lock.communication.sdk.internal.nfc.reader

import javax.crypto.SecretKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Sends the given lock programming packets one after another, each in its own child job.
 *
 * @param packetIds packets to send, in sending order.
 * @param lock reader that sends a single packet.
 */
internal suspend fun CoroutineScope.sendLockProgrammingPackets(
    packetIds: List<String>,
    lock: NfcReaderOpener,
    deviceType: Byte,
    encKey: SecretKey,
    macKey: SecretKey,
    keyId: String,
    sessionId: String,
) {
    for (packetId in packetIds) {
        // Stops before the next packet once the scope is cancelled.
        ensureActive()

        val job = launch {
            try {
                lock.sendProgrammingPacket(deviceType, packetId, encKey, macKey, keyId, sessionId)
            } catch (e: Exception) {
                // A failing packet does not stop the remaining ones.
            }
        }

        // Waiting keeps packets strictly in order; otherwise the next packet would start while
        // this one is still sending.
        job.join()
    }
}
