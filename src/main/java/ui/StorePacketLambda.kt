/*
 * When invoked, inserts its key packet through the repository's key packet DAO and returns
 * nothing.
 */
package ui

import sdk.KeyPacket

class StorePacketLambda(private val repository: KeyPacketRepository, private val packet: KeyPacket) {
    suspend operator fun invoke() {
        repository.keyPacketDao.insertKeyPacket(packet)
    }
}
