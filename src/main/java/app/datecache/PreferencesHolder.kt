package app.datecache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Exposes the DataStore so TrustedTimeClock can cast to this type and write edits.
 */
class PreferencesHolder(val dataStore: DataStore<Preferences>) : PreferencesSource
