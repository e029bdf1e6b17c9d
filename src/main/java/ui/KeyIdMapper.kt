/*
 * Maps a KeyPacketDataResponse to a KeyPacketDataEntity tagged with the key id given at
 * construction rather than one from the response.
 */
package ui

import app.lantazo.KeyPacketDataEntity
import network.response.KeyPacketDataResponse

internal class KeyIdMapper(
    private val keyId: String
) {
    /**
     * Serial numbers pass through toInt, then toString, and missing validity bounds become empty
     * strings.
     */
    fun map(input: KeyPacketDataResponse): KeyPacketDataEntity =
        KeyPacketDataEntity(
            keyPacketId = input.keypacketId,
            keyId = keyId,
            keyPacketContent = input.keypacketContent,
            serialNumbers = input.serialNumbers.map { it.toInt().toString() },
            packetValidFrom = input.packetValidFrom.orEmpty(),
            packetValidTo = input.packetValidTo.orEmpty(),
            accessTimes = input.accessTimes,
        )
}
