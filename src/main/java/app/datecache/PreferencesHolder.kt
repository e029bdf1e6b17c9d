package app.datecache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Exposes the DataStore so TrustedTimeClock can write edits.
 */
class PreferencesHolder(override val dataStore: DataStore<Preferences>) : PreferencesSource
