/*
 * Edit action for DataStore.edit that deletes the device id key and leaves other preferences
 * untouched.
 */
package app.datecache

import androidx.datastore.preferences.core.MutablePreferences

class RemoveKeyEdit : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.remove(DeviceIdKeys.DEVICE_ID)
    }
}
