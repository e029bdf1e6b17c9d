/*
 * Converts a LockData response into an Identifiable by calling asIdentifiable.
 */
package ui

import mapping.ErrorConverter
import network.response.LockData

object LockDataResponseIdentifiableMapper : ErrorConverter<LockData, Identifiable>{
    override fun map(data: LockData): Identifiable =
        data.asIdentifiable()
}
