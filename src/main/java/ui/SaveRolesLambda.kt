/*
 * Converts each role in the response with one RoleMapper bound to systemId and saves the whole
 * list through owner.roleStore.
 */
package ui

import remote.RolesResponse

class SaveRolesLambda(private val systemId: String, private val source: RolesResponse, private val owner: QState) {
    suspend operator fun invoke() {
        val mapper = RoleMapper(systemId)
        val mapped = source.roles.map { mapper.toEntity(it) }
        owner.roleStore.saveRoles(mapped)
    }
}
