/*
 * A suspendable action that converts a CsDataResponse into a LantaZoDataEntity, turning each
 * response key into a KeyEntity and copying the profile fields unchanged. It then inserts the
 * entity through the store's local data source.
 */
package ui

import access.KeyEntity
import app.lantazo.LantaZoDataEntity
import network.response.CsDataResponse

internal class EmitConvertedLambda(
    private val store: LantaZoRepository,
    private val input: CsDataResponse
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Keys keep their response order, and an empty key list yields an entity with no keys.
        val keys = input.keys.map { key ->
            KeyEntity(
                keyId = key.keyId,
                keyType = key.keyType,
                keyContent = key.keyContent
            )
        }

        val csDataEntity = LantaZoDataEntity(
            id = input.id,
            lantaZoId = input.lantaZoId,
            lantaZoName = input.lantaZoName,
            firstName = input.firstName,
            lastName = input.lastName,
            phoneNumber = input.phoneNumber,
            email = input.email,
            language = input.language,
            state = input.state,
            keys = keys
        )

        store.csLocalDataSource.insertEvent(csDataEntity)
    }
}
