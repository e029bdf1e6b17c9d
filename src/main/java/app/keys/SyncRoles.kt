/*
 * Builds one KeyInfoModel for every key of every customer system. Each entry records whether the
 * key is usable and whether it has expired.
 */
package app.keys

import app.access.LantaZoKeys
import app.access.KeyInfoModel
import app.lantazo.KeyPacketEntity
import ui.KeysRepository

internal suspend fun syncRoles(
    customerSystems: List<LantaZoKeys>,
    keyPackets: List<KeyPacketEntity>,
    entryResults: List<KeyExpiryData>,
    keysRepository: KeysRepository,
): List<KeyInfoModel> {
    val result = mutableListOf<KeyInfoModel>()
    for (cs in customerSystems) {
        for (key in cs.keys) {
            val hasKeyPacket = keyPackets.any { it.keyId == key.keyId }
            // Called once per key, always with the system's id.
            val isVerified = keysRepository.verifyClientKeys(cs.id)
            // Keys without an expiry entry count as not expired. The first matching entry wins.
            val isExpired = entryResults.find { it.keyId == key.keyId }?.isKeyExpired ?: false
            // Usable requires both a key packet and verification.
            result.add(KeyInfoModel(key.keyId, cs.id, key.type, hasKeyPacket && isVerified, isExpired))
        }
    }
    return result
}
