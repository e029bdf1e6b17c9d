/*
 * Keeps one device id in a preferences DataStore: it reads the id, creates and saves one when none
 * exists, exposes it as a flow, and removes it through RemoveKeyEdit.
 */
package app.datecache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

class SynchronizedDeviceId(val dataStore: DataStore<Preferences>) : AppConfig {

    /**
     * Serialises loadOrGenerateId so two concurrent callers on this instance cannot both find no
     * id and store different ones.
     */
    private val mutex = Mutex()

    // Returns the stored id, or derives a 12-digit decimal id from a random UUID and stores it
    @OptIn(ExperimentalUuidApi::class)
    override suspend fun loadOrGenerateId(): String? = mutex.withLock {
        // The elvis covers the whole chain: 12 hex digits become a decimal string cut to its last
        // 12 digits, so hex 000000000010 gives 000000000016.
        dataStore.data
            .map { it[DeviceIdKeys.DEVICE_ID] }
            .firstOrNull() ?: Uuid.random().toString().replace("-", "").substring(0, 12).toLong(16).toString()
            .padStart(12, '0').takeLast(12).also { uuid ->
            dataStore.edit { it[DeviceIdKeys.DEVICE_ID] = uuid }
        }
    }

    override val key: Flow<String?> = dataStore.data.map { it[DeviceIdKeys.DEVICE_ID] }

    override suspend fun clearKey() {
        dataStore.edit(RemoveKeyEdit())
    }
}
