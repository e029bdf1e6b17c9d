/*
 * Immutable record of one blocklist's stored packets and version, tied to a blocklist, a key
 * blocking group and a lantaZoId.
 */
package app.lantazo

import app.access.BlockListId
import app.access.KeyBlockingGroupId

data class BlocklistDataEntity(
    val blocklistId: BlockListId,
    val keyBlockingGroupId: KeyBlockingGroupId,
    val version: Int,
    val fullPacket: String,
    val incrementPacket: String,
    val lantaZoId: String,
) {
    /**
     * Lists every field in declaration order, both packet strings included in full.
     */
    override fun toString(): String {
        return "BlocklistDataEntity(" +
            "blocklistId=$blocklistId, " +
            "keyBlockingGroupId=$keyBlockingGroupId, " +
            "version=$version, " +
            "fullPacket=$fullPacket, " +
            "incrementPacket=$incrementPacket, " +
            "lantaZoId=$lantaZoId" +
            ")"
    }
}
