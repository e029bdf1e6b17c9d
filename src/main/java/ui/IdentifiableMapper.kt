/*
 * Adapts asIdentifiable to the ErrorConverter interface for role entities, delegating each
 * conversion unchanged.
 */
package ui

import app.lantazo.PremisesUserRoleEntity
import app.mapping.ErrorConverter

private object IdentifiableMapper : ErrorConverter<PremisesUserRoleEntity, Identifiable> {
    override fun convert(p0: PremisesUserRoleEntity): Identifiable {
        return asIdentifiable(p0)
    }

}
