/*
 * Suspending callable that passes a key list to SyncWriter.deleteBlocklists and returns its
 * result.
 */
package ui

import app.residential.SyncWriter

class DeleteBlocklistsReference(private val receiver: SyncWriter) {
    suspend operator fun invoke(key: List<Any>): Any? = receiver.deleteBlocklists(key)
}
