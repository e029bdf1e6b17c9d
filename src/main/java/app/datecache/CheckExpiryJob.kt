/*
 * Checks the stored expiry against elapsedRealtime, clears the expiry to 0 once it is reached,
 * then records the current elapsed time as the date timestamp.
 */
package app.datecache

import android.os.SystemClock
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

internal class CheckExpiryJob(private val repositoryRef: TrustedTimeClock) {
    suspend fun run() {
        val expiryLoad = ExpiryFlow(repositoryRef.preferences.dataStore.data).first()
        val now = SystemClock.elapsedRealtime()
        if (expiryLoad <= now) { // stored value not ahead of the current elapsed time: clear cached values
            repositoryRef.preferences.dataStore.edit { preferences -> preferences[EXPIRY_TIMESTAMP] = 0L }
            repositoryRef.preferences.dataStore.edit(StringPrefWriter(""))
        }
        // Runs on every call, after any clearing, so the timestamp always matches this run's
        // elapsed time.
        repositoryRef.preferences.dataStore.edit { preferences ->
            preferences[DATE_TIMESTAMP] = now
        }
    }
}
