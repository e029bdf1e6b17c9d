/*
 * Suspending callable that passes a key list to ItemWriter.deleteLockProgrammingPackets and
 * returns its result.
 */
package ui

import app.residential.ItemWriter

class DeleteLockProgrammingReference(private val receiver: ItemWriter) {
    suspend operator fun invoke(key: List<Any>): Any? = receiver.deleteLockProgrammingPackets(key)
}
