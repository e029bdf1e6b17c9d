/*
 * Loads the stored key packet for one key id a single time and returns it as a model in a
 * one-element list.
 */
package ui

import database.DatabaseImpl
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull

class KeyPacketLookupLambda(private val repository: KeyPacketRepository, private val keyId: String) {
    suspend operator fun invoke(): List<Any?> {
        val dao = repository.keyPacketDao
        // mapToOneOrNull yields null when no row matches, and the elvis then throws
        // IllegalStateException naming the key id, so a missing packet never reaches the mapper.
        val packet = (dao.database as DatabaseImpl).queries.selectKeyPacket(keyId)
            .asFlow()
            .mapToOneOrNull(dao.dispatcher)
            .distinctUntilChanged()
            .flowOn(dao.dispatcher)
            .first()
            ?: error("Key packet not found for key id: $keyId")
        return listOf(KeyPacketMappers.toModel(packet))
    }
}
