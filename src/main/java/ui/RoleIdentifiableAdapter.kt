/*
 * Maps a RoleEntity to an Identifiable by delegating to asIdentifiable.
 */
package ui

import mapping.Mapper
import app.lantazo.RoleEntity

object RoleIdentifiableAdapter : Mapper<RoleEntity, Identifiable> {
    override fun map(input: RoleEntity): Identifiable = input.asIdentifiable()
}
