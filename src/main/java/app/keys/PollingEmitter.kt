package app.keys

import app.datecache.TrustedTimeClock
import app.datecache.UpdateTimestampJob
import app.keypackage.isExpired
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

/**
 * Periodically polls the current key packets and emits entry results via the provided collector.
 *
 * Each round takes the first snapshot of the key packets, computes whether each is expired
 * using the project's `isExpired` extension, emits the results (an empty list when no snapshot
 * is available) and then waits `delayMs` before polling again.
 *
 * Note: the current time is queried on the IO dispatcher for each entry.
 */
suspend fun KeysService.pollEntries(
    collector: FlowCollector<List<EntryResult>>,
    delayMs: Long
) {
    // Never returns normally; the loop ends when the coroutine is cancelled, for example at delay,
    // or when a step throws.
    while (true) {
        val entities = keysRepository
            .observeKeyPackets()
            .firstOrNull()
        // If the flow completes without emitting, the snapshot is null and an empty list is still
        // emitted.
        val results = entities?.map { entity ->
            val now = withContext(Dispatchers.IO) {
                // The cast throws ClassCastException unless trustedTimeService is a
                // TrustedTimeClock.
                UpdateTimestampJob(trustedTimeService as TrustedTimeClock)
            }
            EntryResult(entity.keyId, entity.isExpired(now))
        } ?: emptyList()
        collector.emit(results)
        delay(delayMs)
    }
}
