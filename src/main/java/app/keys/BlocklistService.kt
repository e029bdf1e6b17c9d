package app.keys

/** The blocklist packets stored for a key's customer system, which the lock takes when opened. */
interface BlocklistService {
    suspend fun filterPacketsSince(keyId: String, sinceVersion: Int, keyBlockingGroupId: Int): List<String>
}
