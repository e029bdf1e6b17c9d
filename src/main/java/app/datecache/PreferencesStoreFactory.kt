/*
 * Creates a preferences DataStore from a path lambda, passed on as produceFile, whose string
 * result becomes an okio Path.
 */
package app.datecache

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import okio.Path.Companion.toPath

object PreferencesStoreFactory {
    fun createPreferencesStore(producePath: () -> String) = PreferenceDataStoreFactory.createWithPath(
        produceFile = { resolvePath(producePath) }
    )

    private fun resolvePath(producePath: () -> String) = producePath().toPath()
}
