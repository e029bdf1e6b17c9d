package app.keys

import app.access.RoleDataModel
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.lantazo.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The user's roles in their customer systems (lock programming permission, the keys a role holds). */
interface DeviceService {
    fun customerSystemsFlow(): Flow<List<RoleDataModel>?>
}

/** The stored roles of the user's customer systems, each with the user's keys that carry it (RoleDtoMapper). */
internal class StoredRoleService(private val database: Database) : DeviceService {
    override fun customerSystemsFlow(): Flow<List<RoleDataModel>?> = combine(
        database.getCustomerSystems().asFlow().mapToList(Dispatchers.IO),
        database.getAllLantaZoData().asFlow().mapToList(Dispatchers.IO),
        database.getRolesDataAll().asFlow().mapToList(Dispatchers.IO),
    ) { systems, userData, roles -> RoleDtoMapper.mapRoles(systems, userData, roles) }
}
