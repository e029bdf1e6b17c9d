/*
 * Converts user responses into UserModel, and wraps an id, key id or name lookup as an
 * Identifiable supplier.
 */
package ui

import identity.Identifiable
import mapping.Mapper
import model.UserModel
import remote.NamedItem
import remote.UserResponse
import sdk.IdentifiedEntity
import sdk.KeyEntity

object EntityMappers {

    /**
     * Exposes toModel as a Mapper instance for callers that take a Mapper.
     */
    val mapper: Mapper<UserResponse, UserModel> = Mapper { toModel(it) }

    /**
     * State is stored as the enum constant's name, and roles are reduced to their ids in their
     * original order.
     */
    fun toModel(input: UserResponse) = UserModel(
        id = input.id,
        nickname = input.nickname,
        email = input.email,
        state = input.state.name,
        roleIds = input.roles.map { it.id },
    )

    /**
     * Each supplier reads the property when the Identifiable is invoked, not when it is created.
     */
    fun idSupplier(entity: IdentifiedEntity) = Identifiable { idOf(entity) }
    fun keySupplier(entity: KeyEntity) = Identifiable { keyIdOf(entity) }
    fun nameSupplier(item: NamedItem) = Identifiable { nameOf(item) }

    fun idOf(entity: IdentifiedEntity): String = entity.id

    fun keyIdOf(entity: KeyEntity): String = entity.keyId

    fun nameOf(item: NamedItem): String = item.name
}
