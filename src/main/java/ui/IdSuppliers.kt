/*
 * Wraps an IdItem's id as an Identifiable supplier that reads the id on each call.
 */
package ui

import identity.Identifiable
import remote.IdItem

object IdSuppliers {
    fun idSupplier(input: IdItem) = Identifiable { idOf(input) }
    fun idOf(item: IdItem) = item.id
}
