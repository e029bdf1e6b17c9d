/*
 * A stateless Mapper that converts a SharedAccessEntity into an Identifiable by delegating
 * entirely to asIdentifiable.
 */
package ui

import app.lantazo.SharedAccessEntity
import mapper.Mapper
import utils.Identifiable

internal object SharedAccessIdentifiableMapper :
    Mapper<SharedAccessEntity, Identifiable> {
    override fun map(entity: SharedAccessEntity): Identifiable =
        entity.asIdentifiable()
}
