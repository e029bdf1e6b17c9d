/*
 * Gives typed reads and writes, over a SQLDelight driver, for lock programming data and lock
 * read-audit-trail data keyed by lantaZoId. Each select method builds a query object whose cursor
 * lambda hands the row's columns, in index order, to a mapper, which the companion helpers turn
 * into an entity. The version number is decoded on read and encoded on write through the
 * versionNumberAdapter held by the constructor's adapters. Each write runs one statement, then
 * emits the affected table name so listening queries re-run.
 */
package app.lantazo

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * The adapter's encode and decode for versionNumber must undo each other, or a stored version
 * reads back as a different number.
 */
class LockDataQueries(
    driver: SqlDriver,
    val lockProgrammingDataEntityAdapter: VersionNumberAdapters,
) : TransacterImpl(driver) {
    /** The driver, for the query classes beside this one. */
    val sqlDriver: SqlDriver get() = driver

    /**
     * The lambda's lantaZoId shadows the parameter, so each entity gets the value stored in
     * its row.
     */
    fun selectLockProgrammingDataEntitiesByLantaZoId(lantaZoId: String): LockProgrammingDataByLantaZoIdQuery<Any> = queryLockProgrammingDataEntities(lantaZoId) { serialNumber, versionNumber, packetData, lockId, readAuditTrail, lantaZoId ->
        createLockProgrammingDataEntityFromSerialOrEntity(
            serialNumber,
            versionNumber,
            packetData,
            lockId,
            readAuditTrail,
            lantaZoId,
        )
    }

    /**
     * The lambda's lantaZoId also shadows the parameter, so each entity takes both fields from its
     * own row; results are typed Any, so callers cast to LockReadAuditTrailDataEntity.
     */
    fun selectLockReadAuditTrailDataByLantaZoId(lantaZoId: String): LockReadAuditTrailDataQuery<Any> = queryLockReadAuditTrailDataByLantaZoId(lantaZoId) { packetData, lantaZoId ->
        createLockReadAuditTrailDataEntity(
            packetData,
            lantaZoId,
        )
    }

    /**
     * The lambda's serialNumber and lantaZoId shadow both parameters, so the entity holds the
     * values stored in the matched row rather than the arguments.
     */
    fun selectLockProgrammingDataEntityBySerialNumber(lantaZoId: String, serialNumber: String): LockProgrammingDataBySerialNumberQuery<Any> = queryLockProgrammingDataEntityBySerialNumber(
        lantaZoId,
        serialNumber,
    ) {
            serialNumber, versionNumber, packetData, lockId, readAuditTrail, lantaZoId ->
        createLockProgrammingDataEntityFromSerial(
            serialNumber,
            versionNumber,
            packetData,
            lockId,
            readAuditTrail,
            lantaZoId,
        )
    }

    /**
     * Lets a caller supply its own mapper over the six columns; this is passed along so the
     * companion mapper can reach the version adapter.
     */
    fun queryLockProgrammingDataEntities(lantaZoId: String, mapper: (String, Int?, String?, String?, Boolean, String) -> Any): LockProgrammingDataByLantaZoIdQuery<Any> = LockProgrammingDataByLantaZoIdQuery(this, lantaZoId) { cursor ->
        mapLockProgrammingDataEntityCursor(mapper, this, cursor)
    }

    /**
     * Reads the same six columns, in the same order and with the same null rules, as the lantaZoId
     * form, limited by serial number as well.
     */
    fun queryLockProgrammingDataEntityBySerialNumber(lantaZoId: String, serialNumber: String, mapper: (String, Int?, String?, String?, Boolean, String) -> Any): LockProgrammingDataBySerialNumberQuery<Any> = LockProgrammingDataBySerialNumberQuery(this, lantaZoId, serialNumber) { cursor ->
        mapLockProgrammingDataEntityRow(mapper, this, cursor)
    }

    /**
     * Neither column passes through an adapter, so no queries instance is handed to the mapper.
     */
    fun queryLockReadAuditTrailDataByLantaZoId(lantaZoId: String, mapper: (String, String) -> Any): LockReadAuditTrailDataQuery<Any> = LockReadAuditTrailDataQuery(this, lantaZoId) { cursor ->
        mapCursorToStringPair(mapper, cursor)
    }

    /**
     * INSERT OR REPLACE replaces any existing row that clashes on a unique key instead of failing.
     */
    fun insertLockProgrammingDataEntity(entity: LockProgrammingDataEntity) {
        // The identifier keys the driver's prepared-statement cache, so each distinct SQL text
        // keeps its own number.
        driver.execute(
            identifier = 798287376,
            sql =
                "INSERT OR REPLACE INTO LockProgrammingDataEntity(serialNumber, versionNumber, packetData, lLockId, readAuditTrail, lantaZoId) VALUES (?, ?, ?, ?, ?, ?)",
            parameters = 6,
        ) {
            // this@LockDataQueries supplies the adapter; the plain this is the prepared statement
            // being bound.
            bindLockProgrammingDataEntity(entity, this@LockDataQueries, this)
        }
        // Uses the statement's identifier and emits the table name, so any query registered on
        // LockProgrammingDataEntity is told to refresh.
        notifyQueries(798287376) { emit ->
            notifyLockProgrammingDataEntityChanged(emit)
        }
    }

    /**
     * Both columns are required, and a clashing row is replaced as in the programming-data insert.
     */
    fun insertLockReadAuditTrailDataEntity(entity: LockReadAuditTrailDataEntity) {
        driver.execute(
            identifier = 760177363,
            sql =
                "INSERT OR REPLACE INTO LockReadAuditTrailDataEntity(packetData, lantaZoId) VALUES (?, ?)",
            parameters = 2,
        ) {
            // Binds packetData at index 0 and lantaZoId at index 1, matching the VALUES list.
            bindLockReadAuditTrailDataEntity(entity, this)
        }
        // Listeners on LockReadAuditTrailDataEntity are notified after every insert.
        notifyQueries(760177363) { emit ->
            notifyLockReadAuditTrailDataChanged(emit)
        }
    }

    /**
     * Matches on serialNumber alone, so a matching row goes whatever its lantaZoId; when nothing
     * matches the delete does nothing.
     */
    fun deleteLockProgrammingDataEntity(serialNumber: String) {
        driver.execute(
            identifier = 329895956,
            sql =
            "DELETE FROM LockProgrammingDataEntity WHERE serialNumber = ?",
            parameters = 1,
        ) {
            bindSerialNumber(serialNumber, this)
        }
        // Notifies even when no row was deleted, and emits the same table name as the insert,
        // reaching the same listeners.
        notifyQueries(329895956) { emit ->
            notifyLockProgrammingDataEntityDeleted(emit)
        }
    }

    /**
     * Helpers here hold no state; anything instance-bound, such as the adapter, arrives as the
     * queries argument.
     */
    companion object {
        /**
         * Builds the entity from the six values in column order, unchanged.
         */
        private fun createLockProgrammingDataEntityFromSerialOrEntity(
            serialNumber: String,
            versionNumber: Int?,
            packetData: String?,
            lLockId: String?,
            readAuditTrail: Boolean,
            lantaZoId_: String,
        ): LockProgrammingDataEntity = LockProgrammingDataEntity(serialNumber, versionNumber, packetData, lLockId, readAuditTrail, lantaZoId_)

        /**
         * Yields the same entity as the constructor above; only the parameter names differ.
         */
        private fun createLockProgrammingDataEntityFromSerial(
            serialNumber_: String,
            versionNumber: Int?,
            packetData: String?,
            lLockId: String?,
            readAuditTrail: Boolean,
            lantaZoId_: String,
        ): LockProgrammingDataEntity = LockProgrammingDataEntity(serialNumber_, versionNumber, packetData, lLockId, readAuditTrail, lantaZoId_)

        /**
         * Keeps packetData first and lantaZoId second, the column order of the read.
         */
        private fun createLockReadAuditTrailDataEntity(packetData: String, lantaZoId_: String): LockReadAuditTrailDataEntity =
            LockReadAuditTrailDataEntity(packetData, lantaZoId_)

        // The stored version number is decoded through the entity's adapter.
        private fun mapLockProgrammingDataEntityCursor(
            mapper: (String, Int?, String?, String?, Boolean, String) -> Any,
            queries: LockDataQueries,
            cursor: SqlCursor,
        ): Any = mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)?.let { queries.lockProgrammingDataEntityAdapter.versionNumberAdapter.decode(it) },
            cursor.getString(2),
            cursor.getString(3),
            cursor.getBoolean(4)!!,
            cursor.getString(5)!!,
        )

        /**
         * Reads columns by index: 0 serialNumber, 4 readAuditTrail and 5 lantaZoId are asserted
         * non-null and throw if the row holds NULL, while 1, 2 and 3 may be null. Column 1 is
         * decoded only when present, so a NULL version stays null instead of reaching the adapter.
         */
        private fun mapLockProgrammingDataEntityRow(
            mapper: (String, Int?, String?, String?, Boolean, String) -> Any,
            queries: LockDataQueries,
            cursor: SqlCursor,
        ): Any = mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)?.let { queries.lockProgrammingDataEntityAdapter.versionNumberAdapter.decode(it) },
            cursor.getString(2),
            cursor.getString(3),
            cursor.getBoolean(4)!!,
            cursor.getString(5)!!,
        )

        /**
         * Both columns are asserted non-null; a NULL in either throws a NullPointerException.
         */
        private fun mapCursorToStringPair(mapper: (String, String) -> Any, cursor: SqlCursor): Any =
            mapper(cursor.getString(0)!!, cursor.getString(1)!!)

        private fun bindLockProgrammingDataEntity(
            entity: LockProgrammingDataEntity,
            queries: LockDataQueries,
            statement: SqlPreparedStatement,
        ) {
            // Zero-based indexes follow the INSERT column list: serialNumber, versionNumber,
            // packetData, lLockId, readAuditTrail, lantaZoId.
            statement.bindString(0, entity.serialNumber)
            // A null version binds SQL NULL without touching the adapter; otherwise the Int is
            // encoded first, e.g. version 3 binds whatever Long encode(3) returns.
            statement.bindLong(1, entity.versionNumber?.let { queries.lockProgrammingDataEntityAdapter.versionNumberAdapter.encode(it) })
            // A null packetData binds SQL NULL, which the read side accepts.
            statement.bindString(2, entity.packetData)
            statement.bindString(3, entity.lLockId)
            // The read side asserts this column non-null, so the entity's Boolean always fills it.
            statement.bindBoolean(4, entity.readAuditTrail)
            statement.bindString(5, entity.lantaZoId)
        }

        /**
         * The indexes must follow the INSERT column order: packetData, then lantaZoId.
         */
        private fun bindLockReadAuditTrailDataEntity(entity: LockReadAuditTrailDataEntity, statement: SqlPreparedStatement) {
            statement.bindString(0, entity.packetData)
            statement.bindString(1, entity.lantaZoId)
        }

        /**
         * The DELETE has one placeholder, so index 0 is its only slot.
         */
        private fun bindSerialNumber(serialNumber: String, statement: SqlPreparedStatement) {
            statement.bindString(0, serialNumber)
        }

        /**
         * The emitted name must equal the table name that listeners register under, or live
         * queries will not refresh.
         */
        private fun notifyLockProgrammingDataEntityChanged(emit: (String) -> Unit) {
            emit("LockProgrammingDataEntity")
        }

        /**
         * Emits the read-audit-trail table name, the one its insert changes.
         */
        private fun notifyLockReadAuditTrailDataChanged(emit: (String) -> Unit) {
            emit("LockReadAuditTrailDataEntity")
        }

        /**
         * Emits the same name as the insert notice, since both change one table.
         */
        private fun notifyLockProgrammingDataEntityDeleted(emit: (String) -> Unit) {
            emit("LockProgrammingDataEntity")
        }
    }
}
