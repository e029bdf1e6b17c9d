/*
 * A stateless Mapper that turns RoleData into Identifiable by delegating to asIdentifiable.
 */
package ui

import mapper.Mapper
import network.response.RoleData
import utils.Identifiable

internal object RoleDataIdentifiableMapper :
    Mapper<RoleData, Identifiable> {
    override fun map(input: RoleData): Identifiable = input.asIdentifiable()
}
