/*
 * Adapts an AssociationCsData response to Identifiable through ErrorConverter by returning its
 * asIdentifiable result.
 */
package ui

import network.response.AssociationCsData
import mapping.ErrorConverter

object AssociationCsDataIdentifiableMapper : ErrorConverter<AssociationCsData, Identifiable> {
    override fun convert(response: AssociationCsData): Identifiable {
        return response.asIdentifiable()
    }
}
