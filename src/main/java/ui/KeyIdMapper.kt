package ui

import app.lantazo.KeyPacketDataEntity
import mapper.Mapper
import network.response.KeyPacketDataResponse

/**
 * Every mapped packet takes this constructor keyId, never one from the response.
 */
internal class KeyIdMapper(
    private val keyId: String
): Mapper<KeyPacketDataResponse, KeyPacketDataEntity> {
    override fun map(input: KeyPacketDataResponse): KeyPacketDataEntity =
        KeyPacketDataEntity(
            keypacketId = input.keypacketId,
            keyId = keyId,
            keypacketContent = input.keypacketContent,
            serialNumbers = input.serialNumbers.map { it.toInt().toString() },
            validFrom = input.packetValidFrom.orEmpty(),
            validTo = input.packetValidTo.orEmpty(),
            accessTimes = input.accessTimes,
        )
}
