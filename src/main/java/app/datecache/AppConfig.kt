package app.datecache

import kotlinx.coroutines.flow.Flow

/** The phone's mobile client id: generated once, sent with its device key, cleared when the device is unregistered. */
interface AppConfig {
    suspend fun loadOrGenerateId(): String?

    val key: Flow<String?>

    suspend fun clearKey()
}
