/*
 * Pairs one customer system and device with the caller's tokens for a single pass; the sync job
 * and both key-packet calls all use these same values.
 */
package app.keys

import app.access.AccessToken
import app.access.IloqToken
import app.lantazo.KeyPacketEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class RegistrationSyncCoroutine(private val keysService: KeysService, private val accessToken: AccessToken, private val iloqToken: IloqToken, private val lantaZoId: String, private val deviceId: String) {
    // Syncs the customer system in parallel while key packets are fetched and their programmed state reported.
    suspend fun run(scope: CoroutineScope) {
        val syncJob = scope.async {
            SyncLantaZoJob(accessToken, iloqToken, keysService, lantaZoId).run()
        }
        // A fetch failure throws here, so reporting and await are skipped while the sync started
        // above keeps running in the scope.
        val hasKeys: KeyPacketEntity = keysService.keysRepository.fetchKeyPackets(accessToken, iloqToken, lantaZoId, deviceId).getOrThrow()
        keysService.keysRepository.reportProgrammedState(accessToken, iloqToken, lantaZoId, deviceId, hasKeys.logicalKeyId).getOrThrow()
        // Waits for the sync; await rethrows any exception it ended with.
        syncJob.await()
    }
}
