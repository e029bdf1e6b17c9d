package ui

import network.response.RoleData

class MapAndSaveLambda(
    private val lantaZoId: String,
    private val list: List<RoleData>,
    private val repository: LantaZoRepository
) {
    /**
     * Every role is tagged with the customer system id, then all are inserted in one call.
     */
    suspend operator fun invoke() {
        return repository.rolesLocalDataSource.insertRecords(
            list.map(CustomerMapper(lantaZoId)::convert)
        )
    }
}
