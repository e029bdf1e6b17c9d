/*
 * Stores and reads rows of serial number, packet and lantaZoId. Reads go through a Query
 * registered on the LockProgrammingAckDataEntity table. Both write methods emit that table name
 * after executing, so the read runs again for its listeners.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class LockProgrammingAckDataQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun selectAll(): Query<LockProgrammingAckDataEntity> = createSelectQuery { serialNumber, packet,
      lantaZoId ->
    LockProgrammingAckDataEntity(
      serialNumber = serialNumber,
      packet = packet,
      lantaZoId = lantaZoId
    )
  }

  /**
   * Columns are read by index in select order. The !! turns a NULL column into a
   * NullPointerException instead of passing null to the mapper.
   */
  public fun <T : Any> createSelectQuery(mapper: (
    serialNumber: kotlin.String,
    packet: kotlin.String,
    lantaZoId: kotlin.String,
  ) -> T): Query<T> = Query(1656502956, arrayOf("LockProgrammingAckDataEntity"), driver,
      "lockProgrammingAckDatabase.sq", "getLockProgrammingAckDatas",
      "SELECT LockProgrammingAckDataEntity.serialNumber, LockProgrammingAckDataEntity.packet, LockProgrammingAckDataEntity.lantaZoId FROM LockProgrammingAckDataEntity") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * An existing row that conflicts on a unique key is removed and replaced, so the insert does not
   * fail.
   */
  public fun insertOrReplace(LockProgrammingAckDataEntity: LockProgrammingAckDataEntity) {
    driver.execute(703211954,
        "INSERT OR REPLACE INTO LockProgrammingAckDataEntity(serialNumber, packet, lantaZoId) VALUES (?, ?, ?)",
        3) {
      bindString(0, LockProgrammingAckDataEntity.serialNumber)
      bindString(1, LockProgrammingAckDataEntity.packet)
      bindString(2, LockProgrammingAckDataEntity.lantaZoId)
    }
    notifyQueries(703211954) { emit ->
      emit("LockProgrammingAckDataEntity")
    }
  }

  public fun deleteByPacket(packet: kotlin.String) {
    // Removes every row whose packet matches exactly. When nothing matches, nothing is deleted,
    // yet listeners are still notified.
    driver.execute(-346145052, """DELETE FROM LockProgrammingAckDataEntity WHERE packet = ?""", 1) {
        bindString(0, packet)
    }
    notifyQueries(-346145052) { emit ->
      emit("LockProgrammingAckDataEntity")
    }
  }
}
