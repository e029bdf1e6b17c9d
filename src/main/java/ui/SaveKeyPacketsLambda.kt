/*
 * Saves all key packets of one key packet response in a single insertBatch call, each one
 * converted by KeyIdMapper using the response's key id.
 */
package ui

import network.response.KeyPacketResponse

class SaveKeyPacketsLambda(
    private val keyPacketResponse: KeyPacketResponse,
    private val repository: KeysRepository
) {
    suspend operator fun invoke() {
        return repository.localDataSource.insertBatch(
            keyPacketResponse.keyPackets.map(
                KeyIdMapper(keyPacketResponse.keyId)::convert
            )
        )
    }
}
