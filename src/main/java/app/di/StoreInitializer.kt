/*
 * Runs CheckExpiryJob against the trusted-time clock on Dispatchers.IO; run() suspends until the
 * job finishes, and its exceptions reach the caller.
 */
package app.di

import app.datecache.CheckExpiryJob
import app.datecache.TrustedTimeClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreInitializer(
    private val store: TrustedTimeClock,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { CheckExpiryJob(store).invoke() }
    }
}
