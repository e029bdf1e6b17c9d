/*
 * Builds a preferences DataStore whose file, residential_sdk.preferences_pb, sits in the app's
 * internal files directory.
 */
package app.datecache

import android.content.Context
import java.io.File

object ContextPreferencesStores {
    fun createContextStore(context: Context) = PreferencesStoreFactory.createPreferencesStore {
        context.preferencesFilePath()
    }

    private fun Context.preferencesFilePath() = File(filesDir, "residential_sdk.preferences_pb").absolutePath
}
