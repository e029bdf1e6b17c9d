package app.keys

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.lantazo.Database
import app.lantazo.LockDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The locks stored for the user's customer systems (LockDataEntity), looked up by serial number. */
interface LockService {
    /** The stored lock with [serialNumber] (the first, should several customer systems hold it); null while none is. */
    fun getLock(serialNumber: String): Flow<LockDataEntity?>
}

/** The stored locks of the database. */
class StoredLockService(private val database: Database) : LockService {
    override fun getLock(serialNumber: String): Flow<LockDataEntity?> =
        database.lockDataBySerialNumber(serialNumber).asFlow().mapToList(Dispatchers.IO).map { it.firstOrNull() }
}
