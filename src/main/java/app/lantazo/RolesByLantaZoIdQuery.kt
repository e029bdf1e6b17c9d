package app.lantazo

import app.sqlruntime.Query2
import app.sqldriver.SqlCursor
import app.sqldriver.SqlQuery

/**
 * Loads every role row for one customer system. The SELECT column order fixes the cursor indexes
 * the mapper reads, so reordering it breaks mapping.
 */
class RolesByLantaZoIdQuery(
    private val database: LantaZoQueries,
    private val lantaZoId: String,
    mapper: (SqlCursor) -> Any,
) : Query2(mapper) {
    override fun execute(mapper: (SqlCursor) -> Any): SqlQuery = LantaZoQueries.getDatabaseDriver(database).executeQuery(
        identifier = -656150631,
        sql =
        "SELECT RoleEntity.roleId, RoleEntity.type, RoleEntity.name, RoleEntity.privatePremises, RoleEntity.lantaZoId, RoleEntity.linkedRoleIds, RoleEntity.permissions, RoleEntity.validityPeriod, RoleEntity.accessPoints, RoleEntity.sharedPremises FROM RoleEntity WHERE lantaZoId = ?",
        mapper = mapper,
        parameters = 1,
    ) {
        // Index 0 is the only placeholder, which matches parameters = 1.
        bindString(0, lantaZoId)
    }

    override fun addListener(listener: Listener) {
        // The listener is keyed on the whole RoleEntity table, so a change to any customer
        // system's roles notifies it.
        LantaZoQueries.getDatabaseDriver(database).addListener(arrayOf("RoleEntity"), listener)
    }

    override fun removeListener(listener: Listener) {
        LantaZoQueries.getDatabaseDriver(database).removeListener(arrayOf("RoleEntity"), listener)
    }

    override fun toString(): String = "lantaZoDatabase.sq:getRolesDataByCsId"
}
