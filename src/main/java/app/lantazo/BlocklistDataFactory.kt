/*
 * Turns the six column values of a blocklist row into a BlocklistDataEntity. It implements the
 * six-argument function type, so the object itself can be passed wherever a row mapper of that
 * shape is expected.
 */
package app.lantazo

import app.access.BlockListId
import app.access.KeyBlockingGroupId

// Maps a getBlocklists row to a BlocklistDataEntity.
internal object BlocklistDataFactory : (app.access.BlockListId, app.access.KeyBlockingGroupId, kotlin.Int,
    kotlin.String, kotlin.String, kotlin.String) -> app.lantazo.BlocklistDataEntity {
    /**
     * Arguments arrive by position, so lantaZoId_ must stay last to match the column order of the
     * select.
     */
    override fun invoke(
      blocklistId: app.access.BlockListId,
      keyBlockingGroupId: app.access.KeyBlockingGroupId,
      version: kotlin.Int,
      fullPacket: kotlin.String,
      incrementPacket: kotlin.String,
      lantaZoId_: kotlin.String,
  ) = BlocklistDataEntity(
        blocklistId = blocklistId,
        keyBlockingGroupId = keyBlockingGroupId,
        version = version,
        fullPacket = fullPacket,
        incrementPacket = incrementPacket,
        lantaZoId = lantaZoId_
    )
}
