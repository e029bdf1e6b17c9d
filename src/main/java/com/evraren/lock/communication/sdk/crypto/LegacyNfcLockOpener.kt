package com.evraren.lock.communication.sdk.crypto

import com.evraren.lock.communication.sdk.a.e.HexCodec
import com.evraren.lock.communication.sdk.internal.nfc.lock.legacy.manager.NfcManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class LegacyNfcLockOpener {
    private suspend fun sendLockProgrammingPackets(
        programmingPackets: List<String>,
        nfcManager: NfcManager
    ) = coroutineScope {

        // Cancellation is checked before each packet, so a cancelled caller sends no further
        // packets.
        programmingPackets.forEach { packet ->
            ensureActive()
            // Packets go out one at a time; a failing packet does not stop the rest
            val job = launch {
                try {
                    // A hex decode failure is caught along with send failures and skips only this
                    // packet.
                    val bytes = HexCodec.decode(packet)
                    sendPackets(nfcManager, bytes)
                } catch (e: Exception) {
                }
            }
            job.join()
        }
    }

    private suspend fun fetchLocation() {
        handleLocation(getKeyDataProvider().getLocationResult())
    }
}
