/*
 * Maps every RoleData with a CustomerMapper bound to lantaZoId, then writes the mapped list to the
 * repository's roles local data source.
 */
package ui

import network.response.RoleData

internal class MapAndSaveLambda(
    private val lantaZoId: String,
    private val list: List<RoleData>,
    private val repository: CsDataRepository
) {
    suspend operator fun invoke() {
        return repository.rolesLocalDataSource.updateRecords(
            ArrayList(list.map(CustomerMapper(lantaZoId)::map))
        )
    }
}
